/*
 * Feeds a list widget with one row per RedElBean.ContentEntity from the list handed to the
 * constructor. getView inflates item_redpacket only when it gets no recycled view, caches the
 * row's text views in a ViewHolder kept as the view's tag, then fills title, price, quantity and
 * remain. The timeline goes through MethodTools.gettimes with the "MM-dd" pattern.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.RedElBean;
import com.welmenix.jumet.util.MethodTools;

import java.util.List;

/**
 * Info: 美女的红包设置
 */
public class BeautyRedPacketAdapter extends BaseAdapter {


    MethodTools.ItemClickListener MyItemClickListener;

    private Context context;

    List<RedElBean.ContentEntity> bean;

    public BeautyRedPacketAdapter(Context context, List<RedElBean.ContentEntity> bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget shows nothing instead of indexing into
        // null.
        return  bean==null?0:bean.size();
    }

    @Override
    public Object getItem(int position) {
        return  bean==null?0:bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a null convertView inflates; a recycled view returns the holder stored as its tag
        // at setTag, which skips repeated findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_redpacket, null);
            holder = new ViewHolder();
            holder.redTitle= (TextView) convertView.findViewById(R.id.redTitle);
            holder.redAchieve= (TextView) convertView.findViewById(R.id.redAchieve);
            holder.redMoney= (TextView) convertView.findViewById(R.id.redMoney);
            holder.redNum= (TextView) convertView.findViewById(R.id.redNum);
            holder.redTime= (TextView) convertView.findViewById(R.id.redTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every text is set on each call because a recycled view still shows the previous row's
        // values.
        holder.redTitle.setText(bean.get(position).getTitle());
        holder.redMoney.setText(bean.get(position).getPrice());
        holder.redNum.setText(bean.get(position).getQuantity());
        holder.redAchieve.setText(bean.get(position).getRemain());
        holder.redTime.setText(MethodTools.gettimes(bean.get(position).getTimeline(),"MM-dd"));

        return convertView;
    }

    public class ViewHolder {

        TextView redTitle, redAchieve, redMoney, redNum, redTime, redSee;

    }

}
