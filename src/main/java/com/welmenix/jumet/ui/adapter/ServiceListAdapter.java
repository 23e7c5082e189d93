/*
 * Backs a swipe-to-reveal list of sale records. The swipe base class calls generateView to create
 * a row's views and fillValues to bind them, so the view lookups and the click listener are redone
 * on each bind. Each row shows the consumption date, clerk, description and formatted payment,
 * with "--" for any empty field. A tap on the edit view inside the revealed area passes the row
 * position to the listener set through setMyItemClickListener, then closes that row's swipe.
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

public class ServiceListAdapter extends BaseSwipeAdapter {
    /**
     * Only the reference is kept, so later changes to the caller's list appear once the adapter is
     * notified.
     */
    private List<SaleListBean.ContentEntity> datas;
    private Context context;
    /**
     * Optional; taps on the edit view do nothing while this is null.
     */
    MethodTools.ItemClickListener MyItemClickListener;


    public ServiceListAdapter(List<SaleListBean.ContentEntity> datas, Context context) {
        this.datas = datas;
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
        // Both branches return datas.size(), so an empty list gives 0 rows.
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
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same id, and the base class finds each row's SwipeLayout by it.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        // Inflated without a parent, so the root layout params from item_service_delete are not
        // resolved against a parent.
        View v = LayoutInflater.from(context).inflate(R.layout.item_service_delete,
                null);
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        TextView item = (TextView) convertView.findViewById(R.id.thing);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView beauty = (TextView) convertView.findViewById(R.id.beauty);
        TextView cost = (TextView) convertView.findViewById(R.id.cost);
        SaleListBean.ContentEntity entity = datas.get(position);
        // Final so the click callback can close this row's swipe after notifying the listener.
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        // The listener is replaced on each bind, so a recycled row reports its current position
        // rather than the one it was first filled with.
        convertView.findViewById(R.id.bianji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyItemClickListener != null) {
                    MyItemClickListener.onclicktrue(position);
                    swipeLayout.close();
                }
            }
        });
        // Month and day are joined with a dash and no padding, so month "3" and day "15" give
        // "3-15".
        time.setText(entity.getConsumMon() + "-" + entity.getConsumDay());
        if (TextUtils.isEmpty(entity.getClerkName())) {
            beauty.setText("--");
        } else {
            beauty.setText(entity.getClerkName());
        }

        if (TextUtils.isEmpty(entity.getDescript())) {
            item.setText("--");
        } else {
            item.setText(entity.getDescript());

        }
        if (TextUtils.isEmpty(entity.getPayMoney())) {
            cost.setText("--");
        } else {
            // Payment is stored as text and parsed to a double before MethodTools.m2 formats it;
            // non-numeric text makes parseDouble throw NumberFormatException.
            cost.setText(MethodTools.m2(Double.parseDouble(entity.getPayMoney())));
        }
    }
}
