/*
 * Shows a paged list of stores for the signed-in account. Depending on the integer "sale" extra,
 * tapping a store opens a different screen or returns the store to the caller. initView prepares
 * the adapter and footer and starts the first refresh after 300 ms. refresh, and the swipe
 * helper's load callback, go through request, which asks MyOkHttpClient for one page and receives
 * the answer on handler. handler parses the reply and either passes it to setData or switches to
 * the empty, no-network or end-of-list state. mPage, mCurrent and isEnd are the shared paging
 * state: refresh resets them, onLoad advances the page and failures roll it back.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.ShopAdapter2;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.ShopBean;
import com.welmenix.jumet.ui.bean.ShopBean.ContentEntity;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values for mCurrent: REFRESH replaces the list, LOAD appends the next page to it.
     */
    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Kind of request in flight, read by handler, request and setData to choose between replacing,
     * appending and rolling back. It is static, so all instances of this activity share it.
     */
    private static int mCurrent = -1;
    @Bind(R.id.shopList)
    ListView shopList;
    @Bind(R.id.id_swipe_ly)
    VerticalSwipeRefreshLayout idSwipeLy;
    @Bind(R.id.noData)
    RelativeLayout noData;
    @Bind(R.id.txtNo)
    TextView txtNo;
    @Bind(R.id.noNet)
    RelativeLayout noNet;
    MyOkHttpClient myOkHttpClient = null;
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    /**
     * Mode taken from the "sale" extra. It picks the adapter type, the extra row added on refresh
     * and what a tap on a store does.
     */
    private int sale;
    private ShopAdapter2 adapter;
    private List<ContentEntity> names;
    /**
     * Page number of the last requested page, counted from 1. It stays 0 until the first refresh
     * sets it.
     */
    private int mPage = 0;
    private String type1 = "-1";
    /**
     * True while the footer is shown, so setFoot can skip redundant changes. It starts true so
     * that the first setFoot(1) really hides the footer.
     */
    private boolean flag = true;
    private int pageSize = 20;
    private View foot;
    private TextView tips;
    /**
     * Set when the server reports no further page or a page comes back short. load does nothing
     * while it is true, and refresh clears it.
     */
    private boolean isEnd = false;
    int account;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.nosImg)
    ImageView mNosImg;
    @Bind(R.id.nosImgs)
    ImageView mNosImgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_shop);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        initEvent();
    }

    private void initToolBar() {
        mTxtRight.setText("我的门店");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void initView() {
        sale = getIntent().getIntExtra("sale", 0);
        names = new ArrayList<>();
        txtNo.setText("当前无店铺信息");
        adapter = new ShopAdapter2(names, getApplicationContext());
        // The account group string must parse as an integer, otherwise parseInt throws and
        // onCreate fails.
        account = Integer.parseInt(MethodTools.getAccounGroup(this));
        myOkHttpClient = new MyOkHttpClient(this);
        foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
        tips = (TextView) foot.findViewById(R.id.tip);
        // The footer is not selectable, so taps on it never reach the item listener. It is added
        // before setAdapter, which older Android versions require for footers.
        shopList.addFooterView(foot, null, false);
        setFoot(1);
        // Mode 7 gives adapter type 1, mode 8 gives 2 and mode 13 gives 13. Any other mode keeps
        // the adapter's default type.
        if (sale == 7) {
            adapter.setType(1);
        } else if (sale == 8) {
            adapter.setType(2);
        }else if (sale == 13){
            adapter.setType(13);
        }
        shopList.setAdapter(adapter);

        // The first load starts 300 ms later with the spinner forced on, so the list shows as
        // refreshing without any swipe.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                idSwipeLy.setRefreshing(true);
                refresh();
            }
        }, 300);
    }

    /**
     * Receives the network result on the main thread. what 1 carries the response body; what 2
     * carries a failure text, which is shown as a toast.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            Log.i("myshop", json);
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(json, Bean.class);
                    // "0000" means success. The empty and no-network views and the footer are
                    // hidden first, and setData then fills the rows and shows the footer again.
                    if ("0000".equals(bean.getReturnNo())) {
                        setFoot(1);
                        setNoData(1);
                        setNoNet(1);
                        ShopBean shopBean = gson.fromJson(json, ShopBean.class);
                        setData(shopBean);
                    } else {
                        idSwipeLy.setRefreshing(false);
                        hideLoading();
                        // "0051" on page 1 means there are no stores, so the empty view replaces
                        // the list. On a later page it marks the end. For example, with 40 stores
                        // and pageSize 20, page 2 is full so isEnd stays false, and the load of
                        // page 3 ends here.
                        if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
                            setNoData(2);
                        } else if ("0051".equals(bean.getReturnNo())) {
                            setFoot(2);
                            isEnd = true;
                            tips.setText("加载完成");
                        }else {
                            // Undoes the increment made by onLoad, so the next pull-up asks for
                            // the same page again.
                            if (mCurrent == LOAD) {
                                mPage--;
                            }
                            Toast.makeText(getApplicationContext(),bean.getReturnInfo(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    hideLoading();
                    // Same page rollback as for an error reply. setNoNet(2) then empties the list.
                    if (mCurrent == LOAD) {
                        mPage--;
                    }
                    setNoNet(2);
                    setFoot(1);
                    idSwipeLy.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    public void initEvent() {
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each sale mode sends a tapped store to a different screen. Mode 2 ignores taps,
                // and any mode not listed opens the store settings screen with the whole entity.
                if (sale == 1) {
                    ContentEntity entity = (ContentEntity) adapter.getItem(position);
                    Intent intent = new Intent(getApplicationContext(), CostListActivity.class);
                    intent.putExtra("storeId", entity.getId());
                    intent.putExtra("storeName", entity.getTitle());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (sale == 2) {
                    // no action in this mode
                } else if (sale == 3) {
                    ContentEntity entity = (ContentEntity) adapter.getItem(position);
                    Intent intent = new Intent(getApplicationContext(), RedPacketActivity.class);
                    intent.putExtra("storeId", entity.getId());
                    startActivity(intent);
                } else if (sale == 10) {
                    ContentEntity entity = (ContentEntity) adapter.getItem(position);
                    Intent intent = new Intent(getApplicationContext(), RedPacketAchieveActivity.class);
                    intent.putExtra("storeId", entity.getId());
                    startActivity(intent);
                }else if(sale == 13){
                    ContentEntity entity = (ContentEntity) adapter.getItem(position);
                    // Clears the row's discussion count locally and redraws the list before
                    // opening the conversation screen.
                    entity.setDiscussNum(0);
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent(getApplicationContext(), CommunicateCenterActivity.class);
                    intent.putExtra("storeId", entity.getId());
                    intent.putExtra("storeName", entity.getTitle());
                    startActivity(intent);
                } else if (sale == 5 || sale == 6) {
                    ContentEntity entity = (ContentEntity) adapter.getItem(position);
                    Intent intent = new Intent(ShopListActivity.this, ProductServiceManagerActivity.class);
                    if (sale == 6) {
                        intent.putExtra("type", 2);
                    } else {
                        intent.putExtra("type", 1);
                    }
                    intent.putExtra("storeId", entity.getId());
                    startActivity(intent);
                } else if (sale == 7) {//顾客列表
                    // An employee tapping their own store gets the regular guest list. Any other
                    // store opens the employee variant with that store's id.
                    if (getIntent().getBooleanExtra("isEmployee", false)) {//条件跳转
                        ContentEntity entity = (ContentEntity) adapter.getItem(position);
                        if (entity.getId().equals(MethodTools.getStoreId(ShopListActivity.this))) {//如果是自己的门店
                            Intent intent = new Intent(ShopListActivity.this, GuestListActivity.class);
                            intent.putExtra("storeId", MethodTools.getStoreId(ShopListActivity.this));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ShopListActivity.this, GuestListEmployeeActivity.class);
                            intent.putExtra("storeId", entity.getId());
                            startActivity(intent);
                        }
                    } else {
                        ContentEntity entity = (ContentEntity) adapter.getItem(position);
                        Intent intent = new Intent(ShopListActivity.this, GuestListActivity.class);
                        intent.putExtra("storeId", entity.getId());
                        startActivity(intent);
                    }
                } else if (sale == 8) {
                    ContentEntity entity = (ContentEntity) adapter.getItem(position);
                    Intent intent = new Intent(ShopListActivity.this, ReserveCenterActivity.class);
                    intent.putExtra("storeId", entity.getId());
                    startActivity(intent);
                } else if (sale == 20) {
                    ContentEntity entity = (ContentEntity) adapter.getItem(position);
                    // Mode 20 works as a picker: the tapped store goes back to the caller with
                    // result code 20, and the screen closes.
                    setResult(20, new Intent().putExtra("entity", entity));
                    finish();
                } else {
                    ContentEntity entity = (ContentEntity) adapter.getItem(position);
                    Intent intent = new Intent(getApplicationContext(), ShopSetActivity.class);
                    intent.putExtra("ContentEntity", entity);
                    startActivity(intent);
                }
            }
        });
        // Pull-down restarts from page 1. Reaching the bottom calls onLoad, which advances mPage
        // before requesting it.
        new SwipeRefreshHelper(idSwipeLy, shopList, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                mPage++;
                load(mPage);
            }
        });

    }

    /**
     * Resets paging so that the reply replaces the list from page 1 and loading more is allowed
     * again.
     */
    private void refresh() {
        mCurrent = REFRESH;
        mPage = 1;
        isEnd = false;
        request(mPage);
    }

    private void load(int mPage) {
        // After the last page, further pull-ups are ignored. Otherwise the request is marked as an
        // append and the loading indicator is shown.
        if (!isEnd) {
            mCurrent = LOAD;
            showLoading();
            request(mPage);
        }

    }

    private void request(int page) {
        // Hides any empty or no-network view before every attempt, so a retry from either state
        // starts clean.
        setNoData(1);
        setNoNet(1);
        if (MethodTools.isConnected(this)) {
            type1 = "0";
            // Employees list the stores of the id saved under BOSSID, with "" if nothing is saved.
            // Other users list their own account's stores. Both use page size 20.
            if (getIntent().getBooleanExtra("isEmployee", false)) {
                String id = (String) SP.get(this, "BOSSID", "");
                myOkHttpClient.shopList("http://shop-api.example:8080/api/index.php/store/getStoreList", id, "1", String.valueOf(page),
                        String.valueOf(pageSize), handler);
            } else {
                myOkHttpClient.shopList("http://shop-api.example:8080/api/index.php/store/getStoreList", MethodTools.getId(this), "1", String.valueOf(page),
                        String.valueOf(pageSize), handler);
            }

        } else {
            // Offline, nothing is sent, so the spinner and loader are stopped here and a load's
            // page increment is undone before the no-network view appears.
            if (idSwipeLy.isRefreshing()) {
                idSwipeLy.setRefreshing(false);
            }
            hideLoading();
            if (mCurrent == LOAD) {
                mPage--;
            }
            setNoNet(2);
        }
    }

    public void setData(ShopBean shop) {
        // A reply without content changes nothing here.
        if (shop.getContent() != null) {

            switch (mCurrent) {
                case REFRESH:
                    idSwipeLy.setRefreshing(false);
                    names.clear();
                    // On refresh, modes 3 and 13 put an extra row with id "-1" first. In mode 13
                    // that row carries the total discussion count from the reply.
                    if (sale == 3) {
                        names.add(new ShopBean.ContentEntity("-1","全院"));
                    }else if (sale == 13){
                        names.add(new ShopBean.ContentEntity("-1","全院",shop.getAllStoreDisscussNum()));
                    }

                    names.addAll(shop.getContent());
                    break;
                case LOAD:
                    names.addAll(shop.getContent());
                    break;
                default:
                    break;
            }
            setFoot(2);
            // Only the page the server returns decides the end. With pageSize 20, a page of 12
            // stores sets isEnd, while a full page of 20 leaves loading open. The extra "-1" row
            // is not counted.
            if (shop.getContent().size() < pageSize) {
                tips.setText("加载完成");
                isEnd = true;
            } else {
                tips.setText("上划加载更多");
            }
            if (getIntent().getBooleanExtra("isEmployee", false)) {//如果是雇员需要将自己门店放在数组的第一个
                // The break right after moving is required: changing names during the for-each
                // would otherwise throw ConcurrentModificationException on the next step.
                for (ContentEntity bean : names) {
                    if (bean.getId().equals(MethodTools.getStoreId(this))) {
                        names.remove(bean);
                        names.add(0, bean);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            hideLoading();
        }

    }

    /**
     * type 2 shows the no-network view and empties the list and footer, but only if the view was
     * hidden. type 1 hides it, and any other value does nothing.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (noNet.getVisibility() == View.GONE) {
                noNet.setVisibility(View.VISIBLE);
                names.clear();
                adapter.notifyDataSetChanged();
                setFoot(1);
            }
        } else if (type == 1) {
            if (noNet.getVisibility() == View.VISIBLE) {
                noNet.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.right_tv:
                // Opens the add-store form in add mode. Its result comes back through
                // onActivityResult with request code 11.
                Intent intent = new Intent(getApplicationContext(), AddShopActivity.class);
                intent.putExtra("name", "null");
                intent.putExtra("addoredit", "1");
                startActivityForResult(intent, 11);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 10 from the add-store screen reloads the list from page 1. Other results
        // leave it unchanged.
        if (requestCode == 11 && resultCode == 10) {
            showLoading();
            refresh();
        }

    }

    /**
     * type 1 dismisses the dialog and type 2 shows it. Each acts only when the dialog is in the
     * other state.
     */
    public void setDialog(Dialog dialog, int type) {
        if (type == 1) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (type == 2) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Same pattern as setNoNet, for the empty-list view: 2 shows it and clears the rows, 1 hides
     * it.
     */
    public void setNoData(int type) {
        if (type == 2) {
            if (noData.getVisibility() == View.GONE) {
                noData.setVisibility(View.VISIBLE);
                names.clear();
                adapter.notifyDataSetChanged();
                setFoot(1);
            }
        } else if (type == 1) {
            if (noData.getVisibility() == View.VISIBLE) {
                noData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * type 1 hides the footer and also pulls it up by tipsHeight with a negative top padding, so
     * it takes no room. type 2 restores visibility and padding. Repeated calls with the same type
     * do nothing because of flag.
     */
    public void setFoot(int type) {
        if (type == 1) {
            if (flag) {
                foot.setVisibility(View.GONE);
                foot.setPadding(0, -(int) getResources().getDimension(R.dimen.tipsHeight), 0, 0);
                flag = false;
            }
        } else if (type == 2) {
            if (!flag) {
                foot.setVisibility(View.VISIBLE);
                foot.setPadding(0, 0, 0, 0);
                flag = true;
            }
        }
    }

}
