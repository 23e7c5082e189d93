/*
 * Lists the treatment-card usage entries of one record, one row per entry, showing time,
 * beautician and count.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.CostDetailBean;
import com.welmenix.jumet.util.MethodTools;

import java.util.List;

/**
 * 疗程卡划卡记录
 */
public class CostCardAdapter extends BaseAdapter {
    private List<CostDetailBean.ContentEntity.Cards> datas;
    private Context context;

    public CostCardAdapter(List<CostDetailBean.ContentEntity.Cards> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, which also keeps getView from reading it.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cost_card, null);
        }
        // An empty timeline shows "--" instead of going through MethodTools.gettime. The count
        // gets the 次 suffix, e.g. times 3 reads "3次".
        CostDetailBean.ContentEntity.Cards card = datas.get(position);
        ((TextView) convertView.findViewById(R.id.time)).setText(TextUtils.isEmpty(card.getTimeline()) ? "--" : MethodTools.gettime(card.getTimeline()));
        ((TextView) convertView.findViewById(R.id.beauty)).setText(TextUtils.isEmpty(card.getClerkName()) ? "--" : card.getClerkName());
        ((TextView) convertView.findViewById(R.id.num)).setText(card.getTimes() + "次");
        return convertView;
    }
}
