/*
 * Backs the non-swipe product search list. It inflates item_product_contents only when no row can
 * be reused and keeps each row's views in a ButterKnife-bound ViewHolder. getView fills title,
 * description and price, then uses type to choose between a commission figure and a stock figure.
 * In the stock case, the account group from MethodTools decides whether an extra commission row is
 * shown. product then decides whether that figure is the raw commission or one worked out from
 * deduct and service times. Photos load through Glide with a default image.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.ProductBean;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 雇员端的产品搜索
 */
public class ProductSearchEmployeeAdapter extends BaseAdapter {

    private List<ProductBean.ContentEntity.Content> mContentEntities;
    private Context context;


    private int type = 0; // 1 显示提成，其他显示库存

    public int getProduct() {
        return product;
    }

    public void setProduct(int product) {
        this.product = product;
    }

    /**
     * Starts at 1, which shows the raw commission in the extra row; set it to 0 to have getView
     * compute the total instead.
     */
    private int product = 1;
    

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public ProductSearchEmployeeAdapter(Context context, List<ProductBean.ContentEntity.Content> mContentEntities) {

        this.context = context;
        this.mContentEntities = mContentEntities;
    }

    @Override
    public int getCount() {
        return mContentEntities.size();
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
        ViewHolder viewHolder = null;

        // A new row is inflated, and its holder stored as the view's tag, only when there is
        // nothing to reuse. Reused rows get their holder back from the tag, so every field below
        // must be rewritten for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_contents, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductBean.ContentEntity.Content resultBean = mContentEntities.get(position);
        if (!TextUtils.isEmpty(resultBean.getDescript())) {
            viewHolder.mTitle.setText(resultBean.getDescript());
        } else {
            viewHolder.mTitle.setText("");
        }
        if (!TextUtils.isEmpty(resultBean.getComment())) {
            viewHolder.mContent.setText(resultBean.getComment());
        } else {
            viewHolder.mContent.setText("");
        }

        if (!TextUtils.isEmpty(resultBean.getPrice())) {
            viewHolder.mPrice.setText(resultBean.getPrice());
        } else {
            viewHolder.mPrice.setText("");
        }
        if (type == 1) {
            viewHolder.mTvSave.setText("提成：");
            // In commission mode the extra commission row is hidden for every account group.
            viewHolder.mLlCommsion.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(resultBean.getCommission())) {
                viewHolder.mAddPrice.setText(resultBean.getCommission());
            } else {
                viewHolder.mAddPrice.setText("0");
            }

        } else {
            // 搜索库存列表
            // 13	雇员
            // 仅雇员端，库存界面显示提成
            if ("13".equals(MethodTools.getAccounGroup(context))) {

                // Computed total is commission plus deduct times a count. The count is 1 when kind
                // is "1" and serviceTimes otherwise, and empty fields count as 0. For example,
                // commission 10, deduct 2.5 and serviceTimes 4 give 10 + 2.5 × 4 = 20.0 when kind
                // is not "1", and 12.5 when it is. Text that is not a number makes the parse
                // throw.
                if (product == 0) {
                    double commsion = TextUtils.isEmpty(resultBean.getCommission()) ? 0 : Double.parseDouble(resultBean.getCommission());
                    double deduct = TextUtils.isEmpty(resultBean.getDeduct()) ? 0 : Double.parseDouble(resultBean.getDeduct());
                    int serviceTimes = TextUtils.isEmpty(resultBean.getServiceTimes()) ? 0 : Integer.parseInt(resultBean.getServiceTimes());
                    int times = "1".equals(resultBean.getKind()) ? 1 : serviceTimes;
                    viewHolder.mTvCommsion.setText(String.valueOf(commsion + (deduct * times)));

                } else {
                    String commsion = TextUtils.isEmpty(resultBean.getCommission()) ? "0" : resultBean.getCommission();
                    viewHolder.mTvCommsion.setText(commsion);

                }
                viewHolder.mLlCommsion.setVisibility(View.VISIBLE);

            } else {
                // Other account groups never see the extra row. Setting GONE here, rather than
                // leaving the row as it is, matters because the row view may be reused from one
                // where it was shown.
                viewHolder.mLlCommsion.setVisibility(View.GONE);

            }
            viewHolder.mTvSave.setText("库存：");
            if (!TextUtils.isEmpty(resultBean.getStock())) {
                viewHolder.mAddPrice.setText(resultBean.getStock());
            } else {
                viewHolder.mAddPrice.setText("0");
            }

        }


        // Loading the default image through Glide when there is no URL replaces any request still
        // pending on this reused ImageView. With a URL, the default image stands as a placeholder.
        if (null == resultBean.getPhoto() || null == resultBean.getPhoto().getUrl() || resultBean.getPhoto().getUrl().equals("")) {
            Glide.with(context)
                    .load(R.mipmap.defaults)
                    .centerCrop()
                    .into(viewHolder.mFaceImg);
        } else {
            Glide.with(context)
                    .load(resultBean.getPhoto().getUrl())
                    .placeholder(R.mipmap.defaults)
                    .centerCrop()
                    .into(viewHolder.mFaceImg);
        }
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.faceImg)
        ImageView mFaceImg;
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.content)
        TextView mContent;
        @Bind(R.id.rmb)
        TextView mRmb;
        @Bind(R.id.price)
        TextView mPrice;
        @Bind(R.id.addPrice)
        TextView mAddPrice;
        @Bind(R.id.ll_commsion)
        LinearLayout mLlCommsion;
        @Bind(R.id.tv_commsion)
        TextView mTvCommsion;
        @Bind(R.id.tv_save)
        TextView mTvSave;



        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }

    }



    //定义回调借口实现相应的监听器，调用接口
    MethodTools.ItemClickforEditOrDelete MyItemClickListener;

    public MethodTools.ItemClickforEditOrDelete getMyItemClickListener() {
        return MyItemClickListener;
    }

    public void setMyItemClickListener(MethodTools.ItemClickforEditOrDelete myItemClickListener) {
        MyItemClickListener = myItemClickListener;
    }

    /**
     * Same effect as setMyItemClickListener; both write the one listener field.
     */
    public void addListener(MethodTools.ItemClickforEditOrDelete MyItemClickListener) {
        this.MyItemClickListener = MyItemClickListener;
    }


}
