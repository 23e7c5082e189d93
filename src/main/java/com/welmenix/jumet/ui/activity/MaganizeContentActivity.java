/*
 * Shows one issue's photos in two linked views: full pages in a ViewPager and a strip of round
 * thumbnails in a Gallery. Both are backed by one shared list that is filled when the network
 * reply reaches the handler. Choosing a thumbnail or swiping a page keeps the two in step. Each
 * change refreshes a contact bar with the photo's phone, page code and company. Tapping a photo
 * toggles the toolbar, strip and bar, and flag records which state is showing. onCreate must bind
 * views and build both adapters before the request goes out, because the reply writes into data
 * and notifies both adapters.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.GalleryPhotoViewAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.MaganizeContentBean;
import com.welmenix.jumet.ui.myview.GlideCircleTransform;
import com.welmenix.jumet.util.MethodTools;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Receives onPhotoClick from the page adapter, with the position of the tapped page.
 */
public class MaganizeContentActivity extends Activity implements GalleryPhotoViewAdapter.onPhotoClickDo {
    /**
     * mGallery and the gallery field below both refer to the view with id gallery. The rest of the
     * class works through gallery.
     */
    @Bind(R.id.gallery)
    Gallery mGallery;
    private GalleryImageAdapter adapter;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.tel)
    TextView tel;
    @Bind(R.id.telRe)
    RelativeLayout telRe;
    private Gallery gallery;
    @Bind(R.id.company)
    TextView company;
    @Bind(R.id.page)
    TextView page;
    @Bind(R.id.pagel)
    LinearLayout pagel;
    @Bind(R.id.page2)
    LinearLayout page2;
    private MyOkHttpClient myOkHttpClient;
    /**
     * Shared list: the same object is passed to both adapters. The handler refills it with clear
     * plus addAll, so neither adapter needs a new reference.
     */
    private List<MaganizeContentBean.ContentEntity.PhotoEntity> data;
    String id;
    List<PhotoView> images;
    private List<String> mList;
    GalleryPhotoViewAdapter imageAdapter;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    String title;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_maganize);
        // Binding must run before initToolBar and before the listeners below, since those use the
        // bound fields.
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        initToolBar();
        // The loading dialog stays up until the handler receives either message code, and both
        // branches dismiss it.
        dialog = MethodTools.createLoadingDialog(this, "加载中");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        data = new ArrayList<>();
        images = new ArrayList<>();

        // The adapter starts empty and shows pages only after the handler fills data and calls
        // notifyDataSetChanged.
        imageAdapter = new GalleryPhotoViewAdapter(data);
        viewpager.setAdapter(imageAdapter);
        imageAdapter.setOnPhotoClickDo(this);
        gallery = (Gallery) findViewById(R.id.gallery);
        myOkHttpClient = new MyOkHttpClient(this);
        adapter = new GalleryImageAdapter(this, data);
        gallery.setAdapter(adapter);
        // Runs in onCreate, before the first layout pass, so the changed margin is in place when
        // the strip is first measured.
        alignGalleryToLeft(gallery);

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Moves the pager to the chosen thumbnail and has the strip adapter enlarge that
                // thumbnail. The position comes from the strip, so it indexes data directly.
                viewpager.setCurrentItem(position);
                gallery.setSelection(position);
                adapter.setSelectItem(position);
                final MaganizeContentBean.ContentEntity.PhotoEntity photos = (MaganizeContentBean.ContentEntity.PhotoEntity) adapter.getItem(position);
                //判断是否有电话号码
                if (TextUtils.isEmpty(photos.getPhone()) && TextUtils.isEmpty(photos.getPagecode())
                        && TextUtils.isEmpty(photos.getCompany())) {
                    // The whole bar is hidden only when all three fields are empty. Otherwise each
                    // row is shown or hidden on its own below.
                    telRe.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(photos.getPhone())) {
                        tel.setVisibility(View.VISIBLE);
                        // The click listener is replaced on every selection, so the number dialled
                        // is always that of the current photo.
                        tel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + photos.getPhone()));
                                startActivity(intent);
                            }
                        });
                    } else {
                        tel.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(photos.getPagecode())) {
                        pagel.setVisibility(View.VISIBLE);
                        page.setText(photos.getPagecode());
                    } else {
                        pagel.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(photos.getCompany())) {
                        page2.setVisibility(View.VISIBLE);
                        company.setText(photos.getCompany());
                    } else {
                        page2.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moving the strip to the same index keeps the thumbnails in step with swipes.
                gallery.setSelection(position);
                final MaganizeContentBean.ContentEntity.PhotoEntity photos = (MaganizeContentBean.ContentEntity.PhotoEntity) adapter.getItem(position);
                // Restores the bar to match flag, so a swipe while the pictures are shown alone
                // keeps the bar hidden. The check that follows can still hide it when the photo
                // has no phone, page code or company.
                if (!flag) {
                    telRe.setVisibility(View.GONE);
                } else {
                    telRe.setVisibility(View.VISIBLE);
                }
                //判断是否有电话号码
                if (TextUtils.isEmpty(photos.getPhone()) && TextUtils.isEmpty(photos.getPagecode())
                        && TextUtils.isEmpty(photos.getCompany())) {
                    telRe.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(photos.getPhone())) {
                        tel.setVisibility(View.VISIBLE);
                        tel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + photos.getPhone()));
                                startActivity(intent);
                            }
                        });
                    } else {
                        tel.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(photos.getPagecode())) {
                        pagel.setVisibility(View.VISIBLE);
                        page.setText(photos.getPagecode());
                    } else {
                        pagel.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(photos.getCompany())) {
                        page2.setVisibility(View.VISIBLE);
                        company.setText(photos.getCompany());
                    } else {
                        page2.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The request is sent last. Its reply arrives at handler as message code 1 (JSON text) or
        // 2 (error text).
        myOkHttpClient.maganizeContent("http://api.example:8080/api/index.php/journals/getgallery", id, handler);
    }

    private void initToolBar() {
        // title comes from the intent and is shown in the right-hand toolbar text. Back navigation
        // simply calls onBackPressed.
        mTxtRight.setText(title);
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * 将 Gallery 向左偏移对齐
     */
    private void alignGalleryToLeft(Gallery gallery) {
        // The strip is shifted left by a computed amount. Example: screen 1080, thumbnail 200,
        // spacing 10 gives left = 1080 - 200 - 20 = 860, so the left margin becomes -860.
        int width = getWindowManager().getDefaultDisplay().getWidth(); // 获取屏幕宽度
        int imageMargin = getResources().getDimensionPixelSize(R.dimen.gallerywidth); // 获取图片的宽度
        int galleryMargin = getResources().getDimensionPixelSize(R.dimen.galleryspace); // 获取图片间距的宽度

        int left;

        // Only when the screen is no wider than one thumbnail is it centred. Example: width 100,
        // thumbnail 200, spacing 10 gives 50 - 100 - 10 = -60, so the margin becomes +60.
        if (width <= imageMargin)
            left = width / 2 - imageMargin / 2 - galleryMargin;
        else
            left = width - imageMargin - galleryMargin * 2;

        // Edits the existing layout params object in place, keeping the top, right and bottom
        // margins.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
        // 设置左偏移
        mlp.setMargins(-left, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
    }

    /**
     * Created in a field initializer on the activity's thread, so handleMessage runs there and can
     * touch views and adapters directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both message codes carry a String in obj: JSON for code 1, error text for code 2.
            String json = (String) msg.obj;
            Log.i("sss", json);
            switch (msg.what) {
                case 1:
                    // The JSON is parsed twice: first as Bean to read the return code, and only
                    // when that code is "0000" as the full content bean.
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    if ("0000".equals(bean.getReturnNo())) {
                        MaganizeContentBean magazineBean = gson.fromJson(json, MaganizeContentBean.class);
                        data.clear();
                        // Gives each photo a three-digit page code from its 1-based index. For i =
                        // 0, "1" becomes "001"; for i = 11, "12" becomes "012"; for i = 99, "100"
                        // is left as is.
                        for (int i = 0; i < magazineBean.getContent().getPhoto().size(); i++) {
                            String pageCode = i + 1 + "";
                            if (pageCode.length() == 1) {
                                pageCode = "00" + pageCode;
                            } else if (pageCode.length() == 2) {
                                pageCode = "0" + pageCode;
                            }
                            magazineBean.getContent().getPhoto().get(i).setPagecode(pageCode);
                        }

                        // After the refill, both adapters are notified so the strip and the pager
                        // show the new photos.
                        data.addAll(magazineBean.getContent().getPhoto());
                        adapter.notifyDataSetChanged();
                        imageAdapter.notifyDataSetChanged();
                        // Puts the strip back on the first item after a load.
                        gallery.setSelection(0);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if ("0051".equals(bean.getReturnNo())) {
                        }
                        // Any return code other than "0000" shows the server's returnInfo text as
                        // a toast.
                        Toast.makeText(getApplicationContext(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Code 2 shows the raw text from obj as the toast.
                    Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
                    break;
            }


        }
    };
    /**
     * true while the toolbar, strip and bar are visible. Only onPhotoClick changes it, and
     * onPageSelected reads it.
     */
    boolean flag = true;

    @Override
    public void onPhotoClick(int post) {
        final MaganizeContentBean.ContentEntity.PhotoEntity photos = (MaganizeContentBean.ContentEntity.PhotoEntity) adapter.getItem(post);
        // Toggles the toolbar, strip and bar together. When they are shown again, the check below
        // may still hide the bar for a photo with no details.
        if (flag) {
            flag = false;
            gallery.setVisibility(View.GONE);
            telRe.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);
        } else {
            flag = true;
            gallery.setVisibility(View.VISIBLE);
            telRe.setVisibility(View.VISIBLE);
            mToolbar.setVisibility(View.VISIBLE);
        }
        //判断是否有电话号码
        if (TextUtils.isEmpty(photos.getPhone()) && TextUtils.isEmpty(photos.getPagecode())
                && TextUtils.isEmpty(photos.getCompany())) {
            telRe.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(photos.getPhone())) {
                tel.setVisibility(View.VISIBLE);
                tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + photos.getPhone()));
                        startActivity(intent);
                    }
                });
            } else {
                tel.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(photos.getPagecode())) {
                pagel.setVisibility(View.VISIBLE);
                page.setText(photos.getPagecode());
            } else {
                pagel.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(photos.getCompany())) {
                page2.setVisibility(View.VISIBLE);
                company.setText(photos.getCompany());
            } else {
                page2.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Thumbnail adapter for the strip. It reads the list it was given at each call, so the
     * handler's refill appears after notifyDataSetChanged.
     */
    public class GalleryImageAdapter extends BaseAdapter {
        private Context mContext;
        private List<MaganizeContentBean.ContentEntity.PhotoEntity> mList;
        private int mGalleryItemBackground;
        private int selectItem;

        public GalleryImageAdapter(Context c, List<MaganizeContentBean.ContentEntity.PhotoEntity> list) {
            mList = list;
            mContext = c;
            // Reads the first attribute of the Gallery styleable from the theme, with 0 as
            // fallback. The TypedArray is recycled right away.
            TypedArray a = mContext.obtainStyledAttributes(R.styleable.Gallery);
            mGalleryItemBackground = a.getResourceId(0, 0);
            a.recycle();
        }

        /**
         * selectItem starts at 0. The list is redrawn only when the index actually changes, so
         * repeated selection of one item costs nothing.
         */
        public void setSelectItem(int selectItem) {
            if (this.selectItem != selectItem) {
                this.selectItem = selectItem;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String path = mList.get(position).getThumb();
            // A fresh holder is created on every call but replaced by the stored one when
            // convertView is reused.
            ViewHolder viewHolder = new ViewHolder();
            // 新建ImageView控件
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_child_item, parent, false);
                viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.child_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                // A reused row is reset to the placeholder first, so it does not briefly show the
                // previous thumbnail while Glide loads.
                viewHolder.mImageView.setImageResource(R.mipmap.managizel);
            }
            viewHolder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loads the thumbnail path with a cross-fade and a circular transform, using the
            // placeholder until it arrives.
            Glide.with(getApplicationContext())
                    .load(path)
                    .crossFade()
                    .transform(new GlideCircleTransform(MaganizeContentActivity.this))
                    .placeholder(R.mipmap.managizel)
                    .into(viewHolder.mImageView);
            // The selected thumbnail gets the pageheight2 and gallerywidth sizes. Every other
            // thumbnail gets pageheight1 and gallerywidth1, and setSelectItem's redraw applies the
            // change.
            if (selectItem == position) {
                ViewGroup.LayoutParams layoutparams = viewHolder.mImageView
                        .getLayoutParams();
                int height = (int) getResources().getDimension(
                        R.dimen.pageheight2);
                int width = (int) getResources().getDimension(
                        R.dimen.gallerywidth);

                layoutparams.height = height;
                layoutparams.width = width;
                viewHolder.mImageView.setLayoutParams(layoutparams);
            } else {
                ViewGroup.LayoutParams layoutparams = viewHolder.mImageView
                        .getLayoutParams();
                int height = (int) getResources().getDimension(
                        R.dimen.pageheight1);
                int width = (int) getResources().getDimension(
                        R.dimen.gallerywidth1);
                layoutparams.height = height;
                layoutparams.width = width;
                viewHolder.mImageView.setLayoutParams(layoutparams);
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView mImageView;
        }
    }
}
