/*
 * Backs a swipeable product list. generateView inflates each row from item_product_content, and
 * BaseSwipeAdapter then calls fillValues to fill that row from the Content at its index and wire
 * its delete button. The group index given to the constructor is kept in positions. When delete is
 * tapped, it goes to the ItemOnClickListener together with the item and its row index. The
 * listener is optional and can be set or replaced at any time, because the click handler reads the
 * field only when it fires.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.ProductBean;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

//产品管理的Adapter.
public class ProductContentAdapter extends BaseSwipeAdapter {
    private List<ProductBean.ContentEntity.Content> infos;
    private Context context;
    /**
     * Group index from the constructor, not a row index; fillValues passes it as the group
     * argument of deletes.
     */
    private int positions;

    ItemOnClickListener MyonClickListener;
    public ItemOnClickListener getMyonClickListener() {
        return MyonClickListener;
    }
    public void setMyonClickListener(ItemOnClickListener myonClickListener) {
        MyonClickListener = myonClickListener;
    }
    public class ViewHolder {
        TextView content, title, price, addPrice;
        ImageView img;
    }

    /**
     * Callback for the delete button; it receives the Content at the tapped row, the adapter's
     * group index and the row index.
     */
    public interface ItemOnClickListener{
        void deletes(ProductBean.ContentEntity.Content deductEarnings, int group, int position);
    }

    public ProductContentAdapter(List<ProductBean.ContentEntity.Content> infos, Context context,  int position) {
        super();
        this.infos = infos;
        this.context = context;
        this.positions = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return null == infos ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        return null == infos ? null : infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_product_content, null);
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        TextView content, title, price, addPrice;
        ImageView img;
        content = (TextView) convertView.findViewById(R.id.content);
        title = (TextView) convertView.findViewById(R.id.title);
        img = (ImageView) convertView.findViewById(R.id.faceImg);
        price = (TextView) convertView.findViewById(R.id.price);
        addPrice = (TextView) convertView.findViewById(R.id.addPrice);
        ProductBean.ContentEntity.Content info = infos.get(position);
        final SwipeLayout layout
                = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        convertView.findViewById(R.id.deletes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing. The item is read again from infos at
                // tap time, so it is whatever sits at that index when the button is pressed.
                if( MyonClickListener != null){
                    MyonClickListener.deletes(infos.get(position),positions,position);
                }
            }
        });
        content.setText(info.getComment());
        title.setText(info.getDescript());
        // With no photo, a null URL or an empty URL, any pending load on img is cleared and img is
        // left empty.
        if (null == info.getPhoto() || null == info.getPhoto().getUrl() || info.getPhoto().getUrl().equals("")) {
            Glide.clear(img);
            img.setImageDrawable(null);
        } else {
            Glide.with(context)
                    .load(info.getPhoto().getUrl())
                    .centerCrop()
                    .into(img);
        }
        // Price and commission are written after fixed prefixes, so a null value shows as the text
        // null after its prefix.
        price.setText("￥:" + info.getPrice());
        addPrice.setText("提成金额:" + info.getCommission());
    }
}
