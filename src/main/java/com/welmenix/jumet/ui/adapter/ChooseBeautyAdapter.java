/*
 * Lists employees (EmployeeListBean.ContentEntity) with a tick icon and lets the user select at
 * most three by tapping a row. The selection is kept in each entity's choose flag, while the
 * public count field tracks how many are selected. A caller restoring earlier picks must set count
 * with setCount to match the flags. Each tap flips the flag, adjusts count and calls
 * notifyDataSetChanged so the visible icons are redrawn from the flags.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.EmployeeListBean;

import java.util.List;

/**
 * Info: 选择美女
 */
public class ChooseBeautyAdapter extends BaseAdapter {
    private Context context;
    List<EmployeeListBean.ContentEntity> bean;


    /**
     * Must equal the number of entities whose choose flag is set, since only this number, not the
     * flags, is checked against the limit.
     */
    public int count = 0; // 记录已经选择的个数

    public ChooseBeautyAdapter(Context context, List<EmployeeListBean.ContentEntity> bean) {
        this.context = context;
        this.bean = bean;
    }

    public void setCount(int count) {
        this.count = count;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_beauty, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon is reset from the flag on every bind because a recycled view may carry another
        // row's icon.
        if (bean.get(position).isChoose()) {
            holder.mIvChoose.setImageResource(R.mipmap.ic_selected_blue);
        } else {
            holder.mIvChoose.setImageResource(R.mipmap.ic_unselected_blue);
        }

        holder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.get(position).isChoose()) {
                    bean.get(position).setChoose(false);
                    count--;
                    notifyDataSetChanged();
                } else {
                    // With three chosen, tapping a fourth row only shows a toast; tapping a chosen
                    // row drops count to 2 and frees a slot.
                    if (count == 3) {
                        Toast.makeText(context, "最多只能选择三个", Toast.LENGTH_SHORT).show();
                    } else {
                        count++;
                        bean.get(position).setChoose(true);
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // A null or empty name or phone is written as "" so a recycled row does not keep the
        // previous employee's text.
        if (TextUtils.isEmpty(bean.get(position).getNickname())) {
            holder.mTxtName.setText("");
        } else {
            holder.mTxtName.setText(bean.get(position).getNickname());
        }

        if (TextUtils.isEmpty(bean.get(position).getPhone())) {
            holder.mTxtTel.setText("");
        } else {
            holder.mTxtTel.setText(bean.get(position).getPhone());
        }


        return convertView;
    }

    /**
     * Static holder whose four fields are filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.iv_choose)
        ImageView mIvChoose;
        @Bind(R.id.txt_name)
        TextView mTxtName;
        @Bind(R.id.txt_tel)
        TextView mTxtTel;
        @Bind(R.id.ll_content)
        LinearLayout mLlContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
