/*
 * Backs a swipeable list of past orders using the swipe library's BaseSwipeAdapter, which asks
 * generateView for a new row and fillValues to bind one. Each row shows the same order fields as
 * the guest order list, plus a delete button revealed by swiping. Delete taps are passed by
 * position to the listener set through setMyItemClickListener.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.OrderBean;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

public class OrderGuestOldAdapter extends BaseSwipeAdapter {
    private List<OrderBean.ContentEntity> datas;
    private Context context;
    /**
     * Optional; while it is null, delete taps do nothing.
     */
    MethodTools.ItemClickforEditOrDelete MyItemClickListener;

    public MethodTools.ItemClickforEditOrDelete getMyItemClickListener() {
        return MyItemClickListener;
    }

    public void setMyItemClickListener(MethodTools.ItemClickforEditOrDelete myItemClickListener) {
        MyItemClickListener = myItemClickListener;
    }

    public OrderGuestOldAdapter(Context context, List<OrderBean.ContentEntity> orders) {
        datas = orders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Tells the swipe library which child of each row is the SwipeLayout it manages.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        Log.e("adaptet", "genter");
        // A null root ignores the layout's root parameters; the row is returned unbound and filled
        // by fillValues.
        View v = LayoutInflater.from(context).inflate(R.layout.item_guestorderold, null);
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        Log.e("adaptet", "fillValues");
        // Views are looked up on every fill, since no holder is kept.
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView title = (TextView) convertView.findViewById(R.id.guest);
        TextView guest = (TextView) convertView.findViewById(R.id.txt_guest_name);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        final OrderBean.ContentEntity contentEntity = datas.get(position);
        // Uses the same id as getSwipeLayoutResourceId, so the button closes the layout the
        // library tracks.
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        // The listener is set again on each fill, so a recycled row reports its current position.
        convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyItemClickListener != null) {
                    MyItemClickListener.onclickDelete(position);
                    // The row closes only after a listener has handled the delete; with no
                    // listener it stays open.
                    swipeLayout.close();
                }
            }
        });
        // Empty or null names show "--".
        if (TextUtils.isEmpty(contentEntity.getServicename())) {
            title.setText("--");
        } else {
            title.setText(contentEntity.getServicename());
        }
        if (TextUtils.isEmpty(contentEntity.getClerkname())) {
            name.setText("--");
        } else {
            name.setText(contentEntity.getClerkname());
        }
        if (!TextUtils.isEmpty(contentEntity.getServicephoto())) {
            Glide.with(context).load(contentEntity.getServicephoto()).placeholder(R.mipmap.defaults).centerCrop().into(img);
            img.setVisibility(View.VISIBLE);
        } else {
            // Clearing cancels a pending load from the row's previous order before the default
            // image is set.
            Glide.clear(img);
            img.setImageResource(R.mipmap.defaults);
        }
        // Formats the reserve time with the pattern "MM-dd HH:mm" through MethodTools.gettimes.
        time.setText(MethodTools.gettimes(contentEntity.getReservetime(), "MM-dd HH:mm"));
        guest.setText(contentEntity.getConsumerName());
        //未处理0  已确认1  已拒绝2  已完成3 已过期4 已取消5
        if ("0".equals(contentEntity.getStatus())) {
            // Codes 0 to 5 map to labels in order, with 5 being 已取消; other codes set no text.
            status.setText("未处理");
        } else if ("1".equals(contentEntity.getStatus())) {
            status.setText("已确认");
        } else if ("2".equals(contentEntity.getStatus())) {
            status.setText("已拒绝");
        } else if ("3".equals(contentEntity.getStatus())) {
            status.setText("已完成");
        } else if ("4".equals(contentEntity.getStatus())) {
            status.setText("已过期");
        } else if ("5".equals(contentEntity.getStatus())) {
            status.setText("已取消");
        }
    }

}
