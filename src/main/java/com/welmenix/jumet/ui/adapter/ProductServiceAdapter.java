/*
 * Feeds a swipeable expandable list with product groups. Each group row shows its description and
 * an expand or collapse arrow, and each child row shows one product with its photo, price and
 * either stock or commission. The list passed to the constructor is read on every call, so changes
 * to it appear on the next redraw. The bottom figure of a child row depends on the type given at
 * construction, and the commission line also depends on the account group read through
 * MethodTools. Both row kinds recycle views through holders kept as the view tag and report reuse
 * in a ContentViewWrapper.
 */
package com.welmenix.jumet.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.ProductBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.widget.com.allen.expandablelistview.BaseSwipeMenuExpandableListAdapter;
import com.welmenix.jumet.widget.com.baoyz.swipemenulistview.ContentViewWrapper;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProductServiceAdapter extends BaseSwipeMenuExpandableListAdapter {
    /**
     * Groups shown by the list; each group's getContent() supplies its child rows. May be null,
     * which getGroupCount treats as no groups.
     */
    private List<ProductBean.ContentEntity> groupArray;
    Context context;
    /**
     * Display mode: 2 shows commission in the bottom figure instead of stock, and 1 turns the
     * commission line into a computed total.
     */
    private int type;
    public ProductServiceAdapter(Context context, List<ProductBean.ContentEntity> groupArray,int type) {
        super();
        this.context = context;
        this.groupArray = groupArray;
        this.type=type;
    }

    /**
     * Only child rows can be swiped to show a menu; group headers never are.
     */
    @Override
    public boolean isGroupSwipable(int groupPosition) {
        return false;
    }

    @Override
    public boolean isChildSwipable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * There is a single layout for each row kind, so every group and child reports type 0 out of a
     * count of 1.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public int getGroupCount() {
        return groupArray == null ? 0 : groupArray.size();
    }

    /**
     * Unlike getGroupCount, this does not guard a null groupArray, so it is only called when
     * groups exist. A group with null content counts as having no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<ProductBean.ContentEntity.Content> cs = groupArray.get(groupPosition).getContent();
        return cs == null ? 0 : cs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray == null ? null : groupArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<ProductBean.ContentEntity.Content> cs = groupArray.get(groupPosition).getContent();
        return cs == null ? null : cs.get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds is false, so ids change whenever the data shifts.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }



    @Override
    public ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Tells the wrapper whether convertView was reused: true for a recycled view, false when a
        // new one was just inflated.
        boolean resualBool=true;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_product, null);
            convertView.setTag(new ViewHolder1(convertView));
            resualBool=false;
            //当view为空的时候可以创建一个布局，当reusable会返回false，下次便会直接调用
        }
        ViewHolder1 vHolder= (ViewHolder1) convertView.getTag();

        String groupStr = groupArray.get(groupPosition).getDescript();
        ImageView sImg = vHolder.s;
        vHolder.name.setText(groupStr);
        // Expanded groups show the down arrow; collapsed ones show the other icon.
        if(isExpanded){
            sImg.setImageResource(R.mipmap.ic_dowm);
        }else {
            sImg.setImageResource(R.mipmap.grzx_icon3_05);
        }
        return new ContentViewWrapper(convertView,resualBool);
    }

    @Override
    public ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        boolean resualBool=true;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_product_contents, null);
            convertView.setTag(new ViewHolder(convertView));
            resualBool=false;
            //当view为空的时候可以创建一个布局，当reusable会返回false，下次便会直接调用
        }
        ViewHolder vHolder= (ViewHolder) convertView.getTag();
        // A recycled view is expected to carry a ViewHolder tag. If it has none, a new holder is
        // bound to it, but the new holder is not stored as the tag.
        if(vHolder==null){
            vHolder=new ViewHolder(convertView);
        }
        // getContent() is indexed without a null check. getChildrenCount returns 0 for null
        // content, so no child position is requested in that case.
        ProductBean.ContentEntity.Content item = groupArray.get(groupPosition).getContent().get(childPosition);
        if (TextUtils.isEmpty(item.getComment())) {
            vHolder.content.setText("");
        } else {
            vHolder.content.setText(item.getComment());
        }

        vHolder.title.setText(item.getDescript());
        vHolder.price.setText(item.getPrice());
        // A non-empty photo URL is loaded with the default image as placeholder; otherwise the
        // default image itself is shown. Both paths crop to fill the view.
        if (item.getPhoto()!=null&&item.getPhoto().getUrl() != null&&!item.getPhoto().getUrl().equals("")) {
            Glide.with(context).load(item.getPhoto().getUrl()).placeholder(R.mipmap.defaults).centerCrop().into(vHolder.img);
        } else {
            Glide.with(context).load(R.mipmap.defaults).centerCrop().into(vHolder.img);
        }

        // For any type other than 2, the bottom figure is the stock, labelled as stock, and the
        // commission line is shown only for account group "13".
        if(type!=2){

                //佣金

                    if("13".equals(MethodTools.getAccounGroup(context))){
                        vHolder.mLlCommsion.setVisibility(View.VISIBLE);
                        if(type==1){

                            // Empty commission, deduct or service-times strings count as 0;
                            // non-numeric ones throw NumberFormatException. Example: commission
                            // "5", deduct "2" and service times "3" give 2*3+5 = 11.0. With kind
                            // "1", service times become 1, giving 7.0.
                            double commsitaa = TextUtils.isEmpty(item.getCommission()) ? 0 : Double.parseDouble(item.getCommission());
                            double de = TextUtils.isEmpty(item.getDeduct()) ? 0 : Double.parseDouble(item.getDeduct());
                            int serviceTimes = 0;
                            if (TextUtils.isEmpty(item.getServiceTimes())) {
                                serviceTimes = 0;
                            } else {
                                serviceTimes = Integer.parseInt(item.getServiceTimes());
                            }
                            if ("1".equals(item.getKind())) {
                                serviceTimes = 1;
                            }
                            vHolder.tvCommsion.setText(String.valueOf(de * serviceTimes + commsitaa));
                        }else{
                            // Outside type 1 the raw commission string is shown, or "0" when it is
                            // empty.
                            String sCommsion = TextUtils.isEmpty(item.getCommission()) ? "0" : item.getCommission();
                            vHolder.tvCommsion.setText(sCommsion);
                        }
                    }else{
                        // Hidden for every other account group, including a recycled row that
                        // showed it before.
                        vHolder.mLlCommsion.setVisibility(View.GONE);
                    }


            if (TextUtils.isEmpty(item.getStock())) {

                vHolder.addPrice.setText("0");
            } else {
                vHolder.addPrice.setText(item.getStock());

            }
            vHolder.tvSave.setText("库存：");
        }else {
            // Type 2 shows the commission in the bottom figure, labelled as commission, with "0"
            // when it is empty.
            if (TextUtils.isEmpty(item.getCommission())) {

                vHolder.addPrice.setText("0");
            } else {
                vHolder.addPrice.setText(item.getCommission());

            }

            vHolder.tvSave.setText("提成：");
        }
        return new ContentViewWrapper(convertView, resualBool);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolder {
        @Bind(R.id.faceImg)
        ImageView img;

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;

        @Bind(R.id.price)
        TextView price;

        @Bind(R.id.addPrice)
        TextView addPrice;
        @Bind(R.id.tv_save)
        TextView tvSave;

        @Bind(R.id.tv_commsion)
        TextView tvCommsion;
        @Bind(R.id.ll_commsion)
        LinearLayout mLlCommsion;
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Group-row holder with the description text and the arrow icon.
     */
    class ViewHolder1 {
        @Bind(R.id.product)
        TextView name;
        @Bind(R.id.s)
        ImageView s;

        ViewHolder1(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
