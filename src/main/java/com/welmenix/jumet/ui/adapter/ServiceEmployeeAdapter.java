/*
 * Binds a customer's service records to rows with four cells: date, item, clerk and amount. Empty
 * text fields show as "--" instead of blank. The paid amount is parsed as a number and formatted
 * through MethodTools.m2. No row offers an action; the adapter only displays.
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
import com.welmenix.jumet.ui.bean.SaleListBean;
import com.welmenix.jumet.util.MethodTools;

import java.util.List;

/**
 * 客户的服务记录（店员查看，不能删除）
 */
public class ServiceEmployeeAdapter extends BaseAdapter {
    /**
     * Kept by reference from the constructor; a null list is treated as empty.
     */
    private List<SaleListBean.ContentEntity> datas;
    private Context context;

    public ServiceEmployeeAdapter(List<SaleListBean.ContentEntity> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list returns null here instead of throwing.
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the row root's XML layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service, null);
        }
        // Month and day are joined with a dash, so 3 and 15 give "3-15". A non-empty payMoney goes
        // through Double.parseDouble before m2, and text that is not a number throws
        // NumberFormatException during binding.
        SaleListBean.ContentEntity entity = datas.get(position);
        ((TextView) convertView.findViewById(R.id.time)).setText(entity.getConsumMon() + "-" + entity.getConsumDay());
        ((TextView) convertView.findViewById(R.id.thing)).setText(TextUtils.isEmpty(entity.getDescript()) ? "--" : entity.getDescript());
        ((TextView) convertView.findViewById(R.id.beauty)).setText(TextUtils.isEmpty(entity.getClerkName()) ? "--" : entity.getClerkName());
        ((TextView) convertView.findViewById(R.id.cost)).setText(TextUtils.isEmpty(entity.getPayMoney()) ? "--" : MethodTools.m2(Double.parseDouble(entity.getPayMoney())));
        return convertView;
    }
}
