/*
 * Fills the rows of a shop sales-detail list from one of two bean lists, chosen by the flag given
 * to the constructor: flag 5 reads reservation orders and every other flag reads sale records.
 * Callers hand over the lists through the setters, and getCount, getItem and getView all read the
 * list that the flag chooses. Each row has four text columns held by ViewHolder. What the second,
 * third and fourth columns show depends on flag and isMonth, and a missing value shows as "--".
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
import com.welmenix.jumet.ui.bean.OrderBean;
import com.welmenix.jumet.ui.bean.SaleDetailBean;
import com.welmenix.jumet.util.MethodTools;

import java.util.List;

/**
 * 商铺销售详情
 */
public class ShopSaleDetailAdapter extends BaseAdapter {
    Context context;
    /**
     * Fixed at construction. 5 selects mOrderEntity; 3, 4, 6 and 7 change which sale fields are
     * shown; any other value takes the default sale columns.
     */
    int flag;
    /**
     * Must be set before the list is drawn when flag is 5, since getCount calls size() on it.
     */
    private List<OrderBean.ContentEntity> mOrderEntity;
    /**
     * Must be set before the list is drawn for any flag other than 5.
     */
    private List<SaleDetailBean.ContentEntity> mContentEntities;
    /**
     * For sale rows, true puts the date as MM-dd in the last column and false puts the time as
     * HH:mm:ss. It is read on each getView, so a change shows on the next redraw.
     */
    private boolean isMonth;

    public boolean isMonth() {
        return isMonth;
    }

    public void setMonth(boolean month) {
        isMonth = month;
    }

    public void setOrderEntity(List<OrderBean.ContentEntity> orderEntity) {
        mOrderEntity = orderEntity;
    }

    public void setContentEntities(List<SaleDetailBean.ContentEntity> contentEntities) {
        mContentEntities = contentEntities;
    }

    public ShopSaleDetailAdapter(Context context, int flag) {
        this.context = context;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // Both branches return the size of the list the flag chooses; the zero checks give the
        // same 0 that size() would.
        int count = 0;
        if (flag == 5) {
            if (mOrderEntity.size() == 0) {
                count = 0;
            } else {
                count = mOrderEntity.size();
            }
        } else {
            if (mContentEntities.size() == 0) {
                count = 0;
            } else {
                count = mContentEntities.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {

        if (flag == 5) {//预约
            return mOrderEntity.get(position);
        }
        // Reads from the same list that getCount measured, so valid positions stay within that
        // list.
        return mContentEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay with an entry when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder as a tag, which skips inflating and
        // rebinding the four views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopsale, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (flag == 5) {//预约
            OrderBean.ContentEntity entity = mOrderEntity.get(position);
            // TextUtils.isEmpty is true for null and for an empty string, so both show "--".
            if (TextUtils.isEmpty(entity.getConsumerName())) {
                holder.mTxtName.setText("--");
            } else {
                holder.mTxtName.setText(entity.getConsumerName());
            }

            if (TextUtils.isEmpty(entity.getServicename())) {
                holder.mTxtMoney.setText("--");
            } else {
                holder.mTxtMoney.setText(entity.getServicename());
            }

            if (TextUtils.isEmpty(entity.getConsumerNum())) {
                holder.mTxtCatd.setText("--");
            } else {
                holder.mTxtCatd.setText(entity.getConsumerNum());
            }

            if (TextUtils.isEmpty(entity.getReservetime())) {
                holder.mTxtProfit.setText("--");
            } else {
                // The reservation time is passed to MethodTools.gettimes with the pattern
                // HH:mm:ss.
                holder.mTxtProfit.setText(MethodTools.gettimes(entity.getReservetime(), "HH:mm:ss"));
            }
        } else {//销售
            SaleDetailBean.ContentEntity entity = mContentEntities.get(position);
            if (TextUtils.isEmpty(entity.getConsumername())) {
                holder.mTxtName.setText("--");
            } else {
                holder.mTxtName.setText(entity.getConsumername());
            }
            // Flag 3 puts the card field in the second column in place of the description.
            if (flag == 3) {
                if (TextUtils.isEmpty(entity.getCard())) {
                    holder.mTxtMoney.setText("--");
                } else {
                    holder.mTxtMoney.setText(entity.getCard());
                }
            } else if (flag == 7 || flag == 4 || flag == 6) {

                if (TextUtils.isEmpty(entity.getDescript())) {
                    holder.mTxtMoney.setText("--");
                } else {
                    // Putting the literal first avoids a NullPointerException when isUseCard is
                    // null. A description "X" with isUseCard "1" shows as "划卡-X", otherwise as
                    // "X".
                    if ("1".equals(entity.getIsUseCard())) {//消耗过卡
                        holder.mTxtMoney.setText("划卡-" + entity.getDescript());
                    } else {
                        holder.mTxtMoney.setText(entity.getDescript());
                    }
                }
            } else {

                if (TextUtils.isEmpty(entity.getDescript())) {
                    holder.mTxtMoney.setText("--");
                } else {
                    holder.mTxtMoney.setText(entity.getDescript());
                }
            }
            // Flags 4, 6 and 7 show profit in the third column and other flags show the amount
            // paid. Both are parsed as double before MethodTools.m2, so a non-empty value that is
            // not a number throws NumberFormatException.
            if (flag == 4 || flag == 6 || flag == 7) {
                if (TextUtils.isEmpty(entity.getProfit())) {
                    holder.mTxtCatd.setText("--");
                } else {
                    holder.mTxtCatd.setText(MethodTools.m2(Double.parseDouble(entity.getProfit())));
                }
            } else {
                if (TextUtils.isEmpty(entity.getPayMoney())) {
                    holder.mTxtCatd.setText("--");
                } else {
                    holder.mTxtCatd.setText(MethodTools.m2(Double.parseDouble(entity.getPayMoney())));
                }
            }

            // Both branches format the same consumTime field: month view shows the date, day view
            // the time of day.
            if (isMonth) {
                if (TextUtils.isEmpty(entity.getConsumTime())) {
                    holder.mTxtProfit.setText("--");
                } else {
                    holder.mTxtProfit.setText(MethodTools.gettimes(entity.getConsumTime(), "MM-dd"));
                }
            } else {
                if (TextUtils.isEmpty(entity.getConsumTime())) {
                    holder.mTxtProfit.setText("--");
                } else {
                    holder.mTxtProfit.setText(MethodTools.gettimes(entity.getConsumTime(), "HH:mm:ss"));
                }

            }
        }

        return convertView;
    }

    /**
     * Not static, so each holder keeps a reference to its adapter; ButterKnife fills the four
     * annotated fields from the row view in the constructor.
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
