/*
 * Supplies a ViewPager with one zoomable image per page, loaded from each entry's URL, and
 * forwards a tap's page index to an optional callback. Pages are built fresh each time and removed
 * when the pager drops them.
 */
package com.welmenix.jumet.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.MaganizeContentBean;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 杂志内容页：每页一张可缩放的大图，点击图片交给onPhotoClickDo
 */
public class GalleryPhotoViewAdapter extends PagerAdapter {
    private List<MaganizeContentBean.ContentEntity.PhotoEntity> data;
    private onPhotoClickDo onPhotoClickDo;

    public interface onPhotoClickDo {
        void onPhotoClick(int position);
    }

    public GalleryPhotoViewAdapter(List<MaganizeContentBean.ContentEntity.PhotoEntity> data) {
        this.data = data;
    }

    public void setOnPhotoClickDo(onPhotoClickDo onPhotoClickDo) {
        this.onPhotoClickDo = onPhotoClickDo;
    }

    @Override
    public int getCount() {
        // Unlike the list adapters, data is used without a null check, so it must be non-null from
        // construction.
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        Glide.with(container.getContext()).load(data.get(position).getUrl()).placeholder(R.mipmap.managizel).into(photoView);
        // The callback field is read at tap time, so a listener set after the pages were built
        // still receives taps.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (onPhotoClickDo != null) {
                    onPhotoClickDo.onPhotoClick(position);
                }
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view itself is the page key. isViewFromObject compares against it and destroyItem
        // casts it back, so all three must keep returning and expecting the same view.
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
