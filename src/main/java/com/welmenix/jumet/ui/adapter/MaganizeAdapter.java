/*
 * Backs a list of magazine entries, each holding a more list of issues and a page index that
 * chooses which issue its row shows. getView binds that issue's title, click count and cover, and
 * wires the next label to swap between two issues in place. The swap writes the new page back into
 * the entry, so a later rebind of the row shows the same issue. An entry with no issues shows
 * fixed placeholder values.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.MaganizeBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class MaganizeAdapter extends BaseAdapter {
    private List<MaganizeBean.ContentEntity> data;
    private Context context;

    public MaganizeAdapter(Context context, List<MaganizeBean.ContentEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_maganize, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.localTitle);
            holder.see = (TextView) convertView.findViewById(R.id.see);
            holder.next = (TextView) convertView.findViewById(R.id.localNext);
            holder.img = (ImageView) convertView.findViewById(R.id.localImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MaganizeBean.ContentEntity Bean = data.get(position);
        final MaganizeBean.ContentEntity entity = Bean;
        final ImageView imageView = holder.img;
        final TextView title = holder.name;
        final TextView next = holder.next;
        final TextView see = holder.see;
        if (Bean.getMore() == null || "".equals(Bean.getMore()) || Bean.getMore().isEmpty()) {
            holder.see.setText("0");
            // Clearing cancels any load still pending from the row's previous item, so it cannot
            // replace the placeholder set next.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.mipmap.maganizelodes);
            next.setText("");
            holder.name.setText("无");
            // An empty listener replaces the one a recycled row may still hold, so taps do nothing
            // here.
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            // page indexes more directly; the labels below cover only pages 0 and 1.
            MaganizeBean.ContentEntity.MoreEntity info = Bean.getMore().get(Bean.getPage());
            if (Bean.getPage() == 0) {
                next.setText("上一期");
            } else if (Bean.getPage() == 1) {
                next.setText("下一期");
            }
            holder.name.setText(info.getTitle());
            holder.see.setText(info.getClick());
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an entry with exactly two issues can swap. Tracing from page 0: the
                    // label 上一期 becomes 下一期, page becomes 1, and the second issue's cover, count
                    // and title replace the first's; another tap reverses both. The captured views
                    // belong to this row's holder, so the swap updates the row without a rebind.
                    if (entity.getMore().size() == 2) {
                        //改变 上一期 下一期
                        if ("下一期".equals(next.getText().toString())) {
                            next.setText("上一期");
                        } else {
                            next.setText("下一期");
                        }
                        if (entity.getPage() == 0) {
                            entity.setPage(1);
                            MaganizeBean.ContentEntity.MoreEntity infos = entity.getMore().get(entity.getPage());
                            if (infos.getPhoto() != null) {
                                Glide.with(context).load(infos.getPhoto().getUrl()).placeholder(R.mipmap.maganizelodes).into(imageView);
                            } else {
                                // Without a photo, Glide loads a local image instead of a URL, so
                                // any earlier load into the view is replaced.
                                Glide.with(context).load(R.mipmap.maganizelode).into(imageView);
                            }
                            see.setText(infos.getClick());
                            title.setText(infos.getTitle());
                        } else if (entity.getPage() == 1) {
                            entity.setPage(0);
                            MaganizeBean.ContentEntity.MoreEntity infos = entity.getMore().get(entity.getPage());
                            if (infos.getPhoto() != null) {
                                Glide.with(context).load(infos.getPhoto().getUrl()).placeholder(R.mipmap.maganizelodes).into(imageView);
                            } else {
                                Glide.with(context).load(R.mipmap.maganizelode).into(imageView);
                            }
                            see.setText(infos.getClick());
                            title.setText(infos.getTitle());
                        }
                    } else if (entity.getMore().size() == 1) {
                        // A single issue has nothing to swap to, so only a toast is shown.
                        Toast.makeText(context, "无上一期", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            if (info.getPhoto() != null) {
                Glide.with(context).load(info.getPhoto().getUrl()).placeholder(R.mipmap.maganizelodes).into(holder.img);
            } else {
                Glide.with(context).load(R.mipmap.maganizelode).into(imageView);
            }
        }

        return convertView;
    }

    /**
     * Holds one row's views; it is kept in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        TextView name;
        TextView next;
        TextView see;
        ImageView img;
    }
}
