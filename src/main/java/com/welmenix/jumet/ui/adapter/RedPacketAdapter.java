/*
 * Shows the user's red packets in a swipeable list, each row with title, amount, quantity,
 * remaining count, date and sent status, plus edit and delete actions. The swipe library's base
 * adapter inflates new rows through generateView and fills every shown row through fillValues. The
 * swipe layout with id swipe reveals the delete button. Edit and delete taps are passed as list
 * positions to the listener set by addListener.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.RedElBean;
import com.welmenix.jumet.util.MethodTools;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

public class RedPacketAdapter extends BaseSwipeAdapter{
    private Context context;
    List<RedElBean.ContentEntity> bean;
    /**
     * Receives edit and delete taps. It is null until addListener is called, and while it is null
     * both buttons do nothing.
     */
    MethodTools.ItemClickforEditOrDelete MyItemClickListener;
    public RedPacketAdapter(Context context, List<RedElBean.ContentEntity> d) {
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

    /**
     * Every row uses the same swipe layout id, whatever the position.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_redpacket_delete,null);
        return v;
    }

    /**
     * Looks up each view by id on every call, since rows keep no holder.
     */
    @Override
    public void fillValues(final int position, View convertView) {
        TextView redTitle= (TextView) convertView.findViewById(R.id.redTitle);
        TextView redNum= (TextView) convertView.findViewById(R.id.redNum);
        TextView redMoney= (TextView) convertView.findViewById(R.id.redMoney);
        TextView redModify= (TextView) convertView.findViewById(R.id.redModify);
        TextView redAchieve= (TextView) convertView.findViewById(R.id.redAchieve);
        TextView redTime= (TextView) convertView.findViewById(R.id.redTime);
        TextView status= (TextView) convertView.findViewById(R.id.status);
        final SwipeLayout swipeLayout= (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        View delete= convertView.findViewById(R.id.delete);
        // Delete reports the position and closes the swipe layout only when a listener is set;
        // without one the row stays open.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyItemClickListener != null) {
                    MyItemClickListener.onclickDelete(position);
                    swipeLayout.close();
                }
            }
        });
        redTitle.setText(bean.get(position).getTitle());
        redMoney.setText(bean.get(position).getPrice());
        redNum.setText(bean.get(position).getQuantity());
        redAchieve.setText(bean.get(position).getRemain());
        // The timeline is shown as month-day only.
        redTime.setText(MethodTools.gettimes(bean.get(position).getTimeline(),"MM-dd"));
        // Issend "1" is shown as sent in grey and "0" as not sent in red; other values set nothing
        // here.
        if ("1".equals(bean.get(position).getIssend())) {
            status.setText("已发出");
            status.setTextColor(Color.GRAY);
        } else if ("0".equals(bean.get(position).getIssend())) {
            status.setText("未发出");
            status.setTextColor(Color.RED);
        }
        redModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyItemClickListener != null) {
                    MyItemClickListener.onclickEdit(position);
                }
            }
        });
    }
    /**
     * Replaces any earlier listener; passing null turns both buttons off.
     */
    public void addListener(MethodTools.ItemClickforEditOrDelete listener) {
        MyItemClickListener = listener;
    }
}
