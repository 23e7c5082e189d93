/*
 * Shows guests in swipeable rows: generateView inflates item_guest1 and fillValues binds name,
 * phone, birthday badge and a circular avatar. The bianji and delete controls report the row
 * position through the listener set with addListener, then close the swipe. addData swaps the
 * whole backing list and getData returns it; getCount reads that list directly.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.GuestListBean;
import com.welmenix.jumet.ui.myview.GlideCircleTransform;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

/**
 * 客户
 */
public class GuestAdapter1 extends BaseSwipeAdapter {
    List<GuestListBean.ContentEntity> bean;
    MethodTools.ItemClickforEditOrDelete MyItemClickListener;
    private Context context;

    public GuestAdapter1(List<GuestListBean.ContentEntity> bean, Context context) {
        this.bean = bean;
        this.context = context;

    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        View v;
            v = LayoutInflater.from(context).inflate(R.layout.item_guest1, null);

        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        TextView employeeNames, employeeTels;
        ImageView employees, imgBirth;
        employeeNames = (TextView) convertView.findViewById(R.id.guestName);
        employeeTels = (TextView) convertView.findViewById(R.id.guestTel);
        employees = (ImageView) convertView.findViewById(R.id.guestImg);
        imgBirth = (ImageView) convertView.findViewById(R.id.img_birth);
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        convertView.findViewById(R.id.bianji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so addListener must be called before any row is tapped.
                // Here bianji reports an edit.
                MyItemClickListener.onclickEdit(position);
                swipeLayout.close();
            }
        });
        convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyItemClickListener.onclickDelete(position);
                swipeLayout.close();
            }
        });

        // An isBirthday value of 1 shows the badge; INVISIBLE keeps its space so the text does not
        // shift.
        if (bean.get(position).getIsBirthday() == 1) {
            imgBirth.setVisibility(View.VISIBLE);
        } else {
            imgBirth.setVisibility(View.INVISIBLE);
        }
        employeeNames.setText(bean.get(position).getRealname());
        employeeTels.setText(bean.get(position).getPhone());
        if (!"".equals(bean.get(position).getPhoto()) && bean.get(position).getPhoto() != null) {
            Glide.with(context)
                    .load(bean.get(position).getPhoto().getUrl())
                    .crossFade().placeholder(R.mipmap.headimg)
                    .transform(new GlideCircleTransform(context)).into(employees);
        } else {
            // Without a photo, the default head image is still loaded through Glide with the
            // circular transform, so every avatar has the same shape.
            Glide.with(context)
                    .load(R.mipmap.headimg)
                    .crossFade()
                    .transform(new GlideCircleTransform(context)).into(employees);
        }

    }

    public List<GuestListBean.ContentEntity> getData() {
        return this.bean;
    }

    /**
     * Replaces the list reference without notifying the view, so the caller has to call
     * notifyDataSetChanged for the list to redraw. A null list would make getCount throw.
     */
    public void addData(List<GuestListBean.ContentEntity> bean) {
        this.bean = bean;

    }

    @Override
    public int getCount() {
        // Requires a non-null list and adds no header row, so positions map one to one onto list
        // entries.
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void addListener(MethodTools.ItemClickforEditOrDelete MyItemClickListener) {
        this.MyItemClickListener = MyItemClickListener;
    }
}
