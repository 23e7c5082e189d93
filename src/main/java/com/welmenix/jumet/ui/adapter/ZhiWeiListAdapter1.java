/*
 * Lists job positions by descript text and passes a tapped row's position to an ItemClickListener.
 * A row gets its click handler only if a listener is present at bind time. Set the listener before
 * the list first binds, or redraw afterward.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.PositionList_Bean;
import com.welmenix.jumet.util.MethodTools;

import java.util.List;

/**
 * 弹窗里的职位列表
 */
public class ZhiWeiListAdapter1 extends BaseAdapter {
    private List<PositionList_Bean.ContentEntity> list;
    private Context context;
    /**
     * Null until setListener is called.
     */
    private MethodTools.ItemClickListener listener;

    public ZhiWeiListAdapter1(List<PositionList_Bean.ContentEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Rows bound before this call stay without a click handler until the widget binds them again.
     */
    public void setListener(MethodTools.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position entry; callers cast it back to PositionList_Bean.ContentEntity.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout params from XML are not kept.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        tv.setText(list.get(position).getDescript());
        // The check happens while binding, unlike a check inside onClick. With no listener, a
        // fresh row stays unclickable.
        if (listener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position is the one bound here, and a later bind of the same
                    // view replaces the handler.
                    listener.onclicktrue(position);
                }
            });
        }
        return convertView;
    }
}
