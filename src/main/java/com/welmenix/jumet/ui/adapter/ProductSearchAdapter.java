/*
 * Backs a swipeable product search list that uses the same row layout as the product list, with
 * its swipe container at R.id.swipesss. BaseSwipeAdapter inflates a row through generateView and
 * fills it through fillValues. fillValues writes the text fields, uses type to choose what the
 * last figure shows, and loads the photo with Glide. A delete tap reports the row index to the
 * MethodTools.ItemClickforEditOrDelete listener and closes the swipe. Either
 * setMyItemClickListener or addListener sets that listener; both write the same field.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.ProductBean;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

//产品搜索的Adapter.
public class ProductSearchAdapter extends BaseSwipeAdapter {
    private Context context;
    private List<ProductBean.ContentEntity.Content> mContentEntities;
    private int type = 0; // 1 显示提成，其他显示库存
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    public ProductSearchAdapter(Context context, List<ProductBean.ContentEntity.Content> contentEntities) {
        this.context = context;
        this.mContentEntities = contentEntities;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipesss;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_product_content, null);
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        TextView title, content, price, addPrice, save;
        ImageView face;
        title = (TextView) convertView.findViewById(R.id.title);
        content = (TextView) convertView.findViewById(R.id.content);
        price = (TextView) convertView.findViewById(R.id.price);
        addPrice = (TextView) convertView.findViewById(R.id.addPrice);
        save = (TextView) convertView.findViewById(R.id.txt_save);
        face = (ImageView) convertView.findViewById(R.id.faceImg);
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        // The listener is called without a null check, so it has to be set before any delete
        // button can be tapped. Closing the swipe afterwards puts the row back in its resting
        // state.
        convertView.findViewById(R.id.deletes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyItemClickListener.onclickDelete(position);
                swipeLayout.close();
            }
        });
        ProductBean.ContentEntity.Content resultBean = mContentEntities.get(position);

        // Empty or null values are written as an empty string rather than skipped, so a reused row
        // never keeps text from the item it showed before.
        if (!TextUtils.isEmpty(resultBean.getDescript())) {
            title.setText(resultBean.getDescript());
        } else {
            title.setText("");
        }

        if (!TextUtils.isEmpty(resultBean.getComment())) {
            content.setText(resultBean.getComment());
        } else {
            content.setText("");
        }

        if (!TextUtils.isEmpty(resultBean.getPrice())) {
            price.setText(resultBean.getPrice());
        } else {
            price.setText("");
        }
        // The label in txt_save is switched together with the value, and an empty value shows as 0
        // in both cases.
        if (type == 1) {
            save.setText("提成：");
            if (!TextUtils.isEmpty(resultBean.getCommission())) {
                addPrice.setText(resultBean.getCommission());
            } else {
                addPrice.setText("0");
            }
        } else {
            save.setText("库存：");
            if (!TextUtils.isEmpty(resultBean.getStock())) {
                addPrice.setText(resultBean.getStock());
            } else {
                addPrice.setText("0");
            }
        }
        // Without a usable photo URL, the default image is loaded through Glide rather than set
        // directly, so any earlier request on this reused ImageView is replaced. With a URL, the
        // same default image stands as a placeholder while loading.
        if (null == resultBean.getPhoto() || null == resultBean.getPhoto().getUrl() || resultBean.getPhoto().getUrl().equals("")) {
            Glide.with(context)
                    .load(R.mipmap.defaults)
                    .centerCrop()
                    .into(face);
        } else {
            Glide.with(context)
                    .load(resultBean.getPhoto().getUrl())
                    .placeholder(R.mipmap.defaults)
                    .centerCrop()
                    .into(face);
        }
    }

    @Override
    public int getCount() {
        // getCount and getItem read the list that was passed in, so later changes to that list
        // appear once the adapter is told its data changed.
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

    //定义回调借口实现相应的监听器，调用接口
    MethodTools.ItemClickforEditOrDelete MyItemClickListener;

    public MethodTools.ItemClickforEditOrDelete getMyItemClickListener() {
        return MyItemClickListener;
    }

    public void setMyItemClickListener(MethodTools.ItemClickforEditOrDelete myItemClickListener) {
        MyItemClickListener = myItemClickListener;
    }

    /**
     * Same effect as setMyItemClickListener.
     */
    public void addListener(MethodTools.ItemClickforEditOrDelete MyItemClickListener) {
        this.MyItemClickListener = MyItemClickListener;
    }
}
