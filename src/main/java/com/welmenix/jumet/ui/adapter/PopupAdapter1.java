/*
 * Lists category entries by their descript text and reports a tapped row's position to an optional
 * ItemClickListener. The listener can be set after construction, because each row's click handler
 * reads the field only when tapped. Every bind attaches a fresh click handler, so a recycled row
 * reports its current position.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.ProductBean;
import com.welmenix.jumet.util.MethodTools;

import java.util.List;

/**
 * 弹窗里的分类列表（产品分类、服务分类、会员卡分类）
 */
public class PopupAdapter1 extends BaseAdapter {
    private List<ProductBean.ContentEntity> list;
    private Context context;
    /**
     * Stays null until setListener is called, and taps are ignored while it is null.
     */
    private MethodTools.ItemClickListener listener;

    public PopupAdapter1(Context context, List<ProductBean.ContentEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Safe to call before or after rows are bound, since handlers read this field at click time.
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
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A null parent means the row root's XML layout params are dropped, and the list
            // supplies default ones.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        tv.setText(list.get(position).getDescript());
        // Replaces any handler left on a reused view, so the captured position always matches the
        // text just set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, not bind time.
                if (listener != null) {
                    listener.onclicktrue(position);
                }
            }
        });
        return convertView;
    }
}
