/*
 * Shows a two-column table of a name and a figure, headed by one header row, and picks its data
 * source from the flag given to the constructor. Flag 1 reads StoreBalanceBean entries, flags 2, 3
 * and 4 read BossDataBean best-sell-store entries, and flag 5 reads TodayReserveBean entries. The
 * setter matching the flag must run before the widget asks for the count, because getCount calls
 * size() on that list. Position 0 is always the header (view type 0) and data rows are shifted by
 * one, so position i shows list entry i-1. getView inflates a separate layout per type and keeps
 * ButterKnife-bound holders as view tags.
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
import com.welmenix.jumet.ui.bean.BossDataBean;
import com.welmenix.jumet.ui.bean.StoreBalanceBean;
import com.welmenix.jumet.ui.bean.TodayReserveBean;
import com.welmenix.jumet.util.MethodTools;

import java.util.List;

/**
 * Info: 卡项详情资料
 */
public class CardDetailAdapter extends BaseAdapter {

    Context context;
    /**
     * Selects the data list, header label and value field; it is set only in the constructor, so
     * it stays fixed for the adapter's life.
     */
    int flag;

    /**
     * Source for flags 2, 3 and 4, which share this list but show different fields from it.
     */
    public void setBestSellStoreEntities(List<BossDataBean.ContentEntity.BestSellStoreEntity> bestSellStoreEntities) {
        mBestSellStoreEntities = bestSellStoreEntities;
    }

    /**
     * 存放界面数据
     */
    private List<StoreBalanceBean.ContentEntity> mContentEntities;

    public List<StoreBalanceBean.ContentEntity> getContentEntities() {
        return mContentEntities;
    }

    public void setContentEntities(List<StoreBalanceBean.ContentEntity> datas) {
        mContentEntities = datas;
    }

    private List<BossDataBean.ContentEntity.BestSellStoreEntity> mBestSellStoreEntities;

    /**
     * No list is set here; callers supply the one matching the flag through its setter.
     */
    public CardDetailAdapter(Context context, int flag) {
        this.context = context;
        this.flag = flag;
    }

    private List<TodayReserveBean.ContentEntity> mReserveBean;

    public List<TodayReserveBean.ContentEntity> getReserveBean() {
        return mReserveBean;
    }

    public void setReserveBean(List<TodayReserveBean.ContentEntity> datas) {
        mReserveBean = datas;
    }


