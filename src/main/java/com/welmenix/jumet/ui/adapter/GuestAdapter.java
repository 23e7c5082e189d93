/*
 * Shows guests in a plain list with name, phone, a birthday badge and a circular avatar. Views are
 * recycled through a tag-stored ViewHolder, and a null list shows no rows.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.GuestListBean;
import com.welmenix.jumet.ui.myview.GlideCircleTransform;
import com.bumptech.glide.Glide;

import java.util.List;

public class GuestAdapter extends BaseAdapter {
    private Context context;
    List<GuestListBean.ContentEntity> bean;

    public GuestAdapter(Context context, List<GuestListBean.ContentEntity> bean) {
        this.context = context;
        this.bean = bean;

    }

    @Override
    public int getCount() {
        return bean == null ? 0 : bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean == null ? null : bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guest, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.guestName);
            holder.tel = (TextView) convertView.findViewById(R.id.guestTel);
            holder.img = (ImageView) convertView.findViewById(R.id.guestImg);
            holder.imgBirth = (ImageView) convertView.findViewById(R.id.img_birth);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An isBirthday value of 1 shows the badge. INVISIBLE still reserves its space, so the row
        // layout does not shift.
        if (bean.get(position).getIsBirthday() == 1) {
            holder.imgBirth.setVisibility(View.VISIBLE);
        } else {
            holder.imgBirth.setVisibility(View.INVISIBLE);
        }
        holder.name.setText(bean.get(position).getRealname());
        holder.tel.setText(bean.get(position).getPhone());
        // A non-null photo loads its URL with the default head image as placeholder, fading in and
        // cropped to a circle.
        if (!"".equals(bean.get(position).getPhoto()) && bean.get(position).getPhoto() != null) {
            Glide.with(context)
                    .load(bean.get(position).getPhoto().getUrl())
                    .placeholder(R.mipmap.headimg).
                    crossFade().transform(new GlideCircleTransform(context)).into(holder.img);
        } else {
            // Cancels any Glide request still pending on this recycled ImageView, so an earlier
            // row's avatar cannot arrive later and overwrite the default.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.mipmap.headimg);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView name, tel;
        ImageView img, imgBirth;
    }
}
