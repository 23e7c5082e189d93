/*
 * Feeds a popup's plain text choices into a list and reports the tapped row's index to an optional
 * listener. Rows are reused as they scroll.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.util.MethodTools;

/**
 * 弹窗里的文字选项（性别、销售类型、付款方式等）
 */
public class Camra_pupAdapter extends BaseAdapter {
    private String[] items;
    private Context context;
    private MethodTools.ItemClickListener listener;

    public Camra_pupAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(MethodTools.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null array shows an empty list, so getView is never reached with no items.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        tv.setText(items[position]);
        if (listener != null) {
            // The click listener is set again on every bind, so a recycled row reports its current
            // position, not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onclicktrue(position);
                }
            });
        }
        return convertView;
    }
}
