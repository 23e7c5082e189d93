/*
 * Shows sale detail entries, one per row: customer name, card and formatted amount, with "--" for
 * empty values. The list is supplied through setContentEntities, which must be called before the
 * list view asks for a count. Each row is inflated once and reused through a ButterKnife-bound
 * ViewHolder kept in the view tag.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.SaleDetailBean;
import com.welmenix.jumet.util.MethodTools;

import java.util.List;

public class ShopCardetailAdapter extends BaseAdapter {
    Context context;
    private List<SaleDetailBean.ContentEntity> mContentEntities;

    /**
     * Only the reference is replaced; the list view shows the new data after the adapter is
     * notified.
     */
    public void setContentEntities(List<SaleDetailBean.ContentEntity> contentEntities) {
        mContentEntities = contentEntities;
    }

    public ShopCardetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Both branches return the list size, so an empty list gives 0 rows.
        return mContentEntities.size() == 0 ? 0 : mContentEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mContentEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yardsale, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Field names and contents differ: mTxtMoney receives the card and mTxtCatd receives the
        // amount.
        SaleDetailBean.ContentEntity entity = mContentEntities.get(position);
        if (TextUtils.isEmpty(entity.getRealname())) {
            holder.mTxtName.setText("--");
        } else {
            holder.mTxtName.setText(entity.getRealname());
        }
        if (TextUtils.isEmpty(entity.getCard())) {
            holder.mTxtMoney.setText("--");
        } else {
            holder.mTxtMoney.setText(entity.getCard());
        }
        if (TextUtils.isEmpty(entity.getMoney())) {
            holder.mTxtCatd.setText("--");
        } else {
            // The amount is text parsed to a double before MethodTools.m2; non-numeric text throws
            // NumberFormatException.
            holder.mTxtCatd.setText(MethodTools.m2(Double.parseDouble(entity.getMoney())));
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; ButterKnife.bind fills its fields in the
     * constructor.
     */
    static class ViewHolder {
        @Bind(R.id.txt_name)
        TextView mTxtName;
        @Bind(R.id.txt_money)
        TextView mTxtMoney;
        @Bind(R.id.txt_catd)
        TextView mTxtCatd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
