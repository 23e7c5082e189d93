/*
 * Backs a list of news items, each row showing text, a click count, an optional image and a like
 * checkbox. getView binds a row from the shared list and wires the checkbox to send an add-like or
 * delete-like request through MyOkHttpClient. Each request gets its own Handler from replyFor,
 * which passes the reply on to handler. On success handler writes the new like flag and count into
 * the list, and each reply it handles rebinds the rows with notifyDataSetChanged.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.InfoBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

public class InfoAdapter extends BaseAdapter {
    /**
     * Shared with the caller; rows read it by position, and handler writes like results back into
     * its elements.
     */
    private List<InfoBean.ContentEntity> infos;
    /**
     * selectPosition and like hold the row and direction of the reply being handled. Each request's
     * own reply handler sets them before handler applies a successful reply to these two values.
     */
    private int selectPosition;
    private Context context;
    private boolean like;
    private MyOkHttpClient myOkHttpClient;

    public InfoAdapter(List<InfoBean.ContentEntity> infos, Context context) {
        this.infos = infos;
        this.context = context;
         myOkHttpClient = new MyOkHttpClient(context);
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos == null ? null : infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // attachToRoot is false because the ListView adds the row itself; the parent only supplies
        // layout parameters.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_info, parent, false);
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.see = (TextView) convertView.findViewById(R.id.see);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.like = (CheckBox) convertView.findViewById(R.id.like);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final InfoBean.ContentEntity info = infos.get(position);

        holder.content.setText(info.getContent());
        holder.title.setText(info.getTitle());
        holder.see.setText(info.getClick());
        final CheckBox box = holder.like;
        //判断是否有图
        if (info.getPhoto() == null || info.getPhoto().equals("")) {
            holder.img.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may still show the
            // previous item's state.
            holder.img.setVisibility(View.VISIBLE);
            Glide.with(context).load(info.getPhoto().getUrl()).placeholder(R.mipmap.defaults).centerCrop().into(holder.img);
        }
        //设置 是否点赞
        if ("1".equals(info.getMylike())) {
            // Only the string "1" means liked; any other value, null included, gets the unliked
            // style.
            box.setChecked(true);
            box.setTextColor(Color.RED);
            Drawable nav_up = context.getResources().getDrawable(R.mipmap.rmzx_icon3_12);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size first.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            box.setCompoundDrawables(nav_up, null, null, null);
        } else {
            box.setChecked(false);
            box.setTextColor(context.getResources().getColor(R.color.bottom));
            Drawable nav_up = context.getResources().getDrawable(R.mipmap.rmzx_icon3h_03);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            box.setCompoundDrawables(nav_up, null, null, null);
        }
        box.setText(info.getLike() + "");
        // Clicks disable the box, and only this rebind enables it again. Every reply
        // triggers the rebind through notifyDataSetChanged.
        box.setClickable(true);

        // Read once per bind and captured by the listener, so a login change takes effect only
        // when the row is bound again.
        final boolean isGuest = (Boolean) SP.get(context, "GUEST", false);
        //点赞 ， 删除
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGuest) {
                    // The tap has already checked the box, so it is unchecked again and no request
                    // goes out.
                    box.setChecked(false);
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    CheckBox c = (CheckBox) v;
                    selectPosition = position;
                    // CheckBox flips its state before the listener runs, so isChecked is what the
                    // user asked for: checked sends addlike, unchecked sends dellike.
                    if (c.isChecked()) {
                        like = true;
                        c.setClickable(false);
                        myOkHttpClient.like("http://api.example:8080/api/index.php/news/addlike", info.getId(), MethodTools.getId(context), replyFor(position, true));
                    } else {
                        like = false;
                        c.setClickable(false);
                        myOkHttpClient.like("http://api.example:8080/api/index.php/news/dellike", info.getId(), MethodTools.getId(context), replyFor(position, false));
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Binding the row and direction into each request's Handler lets a reply update the item it
     * was sent for, even if another row was clicked in the meantime.
     */
    private Handler replyFor(final int row, final boolean add) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                selectPosition = row;
                like = add;
                handler.handleMessage(msg);
            }
        };
    }

    /**
     * msg.obj is read as a string. A what of 1 carries JSON parsed into Bean, where returnNo
     * "0000" means success; a what of 2 carries text shown as a toast. Other codes do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            Log.i("like", data);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(data, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        InfoBean.ContentEntity info = infos.get(selectPosition);
                        if (like) {
                            info.setMylike("1");
                            // The count is a numeric string: liking at "12" stores "13", and
                            // unliking at "12" stores "11".
                            info.setLike((Integer.parseInt(info.getLike()) + 1) + "");
                        } else {
                            info.setMylike("0");
                            info.setLike((Integer.parseInt(info.getLike()) - 1) + "");
                        }
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        // The list is unchanged here, so the rebind returns the checkbox to its
                        // earlier state and count.
                        notifyDataSetChanged();
                    }
                    break;
                case 2:
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    public class ViewHolder {
        TextView content;
        TextView title;
        TextView see;
        ImageView img;
        CheckBox like;
    }
}
