/*
 * Shows a list of red-packet records, each row with title, name, phone and time, and dials the
 * phone number when it is tapped. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.GetREListBean;
import com.welmenix.jumet.util.MethodTools;

import java.util.List;

public class RedPacketAchieveAdapter extends BaseAdapter{
    private Context context;
    List<GetREListBean.ContentEntity> bean;
    /**
     * Keeps the given list by reference; null shows as an empty list.
     */
    public RedPacketAchieveAdapter(Context context, List<GetREListBean.ContentEntity> d) {
        this.context=context;
        this.bean=d;
    }

    @Override
    public int getCount() {
        return bean==null?0:bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean==null?0:bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated, then cached in the tag.
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.item_achieve_redpacket,null);
            viewHolder=new ViewHolder();
            viewHolder.redTitle= (TextView) convertView.findViewById(R.id.redTitle);
            viewHolder.redName= (TextView) convertView.findViewById(R.id.redName);
            viewHolder.redTel= (TextView) convertView.findViewById(R.id.redTel);
            viewHolder.redTime= (TextView) convertView.findViewById(R.id.redTime);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.redName.setText(bean.get(position).getName());
        viewHolder.redTel.setText(bean.get(position).getPhone());
        viewHolder.redTitle.setText(bean.get(position).getTitle());
        // The timeline is formatted by MethodTools.gettime.
        viewHolder.redTime.setText(MethodTools.gettime(bean.get(position).getTimeline()));
        // The listener reads the entry at the captured position when tapped, so it dials whatever
        // number is in the list at that moment. ACTION_CALL places the call directly and needs the
        // CALL_PHONE permission; without it, startActivity throws SecurityException.
        viewHolder.redTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.get(position).getPhone()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Row views cached at inflation.
     */
    public class ViewHolder{
        TextView redTitle;
        TextView redName;
        TextView redTel;
        TextView redTime;
    }
}
