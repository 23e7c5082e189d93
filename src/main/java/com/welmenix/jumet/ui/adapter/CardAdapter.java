/*
 * Builds rows for card items (CostListBean.ContentEntity), each with a use counter the user steps
 * up and down and buttons that report back through the onCommitCard listener given to
 * setMyItemClickListener. Each getView call rebinds the recycled holder and attaches new click
 * handlers. The handlers capture the row position and that row's num and beauty TextViews. Counter
 * changes are written back into the item with setNum, so they survive scrolling. The counter stays
 * between 1 and timesRest. When timesRest is "0", the commit button is greyed and unhooked and the
 * count is forced to "0".
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.CostListBean;

import java.util.List;

public class CardAdapter extends BaseAdapter {
    Context context;

    List<CostListBean.ContentEntity> datas;

    /**
     * May be null; every click handler checks it before calling, so clicks before a listener is
     * set do nothing.
     */
    onCommitCard MyItemClickListener;

    public onCommitCard getMyItemClickListener() {
        return MyItemClickListener;
    }

    public void setMyItemClickListener(onCommitCard myItemClickListener) {
        MyItemClickListener = myItemClickListener;
    }

    public CardAdapter(Context context, List<CostListBean.ContentEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guestdetail_card, null);
            holder.second = (TextView) convertView.findViewById(R.id.second);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.beauty = (TextView) convertView.findViewById(R.id.beauty);
            holder.items = (TextView) convertView.findViewById(R.id.items);
            holder.selectBeauty = (Button) convertView.findViewById(R.id.selectBeauty);
            holder.add = (Button) convertView.findViewById(R.id.add);
            holder.subtract = (Button) convertView.findViewById(R.id.subtract);
            holder.commit = (Button) convertView.findViewById(R.id.commit);
            holder.selectimg = (ImageView) convertView.findViewById(R.id.selectimg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Final locals let the anonymous listeners below capture this row's item and views; each
        // bind replaces the previous listeners, so a recycled view always acts on its current
        // position.
        final CostListBean.ContentEntity item = datas.get(position);
        final TextView num = holder.num;
        final TextView beauty = holder.beauty;

        holder.selectimg.setVisibility(View.VISIBLE);
        holder.selectBeauty.setVisibility(View.VISIBLE);
        /**
         * 选择美女入口
         */
        holder.selectBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyItemClickListener != null) {
                    // Passing the TextView lets the host write the chosen name straight into this
                    // row; the beauty label itself triggers the same callback.
                    MyItemClickListener.chooseBeauty(position, beauty);
                }
            }
        });


        beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyItemClickListener != null) {
                    MyItemClickListener.chooseBeauty(position, beauty);
                }
            }
        });


        // A null or empty description shows blank text rather than what a recycled view last
        // displayed; the clerk name below follows the same rule.
        if (TextUtils.isEmpty(item.getDescript())) {
            holder.items.setText("");
        } else {
            holder.items.setText(item.getDescript());
        }
        if (TextUtils.isEmpty(item.getClerkName())) {
            holder.beauty.setText("");
        } else {
            holder.beauty.setText(item.getClerkName());
        }
        // The counter starts from the item's stored num, which the add and subtract handlers keep
        // updated, so scrolling away and back keeps the user's count.
        holder.num.setText(item.getNum());


        /**
         * 如果次数为0
         */
        if ("0".equals(item.getTimesRest())) {

            // The "0".equals form also copes with a null timesRest, which falls to the enabled
            // branch.
            holder.commit.setBackground(context.getResources().getDrawable(R.drawable.unclick));
            holder.commit.setTextColor(context.getResources().getColor(R.color.bottom));
            // 复用的视图可能还带着上一项的提交监听
            holder.commit.setOnClickListener(null);

            // Setting both the view and the item to "0" keeps the stored count in line with no
            // remaining uses; with num at 0, add (0 < 0) and subtract (0 > 1) both do nothing.
            num.setText("0");
            item.setNum("0");

        } else {
            holder.commit.setTextColor(context.getResources().getColor(R.color.white));
            holder.commit.setBackground(context.getResources().getDrawable(R.drawable.btn_red));
            holder.commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyItemClickListener != null) {
                        // Sends the count currently displayed, e.g. "3", as a string.
                        MyItemClickListener.commitCard(position, num.getText().toString());
                    }
                }
            });
        }


        /**
         * 减少 次数
         */
        holder.subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound is 1: "2" becomes "1", and pressing again at "1" changes nothing.
                if (Integer.parseInt(num.getText().toString()) > 1) {
                    num.setText((Integer.parseInt(num.getText().toString()) - 1) + "");
                    item.setNum(num.getText().toString());
                }

            }

        });

        /**
         * 添加次数
         */

        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Upper bound is timesRest: with timesRest "5", a press at "4" gives "5" and
                // further presses are ignored.
                if (Integer.parseInt(num.getText().toString()) < Integer.parseInt(item.getTimesRest())) {
                    num.setText((Integer.parseInt(num.getText().toString()) + 1) + "");
                    item.setNum(num.getText().toString());
                }

            }
        });


        // Shows remaining over total uses, e.g. "3/10".
        holder.second.setText(item.getTimesRest() + "/" + item.getTimesTotal());


        return convertView;
    }

    /**
     * Host callbacks: chooseBeauty receives the row position and name label, and commitCard
     * receives the position and chosen count.
     */
    public interface onCommitCard {

        void chooseBeauty(int postion, TextView tv);

        void commitCard(int postion, String num);

    }

    public class ViewHolder {

        TextView second, num, beauty, items;

        Button add,subtract;

        Button commit,selectBeauty;

        ImageView selectimg;

    }

}
