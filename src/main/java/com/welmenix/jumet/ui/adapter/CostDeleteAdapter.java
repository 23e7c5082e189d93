/*
 * Shows sale records in swipeable rows through the swipe library's two-step cycle: generateView
 * inflates a row and fillValues binds a position to it. The swipe container is found by the id
 * R.id.swipe. Tapping the row's bianji control reports the position through the ItemClickListener
 * set with setMyItemClickListener, then closes the swipe. Empty text fields are shown as "--", and
 * the paid amount is formatted through MethodTools.m2.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.SaleListBean;
import com.welmenix.jumet.util.MethodTools;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

public class CostDeleteAdapter extends BaseSwipeAdapter {
    private List<SaleListBean.ContentEntity> datas;
    private Context context;
    MethodTools.ItemClickListener MyItemClickListener;

    public CostDeleteAdapter(List<SaleListBean.ContentEntity> data, Context context) {
        this.datas = data;
        this.context = context;

    }

    public MethodTools.ItemClickListener getMyItemClickListener() {
        return MyItemClickListener;
    }

    public void setMyItemClickListener(MethodTools.ItemClickListener myItemClickListener) {
        MyItemClickListener = myItemClickListener;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; a null one would throw here before any row is built.
        return datas.size() == 0 ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }


    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        View v;
        // Inflated without a parent. The swipe adapter then calls fillValues on this view to bind
        // the data.
        v = LayoutInflater.from(context).inflate(R.layout.item_guestdetail_service_delete, null);
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {

        TextView name, thing, time, beauty, cost;
        name = (TextView) convertView.findViewById(R.id.name);
        thing = (TextView) convertView.findViewById(R.id.thing);
        time = (TextView) convertView.findViewById(R.id.time);
        beauty = (TextView) convertView.findViewById(R.id.beauty);
        cost = (TextView) convertView.findViewById(R.id.cost);

        final SaleListBean.ContentEntity bean = datas.get(position);
        // Looked up so the click handler can close this row's swipe after reporting the tap.
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        convertView.findViewById(R.id.bianji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the report and the close happen only when a listener is set, so without one
                // the swiped row stays open.
                if (MyItemClickListener != null) {
                    MyItemClickListener.onclicktrue(position);
                    swipeLayout.close();
                }
            }
        });

        // Month and day are joined with a dash, so month 3 and day 15 show as "3-15".
        time.setText(bean.getConsumMon() + "-" + bean.getConsumDay());
        if (TextUtils.isEmpty(bean.getConsumername())) {
            name.setText("--");
        } else {
            name.setText(bean.getConsumername());
        }
        if (TextUtils.isEmpty(bean.getClerkname())) {
            beauty.setText("--");
        } else {
            beauty.setText(bean.getClerkname());
        }
        if (TextUtils.isEmpty(bean.getDescript())) {
            thing.setText("--");
        } else {
            thing.setText(bean.getDescript());
        }
        if (TextUtils.isEmpty(bean.getPayMoney())) {
            cost.setText("--");
        } else {
            // The amount is parsed as a double before formatting. A non-numeric, non-empty string
            // would throw NumberFormatException during binding.
            cost.setText(MethodTools.m2(Double.parseDouble(bean.getPayMoney())));
        }
    }
}
