/*
 * Lists shop titles in one of three row layouts, chosen by the flag passed at construction. Flags
 * 1 and 2 use layouts whose title view is shopName, and flag 3 uses one whose title view is tv.
 * Rows are recycled through a ViewHolder kept in the view tag. Only with flag 2 is the title
 * clickable, and a tap passes the row position to the onChangeStore callback set with setItem.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.ShopBean;

import java.util.List;

public class ShopAdapter extends BaseAdapter {
    private List<ShopBean.ContentEntity> infos;
    private Context context;
    /**
     * Callback used only by flag 2 rows. It is exposed through the no-argument getItem, which is a
     * different method from the adapter's getItem(int).
     */
    private onChangeStore item;

    public onChangeStore getItem() {
        return item;
    }

    public void setItem(onChangeStore item) {
        this.item = item;
    }

    /**
     * Set only in the constructor, so every recycled view this adapter receives was inflated with
     * the same layout.
     */
    private int flag;

    public interface onChangeStore{
        void changeShop(int position);
    }

    public ShopAdapter(List<ShopBean.ContentEntity> infos, Context context,int flag) {
        this.infos = infos;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return infos == null ? 0 :infos.size() ;
    }

    @Override
    public Object getItem(int position) {
        return infos == null ? null :infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        // Only flags 1, 2 and 3 inflate a layout here.
        if (convertView == null) {
            if (flag==1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shop, null);
            } else if (flag==2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_btn, null);
            } else if (flag==3) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, null);

            }
            holder = new ViewHolder();
            if (flag==3) {
                holder.name = (TextView) convertView.findViewById(R.id.tv);
            } else {
                holder.name = (TextView) convertView.findViewById(R.id.shopName);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions come from getCount, which is 0 when infos is null, so infos is non-null here.
        String info = infos.get(position).getTitle();
        holder.name.setText(info);
        if (flag==2) {
            // The listener is reset on each bind, so a reused row reports its current position.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        item.changeShop(position);
                    }
                }
            });
        }
        return convertView;
    }
    public class ViewHolder {
        TextView name;
    }
}
