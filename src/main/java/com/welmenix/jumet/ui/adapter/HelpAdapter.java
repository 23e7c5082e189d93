/*
 * Shows one text row per help entry, filled with that entry's title. Rows are inflated once and
 * then reused through convertView. The list given to the constructor is stored as given, not
 * copied, so edits to it show only after the list widget redraws.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.HelpBean;

import java.util.List;

/**
 * 使用帮助列表：每行一个标题
 */
public class HelpAdapter extends BaseAdapter {
    private Context context;
    private List<HelpBean.ContentEntity> data;

    public HelpAdapter(Context context, List<HelpBean.ContentEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the row layout's XML layout params and
            // leaves attaching the row to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, parent, false);
        }
        // Looked up on every bind, fresh or reused, because no holder caches the TextView.
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        tv.setText(data.get(position).getTitle());
        return convertView;
    }
}