    @Override
    public int getCount() {
        int count;
        if (flag == 1) {
            // An empty list gives 0 rows, so no header appears alone; a list of 3 gives 4 rows,
            // the header plus three entries.
            count = mContentEntities.size() == 0 ?
                    0 : mContentEntities.size() + 1;

        } else if (flag == 3 || flag == 4 || flag == 2) {
            count = mBestSellStoreEntities.size() == 0 ? 0 : mBestSellStoreEntities.size() + 1; // 2是收现营业额, 3是耗卡, 4是盈利
        } else if (flag == 5) {
            count = mReserveBean.size() == 0 ? 0 : mReserveBean.size() + 1;
        } else {
            // Any other flag reports a fixed count of 10 without reading a list.
            count = 10;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (flag == 1) {
            // The header position returns the Integer 0 instead of an entity; data positions
            // subtract one to undo the header offset.
            return position == 0 ? 0 : mContentEntities.get(position - 1);
        } else if (flag == 3 || flag == 4 || flag == 2) {
            return position == 0 ? 0 : mBestSellStoreEntities.get(position - 1);
        } else if (flag == 5) {
            return position == 0 ? 0 : mReserveBean.get(position - 1);
        } else {
            return 10;
        }

    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the widget recycle header views only for position 0 and row views
        // only for data rows, which keeps the tag casts in getView matching the holder class.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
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
        // The type decides both the layout to inflate and which of the two holder variables is
        // used; the other stays null.
        int type = getItemViewType(position);


        if (convertView == null) {

            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_carddetail_head, null);
                    holder1 = new ViewHolder1(convertView);
                    convertView.setTag(holder1);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_carddetail, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    break;

                default:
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
                // Flag 1 sets no header text here, so the header keeps the text from its layout;
                // the header's name column is never changed.
                if (flag == 2) {
                    holder1.mTxtMoney.setText("收现营业额");
                } else if (flag == 3) {
                    holder1.mTxtMoney.setText("耗卡");
                } else if (flag == 4) {
                    holder1.mTxtMoney.setText("盈利");
                } else if (flag == 5) {
                    holder1.mTxtMoney.setText("预约人数");
                }

                break;
            case 1:

                // Each flag reads a different field into the figure column: 1 money, 3 balance, 4
                // profit, 2 total, 5 num; a blank value shows "--".
                if (flag == 1) {
                    StoreBalanceBean.ContentEntity data = mContentEntities.get(position - 1);
                    if (TextUtils.isEmpty(data.getStoreName())) {
                        holder.mTxtName.setText("--");
                    } else {
                        holder.mTxtName.setText(data.getStoreName());
                    }
                    if (TextUtils.isEmpty(data.getMoney())) {
                        holder.mTxtMoney.setText("--");
                    } else {
                        // The money string is parsed as a double and passed through MethodTools.m2
                        // before display; the balance, profit and total branches do the same.
                        holder.mTxtMoney.setText(MethodTools.m2(Double.parseDouble(data.getMoney())));
                    }
                } else if (flag == 3) {
                    BossDataBean.ContentEntity.BestSellStoreEntity datas = mBestSellStoreEntities.get(position - 1);
                    if (TextUtils.isEmpty(datas.getStoreName())) {
                        holder.mTxtName.setText("--");
                    } else {
                        holder.mTxtName.setText(datas.getStoreName());
                    }
                    if (TextUtils.isEmpty(datas.getBalance())) {
                        holder.mTxtMoney.setText("--");
                    } else {
                        holder.mTxtMoney.setText(MethodTools.m2(Double.parseDouble(datas.getBalance())));
                    }

                } else if (flag == 4) {
                    BossDataBean.ContentEntity.BestSellStoreEntity datas = mBestSellStoreEntities.get(position - 1);
                    if (TextUtils.isEmpty(datas.getStoreName())) {
                        holder.mTxtName.setText("--");
                    } else {
                        holder.mTxtName.setText(datas.getStoreName());
                    }
                    if (TextUtils.isEmpty(datas.getProfit())) {
                        holder.mTxtMoney.setText("--");
                    } else {
                        holder.mTxtMoney.setText(MethodTools.m2(Double.parseDouble(datas.getProfit())));
                    }

                } else if (flag == 2) {
                    BossDataBean.ContentEntity.BestSellStoreEntity datas = mBestSellStoreEntities.get(position - 1);
                    if (TextUtils.isEmpty(datas.getStoreName())) {
                        holder.mTxtName.setText("--");
                    } else {
                        holder.mTxtName.setText(datas.getStoreName());
                    }
                    if (TextUtils.isEmpty(datas.getTotal())) {
                        holder.mTxtMoney.setText("--");
                    } else {
                        holder.mTxtMoney.setText(MethodTools.m2(Double.parseDouble(datas.getTotal())));
                    }

                } else if (flag == 5) {
                    TodayReserveBean.ContentEntity datas = mReserveBean.get(position - 1);
                    if (TextUtils.isEmpty(datas.getStoreName())) {
                        holder.mTxtName.setText("--");
                    } else {
                        holder.mTxtName.setText(datas.getStoreName());
                    }
                    if (TextUtils.isEmpty(datas.getNum())) {
                        holder.mTxtMoney.setText("--");
                    } else {
                        // The reservation count is shown as received, without the MethodTools.m2
                        // step the money columns use.
                        holder.mTxtMoney.setText(datas.getNum());
                    }

                }
                break;

        }


        return convertView;
    }

    /**
     * Data-row holder; ButterKnife.bind in the constructor fills both fields from the row layout.
     */
    class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.txt_name)
        TextView mTxtName;
        @Bind(R.id.txt_money)
        TextView mTxtMoney;
    }


    /**
     * Header holder with the same ids as ViewHolder but bound to the views of the head layout.
     */
    class ViewHolder1 {
        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.txt_name)
        TextView mTxtName;
        @Bind(R.id.txt_money)
        TextView mTxtMoney;
    }
}
