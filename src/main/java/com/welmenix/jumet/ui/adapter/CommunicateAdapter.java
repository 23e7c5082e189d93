/*
 * Binds a list of communication posts to list rows. It inflates one of two row layouts according
 * to the tag given to the constructor, and in tag 2 rows it wires delete and edit buttons to an
 * onDoCommunicate callback installed through setCommunicate. Each row shows the post text, a
 * formatted time, location, reply count, nickname and a circular avatar loaded with Glide. Photos
 * go into a nested three-column grid fed by the inner ImageAdapter. That adapter sizes every cell
 * from the current screen width.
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
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.CommunicateBean;
import com.welmenix.jumet.ui.myview.GlideCircleTransform;
import com.welmenix.jumet.ui.myview.MyNoScrolGridView;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;

import java.util.List;

public class CommunicateAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports 0 rows and getView is never asked for a
     * position.
     */
    private List<CommunicateBean.ContentEntity> datas;
    private Context context;
    private onDoCommunicate doCommunicate;
    /**
     * Read twice in getView: once to pick the layout when inflating, and again to decide whether
     * the delete and edit buttons get listeners. Only the values 1 and 2 select a layout.
     */
    private int tag;//1:为交流中心,2:管理
    private MyOkHttpClient myOkHttpClient;

    public CommunicateAdapter(List<CommunicateBean.ContentEntity> list, Context context, int tag) {
        this.datas = list;
        this.context = context;
        this.tag = tag;
        myOkHttpClient = new MyOkHttpClient(context);

    }

    public onDoCommunicate getCommunicate() {
        return doCommunicate;
    }

    public void setCommunicate(onDoCommunicate communicate) {
        doCommunicate = communicate;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list was given; otherwise indexes the list directly, so the
        // position must be below getCount().
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is built only when a fresh row is inflated and is stored as the view's tag. Its
        // deletes and edit fields are filled only for the manager layout (tag 2).
        if (convertView == null) {
            holder = new ViewHolder();
            if (tag == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_communicate_center, null);
            } else if (tag == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_communicate_manager, null);
                holder.deletes = (TextView) convertView.findViewById(R.id.deletes);
                holder.edit = (TextView) convertView.findViewById(R.id.edit);
            }
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.imgs = (MyNoScrolGridView) convertView.findViewById(R.id.imgs);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MethodTools.getId(context);

        // Held in a final local so the click listeners below capture this row's entry and not
        // whatever the recycled view shows later.
        final CommunicateBean.ContentEntity communicate = datas.get(position);
        holder.content.setText(communicate.getContent());
        holder.time.setText(MethodTools.getStandardDate(communicate.getTimeline()));
        holder.location.setText(communicate.getLocation());
        holder.num.setText(communicate.getReply());
        // A null avatar falls back to the default head image, loaded without the circular
        // transform.
        if (communicate.getAvator() != null) {
            Glide.with(context)
                    .load(communicate.getAvator())
                    .transform(new GlideCircleTransform(context))
                    .placeholder(R.mipmap.headimg).into(holder.img);
        } else {
            Glide.with(context)
                    .load(R.mipmap.headimg)
                    .into(holder.img);
        }
        holder.name.setText(communicate.getNickname());
        if (tag == 2) {
            // Listeners are replaced on every bind because a recycled row may previously have
            // shown another position. Each new listener captures the current id and position.
            holder.deletes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive before setCommunicate has installed a callback are
                    // ignored.
                    if (doCommunicate != null) {
                        doCommunicate.deleteCommunicate(communicate.getId(), position);
                    }
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (doCommunicate != null) {
                        doCommunicate.editCommunicate(position);
                    }
                }
            });
        }

        // A null photo list hides the grid. A non-null but empty list still shows it, with
        // ImageAdapter reporting 0 cells.
        if (communicate.getPhoto() != null) {
            holder.imgs.setVisibility(View.VISIBLE);
            holder.imgs.setNumColumns(3);
            // A new ImageAdapter is created on each bind, so the grid always reflects the entry
            // now bound to this row.
            holder.imgs.setAdapter(new ImageAdapter(context, communicate.getPhoto()));
        } else {
            holder.imgs.setVisibility(View.GONE);
        }
        // Reapplied on every bind, since a recycled row keeps whatever click, press and enabled
        // state its grid had before.
        holder.imgs.setClickable(false);
        holder.imgs.setPressed(false);
        holder.imgs.setEnabled(false);
        return convertView;
    }

    public class ViewHolder {
        TextView content, name, num, location, time, deletes, edit;
        ImageView img;
        MyNoScrolGridView imgs;
    }

    private class ImageAdapter extends BaseAdapter {
        private List<CommunicateBean.ContentEntity.PhotoEntity> urls;
        private Context mContext;

        public ImageAdapter(Context context, List<CommunicateBean.ContentEntity.PhotoEntity> urls) {
            mContext = context;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls == null ? null : urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Converts dip to pixels by multiplying by the display density and adding 0.5 before
         * truncating. For example, 95 dip at density 2.75 gives 261.25 + 0.5 = 261.75, which
         * becomes 261.
         */
        public int dip2px(Context context, double dipValue) {
            // 获取当前手机的像素密度
            float fontScale = context.getResources().getDisplayMetrics().density;
            return (int) (dipValue * fontScale + 0.5f);// 四舍五入
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder1 viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_comment_photo, null);
                viewHolder = new ViewHolder1();
                viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_comment);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder1) convertView.getTag();
            }
            int windowsWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Each cell's height is one third of the screen width left after 95 dip. For example,
            // a 1080 px wide screen at density 3 gives (1080 - 285) / 3 = 265 px.
            params.height = (windowsWidth - dip2px(mContext, 95)) / 3;
            viewHolder.img.setLayoutParams(params);
            // A null or empty URL shows the default picture instead of attempting a network load.
            if (urls.get(position).getUrl() != null && !urls.get(position).getUrl().equals("")) {
                Glide.with(mContext)
                        .load(urls.get(position).getUrl())
                        .centerCrop().placeholder(R.mipmap.defaults).into(viewHolder.img);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.defaults)
                        .centerCrop()
                        .into(viewHolder.img);
            }

            return convertView;
        }

        public class ViewHolder1 {
            ImageView img;
        }
    }

    /**
     * Edit receives only the row position, while delete also receives the entry's id.
     */
    public interface onDoCommunicate {
        void editCommunicate(int position);

        void deleteCommunicate(String id, int pos);
    }
}
