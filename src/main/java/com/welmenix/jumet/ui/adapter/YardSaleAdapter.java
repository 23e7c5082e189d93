/*
 * Adapts a sales list whose first row is a column header and whose other rows show store names,
 * totals and balances. With flag 1 the rows come from the best-selling store list set through
 * setBestSellStoreEntities. With any other flag the list has a fixed ten rows and only the header
 * labels are filled in. getItemViewType marks position 0 as the header, and getView inflates, tags
 * and fills the layout for that type.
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
import com.welmenix.jumet.ui.bean.BossDataBean;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

/**
 * 销售头部
 */
public class YardSaleAdapter extends BaseAdapter {
    Context context;
    /**
     * Fixed at construction. 1 shows store data, 2 to 4 relabel the header columns, and any other
     * value leaves the header labels as the layout sets them.
     */
    int flag;
    /**
     * Must be set before the list is drawn when flag is 1, since getCount reads its size.
     */
    public List<BossDataBean.ContentEntity.BestSellStoreEntity> mBestSellStoreEntities;

    public void setBestSellStoreEntities(List<BossDataBean.ContentEntity.BestSellStoreEntity> bestSellStoreEntities) {
        mBestSellStoreEntities = bestSellStoreEntities;
    }

    public YardSaleAdapter(Context context, int flag) {
        this.context = context;
        this.flag = flag;
    }

    @Override
    public int getCount() {

        // Flag 1 adds one row for the header: an empty list gives a count of 1, and three stores
        // give 4.
        int count = 0;
        if(flag==1) {
            if (mBestSellStoreEntities.size() == 0) {
                count = 1;
            } else {
                count = mBestSellStoreEntities.size() + 1;
            }
        }else {
            count = 10;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if(flag==1) {
            // Position 0 returns the Integer 0 for the header. Later positions shift back by one,
            // so position 2 returns the store at index 1.
            return position==0 ? position : mBestSellStoreEntities.get(position-1);
        }else{
            return 10;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position==0 ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewHolder1 holder1 = null;
        int type = getItemViewType(position);
        // A new row is inflated from the header or the store layout by type and tagged with its
        // holder; a recycled row reuses that tag.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_yardsale_head, null);
                    holder1 = new ViewHolder1(convertView);
                    convertView.setTag(holder1);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_yardsale, null);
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

                // Only the header labels change by flag. Flags 3 and 4 rename just the money
                // column and keep the layout's other labels.
                if(flag==2){//会员销售
                    holder1.mTxtName.setText("顾客姓名");
                    holder1.mTxtMoney.setText("会员卡");
                    holder1.mTxtCard.setText("余额（元）");
                }else if(flag==3){//划卡
                    holder1.mTxtMoney.setText("耗卡");
                }else if(flag==4){//盈利
                    holder1.mTxtMoney.setText("盈利");
                }
                break;
            case 1:
                // With any flag other than 1, the data rows are inflated but their text views keep
                // what the layout sets.
                if(flag==1) {
                    // position - 1 skips the header row, matching the offset in getCount and
                    // getItem.
                    BossDataBean.ContentEntity.BestSellStoreEntity entity = mBestSellStoreEntities.get(position - 1);
                    if (TextUtils.isEmpty(entity.getStoreName())) {
                        holder.mTxtName.setText("--");
                    } else {
                        holder.mTxtName.setText(entity.getStoreName());
                    }

                    if (TextUtils.isEmpty(entity.getTotal())) {
                        holder.mTxtMoney.setText("--");
                    } else {
                        holder.mTxtMoney.setText(entity.getTotal());
                    }

                    if (TextUtils.isEmpty(entity.getBalance())) {
                        holder.mTxtCatd.setText("--");
                    } else {
                        holder.mTxtCatd.setText(entity.getBalance());
                    }
                }
                break;
        }

        return convertView;
    }

    /**
     * Holds the three text views of a store row; txt_catd receives the balance.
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

    /**
     * Holds the header row's views; getView writes only the three text views.
     */
    class ViewHolder1 {
        @Bind(R.id.Button2)
        LinearLayout mButton2;
        @Bind(R.id.txt_name)
        TextView mTxtName;
        @Bind(R.id.txt_money)
        TextView mTxtMoney;
        @Bind(R.id.txt_card)
        TextView mTxtCard;
        @Bind(R.id.title)
        LinearLayout mTitle;
        @Bind(R.id.swipe)
        SwipeLayout mSwipe;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
