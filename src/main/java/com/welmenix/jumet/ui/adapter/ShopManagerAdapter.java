/*
 * Swipeable list of shop names. generateView inflates item_shop for a row, and fillValues sets the
 * title and wires the edit view on each bind. A tap on the edit view passes the row position to
 * the listener registered with addListener, then closes that row's swipe.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.ShopBean;
import com.welmenix.jumet.util.MethodTools;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

public class ShopManagerAdapter extends BaseSwipeAdapter {
    Context context;
    /**
     * Must be set through addListener before any edit tap, because the click handler calls it
     * without checking.
     */
    MethodTools.ItemClickListener MyItemClickListener;
    List<ShopBean.ContentEntity> bean;


    public ShopManagerAdapter(Context context, List<ShopBean.ContentEntity> bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }


    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_shop,
                null);
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        TextView shopName = (TextView) convertView.findViewById(R.id.shopName);
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        // Rebound on every fill, so a recycled row reports its current position.
        convertView.findViewById(R.id.bianji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyItemClickListener.onclicktrue(position);
                swipeLayout.close();
            }
        });

        shopName.setText(bean.get(position).getTitle());

    }

    public void addListener(MethodTools.ItemClickListener MyItemClickListener) {
        this.MyItemClickListener = MyItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list gives no rows, so fillValues is never called with a position.
        return bean == null ? 0 : bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean == null ? 0 : bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
