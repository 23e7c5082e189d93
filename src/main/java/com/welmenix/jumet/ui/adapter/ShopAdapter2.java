/*
 * Lists shops by title with a badge count chosen by the type set through setType. Each bind picks
 * one counter from the shop entry by type. It shows the number when above zero and removes the
 * badge otherwise. Call setType before the list first binds, or redraw afterward, because rows
 * read type only while binding.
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

/**
 * 选择门店的列表，type决定门店名后的提示数：1 近期生日的顾客，2 未读预约，13 未读交流回复
 */
public class ShopAdapter2 extends BaseAdapter {
    private List<ShopBean.ContentEntity> infos;
    private Context context;
    /**
     * Defaults to 0, which matches no branch, so every badge stays hidden until setType is called.
     */
    private int type;

    public ShopAdapter2(List<ShopBean.ContentEntity> infos, Context context) {
        this.infos = infos;
        this.context = context;
    }

    /**
     * Changing type does not redraw existing rows by itself.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_num, null);
        }
        ShopBean.ContentEntity info = infos.get(position);
        ((TextView) convertView.findViewById(R.id.shopName)).setText(info.getTitle());
        // Starts at zero so any unlisted type, such as 0 or 5, hides the badge.
        int num = 0;
        if (type == 1) {
            num = info.getBirthdayNum();
        } else if (type == 2) {
            num = info.getReserveNum();
        } else if (type == 13) {
            num = info.getDiscussNum();
        }
        TextView numView = (TextView) convertView.findViewById(R.id.num);
        // With type 2 and a reserve count of 3, the badge reads "3".
        numView.setText(String.valueOf(num));
        // GONE rather than INVISIBLE removes the badge's space, so the shop name fills the row
        // when the count is 0 or negative.
        numView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
