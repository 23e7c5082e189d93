/*
 * Backs a list of orders, each row showing the service, clerk, customer name, booking time,
 * service photo, an unread marker and a status label. getView reuses recycled rows through a
 * ViewHolder whose fields ButterKnife binds from the row, then fills them from the order at that
 * position.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.OrderBean;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;

import java.util.List;

public class OrderGuestAdapter extends BaseAdapter {
    private List<OrderBean.ContentEntity> datas;
    private Context context;

    public OrderGuestAdapter(Context context, List<OrderBean.ContentEntity> orders) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guestorder, null);
            // The holder binds its fields once per inflated row; recycled rows take it from the
            // tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderBean.ContentEntity contentEntity = datas.get(position);
        // Empty or null names show "--", so the label never keeps a recycled row's text.
        if (TextUtils.isEmpty(contentEntity.getServicename())) {
            holder.mGuest.setText("--");
        } else {
            holder.mGuest.setText(contentEntity.getServicename());
        }
        if (TextUtils.isEmpty(contentEntity.getClerkname())) {
            holder.mName.setText("--");
        } else {
            holder.mName.setText(contentEntity.getClerkname());
        }

        // The reserve time goes through MethodTools.gettimes with the pattern "MM-dd HH:mm", so
        // only month, day, hours and minutes appear.
        holder.mTime.setText(MethodTools.gettimes(contentEntity.getReservetime(), "MM-dd HH:mm"));
        holder.mTxtGuestName.setText(contentEntity.getConsumerName());
        if (!TextUtils.isEmpty(contentEntity.getServicephoto())) {
            Glide.with(context).load(contentEntity.getServicephoto()).placeholder(R.mipmap.defaults).centerCrop().into(holder.mImg);
            holder.mImg.setVisibility(View.VISIBLE);
        } else {
            // Clearing first cancels a load still pending for the recycled view, so it cannot
            // overwrite the default image.
            Glide.clear(holder.mImg);
            holder.mImg.setImageResource(R.mipmap.defaults);
        }
        // Only "1" counts as read and hides the marker; any other value, null included, shows it.
        if("1".equals(contentEntity.getIsRead())){
            holder.mImgRead.setVisibility(View.GONE);
        }else{
            holder.mImgRead.setVisibility(View.VISIBLE);
        }
        //未处理0  已确认1  已拒绝2  已完成3 已过期4
        if ("0".equals(contentEntity.getStatus())) {
            // Status codes 0 to 4 map to labels in order; any other code sets no text.
            holder.mStatus.setText("未处理");
        }else if("1".equals(contentEntity.getStatus())){
            holder.mStatus.setText("已确认");
        }else if("2".equals(contentEntity.getStatus())){
            holder.mStatus.setText("已拒绝");
        }else if("3".equals(contentEntity.getStatus())){
            holder.mStatus.setText("已完成");
        }else if("4".equals(contentEntity.getStatus())){
            holder.mStatus.setText("已过期");
        }
        return convertView;
    }

    /**
     * Static, so it keeps no reference to the adapter; the constructor binds each annotated field
     * to the view with that id.
     */
    static class ViewHolder {
        @Bind(R.id.img)
        ImageView mImg;
        @Bind(R.id.txt_guest_name)
        TextView mTxtGuestName;
        @Bind(R.id.img_read)
        ImageView mImgRead;
        @Bind(R.id.name)
        TextView mName;
        @Bind(R.id.guest)
        TextView mGuest;
        @Bind(R.id.time)
        TextView mTime;
        @Bind(R.id.status)
        TextView mStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
