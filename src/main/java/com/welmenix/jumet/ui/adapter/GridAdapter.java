/*
 * Drives an image-picking grid that shows the chosen images plus one trailing "add" cell, up to
 * nine images. getCount adds the extra cell only while fewer or more than nine images exist, and
 * getView draws the add icon at the position equal to the list size. Each image cell's delete icon
 * reports its position through the ItemClickListener set with setItemClickListener.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.photo.util.ImageItem;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图片GridView adapter
 */
public class GridAdapter extends BaseAdapter {
    private LayoutInflater inflater; // 视图容器
    private List<ImageItem> path;
    private Context context;
    private MethodTools.ItemClickListener itemClickListener;

    public MethodTools.ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(MethodTools.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public GridAdapter(Context context, List<ImageItem> path) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.path = path;

    }


    @Override
    public int getCount() {
        // Three images give 4 cells, three pictures and the add cell. Exactly nine images give 9
        // cells, so the add cell disappears.
        int count = 9;
        if (path.size() != 9) {
            Log.e("co", "" + path.size());
            count = path.size() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int arg0) {
        Log.e("s", "" + arg0);
        // The trailing add cell has no backing item, so null is returned for it.
        return arg0 == path.size() ? null : path.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;

        if (convertView == null) {

            // Passing the parent with attach set to false gives the cell layout params from the
            // grid without adding it to the grid yet.
            convertView = inflater.inflate(R.layout.item_edit_grida,
                    parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.delete = (ImageView) convertView
                    .findViewById(R.id.delete);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The cell right after the last image is the add cell, with its delete icon hidden.
        if (position == path.size()) {
            holder.image.setImageResource(R.mipmap.icon_addpic_unfocused);
            holder.delete.setVisibility(View.GONE);

            if (position == 9) {
                holder.image.setVisibility(View.GONE);

            }
        } else {
            // Turned back on for image cells, because a recycled view may have been the add cell.
            holder.delete.setVisibility(View.VISIBLE);
            // Both branches load the image path. A non-empty image id only adds the default
            // placeholder while loading.
            if(path.get(position).getImageId()!=null && !"".equals(path.get(position).getImageId())) {
                Glide.with(context)
                        .load(path.get(position).getImagePath())
                        .placeholder(R.mipmap.defaults) .centerCrop()
                        .into(holder.image);
            }else{
                Glide.with(context)
                        .load(path.get(position).getImagePath())
                        .centerCrop()
                        .into(holder.image);
            }

        }
        // Set on every cell, including the add cell, where the delete icon is hidden and so cannot
        // be tapped.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onclicktrue(position);
                }
            }
        });

        return convertView;

    }
    public class ViewHolder{
        public ImageView image,delete;

    }
}
