/*
 * Shows a list of push notifications, one row per entry, with its time, its message and a title
 * and icon picked by the entry's type. The title colour marks unread entries. Row taps are passed
 * on as list positions to an onReadClick listener set through setItem; with no listener set, taps
 * do nothing. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.PushBean;
import com.welmenix.jumet.util.MethodTools;

import java.util.List;

public class PushAdapter extends BaseAdapter{
    Context context;
    List<PushBean.ContentEntity> pushs;
    /**
     * Receiver for row taps; it may stay null.
     */
    onReadClick item;

    /**
     * Named getItem like the adapter's getItem(int), but it takes no argument and returns the
     * click listener, not an entry.
     */
    public onReadClick getItem() {
        return item;
    }

    public void setItem(onReadClick item) {
        this.item = item;
    }

    /**
     * Keeps the given list by reference; a null list shows as empty.
     */
    public PushAdapter(Context context,List<PushBean.ContentEntity> pushs) {
        this.context=context;
        this.pushs=pushs;
    }

    @Override
    public int getCount() {
        return pushs==null?0:pushs.size();
    }

    @Override
    public Object getItem(int position) {
        return pushs==null?null:pushs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated once, and its five views are looked up and cached in the tag, so
        // later reuse skips findViewById.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_push,null);
            viewHolder=new ViewHolder();
            viewHolder.time= (TextView) convertView.findViewById(R.id.dates);
            viewHolder.content= (TextView) convertView.findViewById(R.id.content);
            viewHolder.title= (TextView) convertView.findViewById(R.id.title);
            viewHolder.logos= (ImageView) convertView.findViewById(R.id.logos);
            viewHolder.items= (LinearLayout) convertView.findViewById(R.id.items);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Indexes pushs directly. getCount returns 0 for a null list, so this line is not reached
        // then.
        final PushBean.ContentEntity entity = pushs.get(position);

        // The timeline is formatted as month-day hour:minute through MethodTools.
        viewHolder.time.setText(MethodTools.gettimes(entity.getTimeline(),"MM-dd HH:mm"));
        viewHolder.content.setText(entity.getMessage());
        String type = entity.getType();
        // A read flag of "0" gives the title one colour; any other value, including null, gives
        // the other.
        if ("0".equals(entity.getRead())) {

            viewHolder.title.setTextColor(context.getResources().getColor(R.color.plugin_camera_black));
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.sexcolor));
        }
        //1生日；2预约；3交流；4资讯；5消息
        if("1".equals(type)){
            viewHolder.title.setText("您有一条新的生日提醒");
            viewHolder.logos.setImageResource(R.mipmap.iconfontshengri);
            // Each branch attaches a fresh listener that captures this row's position, so a tap
            // reports the position the row was last bound to.
            viewHolder.items.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        item.read(position);
                    }
                }
            });
        }else if("2".equals(type)){
            viewHolder.title.setText("您有一个新的预约");
            viewHolder.logos.setImageResource(R.mipmap.iconfontyuyue);
            viewHolder.items.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        item.read(position);
                    }
                }
            });
        }else if("3".equals(type)){
            viewHolder.title.setText("您有一条新的交流提醒");
            viewHolder.logos.setImageResource(R.mipmap.iconfontjiaoliu);
            viewHolder.items.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        item.read(position);
                    }
                }
            });
        }else if("4".equals(type)){
            viewHolder.title.setText("您有一条新的资讯");
            viewHolder.logos.setImageResource(R.mipmap.iconfontzixun);
            viewHolder.items.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        item.read(position);
                    }
                }
            });
        }else if("5".equals(type)){
            viewHolder.title.setText("您有一条新的消息");
            viewHolder.logos.setImageResource(R.mipmap.iconfontzixun);
            viewHolder.items.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        item.read(position);
                    }
                }
            });
        }

        return convertView;
    }
    /**
     * Holds the row's views, found once at inflation.
     */
    public class ViewHolder{
        TextView title;
        LinearLayout items;
        TextView content;
        TextView time;
        ImageView logos;
    }

    /**
     * Callback for a tapped row; the argument is the list position, not an entry id.
     */
    public interface onReadClick{
        void read(int id);
    }
}
