/*
 * Table-style list whose first row is a column header and whose later rows show sale figures. The
 * flag, set once at construction, controls both the row count and the header labels. With flag 1
 * the data rows come from mContentEntities, set through setContentEntities. Any other flag gives
 * ten fixed rows, of which only the header is filled. Two view types keep header and data rows
 * from being recycled into each other, and each type keeps its ButterKnife holder in the view tag.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.BestSaleBean;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public class ShopSaleAdapter extends BaseAdapter {
    Context context;
    /**
     * Must be set before getCount when flag is 1; the other flags never read it.
     */
    public List<BestSaleBean.ContentEntity> mContentEntities;

    public List<BestSaleBean.ContentEntity> getContentEntities() {
        return mContentEntities;
    }

    public void setContentEntities(List<BestSaleBean.ContentEntity> contentEntities) {
        mContentEntities = contentEntities;
    }

    /**
     * Flag 1 fills data rows from entities; flags 2 to 7 each set their own header labels.
     */
    int flag;
    public ShopSaleAdapter(Context context,int flag) {
        this.context = context;
        this.flag=flag;
    }

    @Override
    public int getCount() {
        // With flag 1 the header adds one row: three entities give 4 rows, and an empty list gives
        // 1, the same as size + 1. Any other flag gives 10 rows.
        return flag == 1 ? (mContentEntities.size() == 0 ? 1 : mContentEntities.size() + 1) : 10;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header and yields Integer 0; data position p yields entity p - 1.
        return flag == 1 ? (position == 0 ? 0 : mContentEntities.get(position - 1)) : 10;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values returned by getItemViewType, so the list keeps a separate recycle
        // pool for each type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so a type 0 view is never handed to a data row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewHolder1 holder1 = null;
        // The type chooses both the layout to inflate and the holder class the tag is cast to;
        // separate pools keep each cast matched.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_shopsale_head, null);
                    holder1 = new ViewHolder1(convertView);
                    convertView.setTag(holder1);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_shopsale, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case 1:
                    holder = (ViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case 0:
                // Each flag from 2 to 7 sets four labels; every flag uses the same first and last
                // labels, and flags 6 and 7 set identical ones. With flag 1 the header keeps the
                // text from its layout.
                if (flag == 2) {
                    holder1.name.setText("顾客姓名");
                    holder1.money.setText("销售项目");
                    holder1.card.setText("销售金额");
                    holder1.profit.setText("时间");
                }else if(flag==3){
                    holder1.name.setText("顾客姓名");
                    holder1.money.setText("会员卡");
                    holder1.card.setText("销售金额");
                    holder1.profit.setText("时间");
                }
                else if(flag==4){
                    holder1.name.setText("顾客姓名");
                    holder1.money.setText("销售项目");
                    holder1.card.setText("盈利");
                    holder1.profit.setText("时间");
                }
                else if(flag==5){
                    holder1.name.setText("顾客姓名");
                    holder1.money.setText("预约项目");
                    holder1.card.setText("预约人数");
                    holder1.profit.setText("时间");
                }
                else if(flag==6){
                    holder1.name.setText("顾客姓名");
                    holder1.money.setText("销售项目");
                    holder1.card.setText("提成");
                    holder1.profit.setText("时间");
                }
                else if(flag==7){
                    holder1.name.setText("顾客姓名");
                    holder1.money.setText("销售项目");
                    holder1.card.setText("提成");
                    holder1.profit.setText("时间");
                }
                break;
            case 1:
                // Only flag 1 fills data rows; with other flags the nine rows below the header
                // keep their layout text.
                if (flag == 1) {
                    // Offset by one for the header, so position 1 shows entity 0.
                    BestSaleBean.ContentEntity entity = mContentEntities.get(position - 1);
                    if (TextUtils.isEmpty(entity.getClerkName())) {
                        holder.mTxtName.setText("--");
                    } else {
                        holder.mTxtName.setText(entity.getClerkName());
                    }
                    if (TextUtils.isEmpty(entity.getTotal())) {
                        holder.mTxtMoney.setText("--");
                    } else {
                        // Values are shown as raw text without number formatting, in column order:
                        // clerk name, total, balance, commission.
                        holder.mTxtMoney.setText(entity.getTotal());
                    }
                    if (TextUtils.isEmpty(entity.getBalance())) {
                        holder.mTxtCatd.setText("--");
                    } else {
                        holder.mTxtCatd.setText(entity.getBalance());
                    }
                    if (TextUtils.isEmpty(entity.getCommission())) {
                        holder.mTxtProfit.setText("--");
                    } else {
                        holder.mTxtProfit.setText(entity.getCommission());
                    }

                }
                break;
        }
        return convertView;
    }


    /**
     * Static header holder; besides the four labels it binds two LinearLayouts and a SwipeLayout,
     * which this adapter does not use.
     */
    static class ViewHolder1 {
        @Bind(R.id.txt_name)
        TextView name;
        @Bind(R.id.txt_money)
        TextView money;
        @Bind(R.id.txt_card)
        TextView card;
        @Bind(R.id.txt_profit)
        TextView profit;
        @Bind(R.id.Button2)
        LinearLayout mButton2;
        @Bind(R.id.title)
        LinearLayout mTitle;
        @Bind(R.id.swipe)
        SwipeLayout mSwipe;
        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A non-static inner class, so each holder also keeps a reference to its adapter.
     */
    class ViewHolder {
        @Bind(R.id.txt_name)
        TextView mTxtName;
        @Bind(R.id.txt_money)
        TextView mTxtMoney;
        @Bind(R.id.txt_catd)
        TextView mTxtCatd;
        @Bind(R.id.txt_profit)
        TextView mTxtProfit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
