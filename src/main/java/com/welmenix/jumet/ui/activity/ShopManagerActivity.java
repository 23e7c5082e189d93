/*
 * Shows the user's shops in a paged list with swipe-down refresh and pull-up loading, and lets a
 * shop be deleted, added or edited. refresh and load both go through request, which asks the
 * server for one page of pageSize entries and sends the reply to handler. Replies are told apart
 * by type1 ("0" for list pages, "1" for deletes) and by mCurrent (REFRESH or LOAD). setNoData,
 * setNoNet and setFoot switch the empty view, the offline view and the footer. mPage is rolled
 * back when a load fails, so the next pull asks for the same page again.
 */
package com.welmenix.jumet.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.ShopManagerAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.ShopBean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ShopManagerActivity extends BaseActivity implements MethodTools.ItemClickListener {
  //tool bar
  @Bind(R.id.txt_right)
  TextView mTxtRight;
  @Bind(R.id.toolbar)
  Toolbar mToolbar;
  @Bind(R.id.shopList)
  ListView mShopList;
  @Bind(R.id.id_swipe_ly)
  VerticalSwipeRefreshLayout mSwipeRefreshLayout;
  @Bind(R.id.nosImg)
  ImageView mNosImg;
  @Bind(R.id.txtNo)
  TextView mTxtNo;
  @Bind(R.id.noData)
  RelativeLayout mNoData;
  @Bind(R.id.nosImgs)
  ImageView mNosImgs;
  @Bind(R.id.noNet)
  RelativeLayout mNoNet;
  int account;
  private ShopManagerAdapter adapter;
  /**
   * Backing list shared with the adapter; it is cleared and refilled in place so the adapter sees
   * every change.
   */
  private List<ShopBean.ContentEntity> names;
  /**
   * Row index of the last tapped or deleted shop, read when a delete succeeds or an edit returns a
   * new name.
   */
  private int positions;
  private View foot;
  private TextView tips;
  private final static int REFRESH = 0;
  private final static int LOAD = 1;
  /**
   * Because it is static, it is shared by every instance of this activity. It starts at -1, so
   * setData's switch matches neither case until refresh or load has run.
   */
  private static int mCurrent = -1;

  MyOkHttpClient myOkHttpClient = null;
  /**
   * Last page requested, counting from 1: refresh resets it to 1, onLoad increments it before
   * load, and failed loads decrement it.
   */
  private int mPage = 0;
  String type1 = "-1";
  /**
   * Records whether the footer is shown, so setFoot only acts when the state actually changes. It
   * starts true so the first setFoot(1) really hides the footer.
   */
  private boolean flag = true;
  /**
   * Set when the server reports no shops on page 1; it is passed on to the add screen.
   */
  private boolean never = false;
  private int pageSize = 20;
  /**
   * Set once a page comes back short or the server reports no more pages; load does nothing while
   * it is true.
   */
  private boolean isEnd = false;
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // msg.obj is cast to String and logged before the switch, so every message sent here must
      // carry a String: a JSON reply for what 1, or an error text for what 2.
      String json = (String) msg.obj;
      Log.i("myshop", json);
      switch (msg.what) {
        case 1:
          Gson gson1 = new Gson();
          Bean bean = gson1.fromJson(json, Bean.class);
          // "0000" marks success; only list replies are parsed a second time, as ShopBean.
          if ("0000".equals(bean.getReturnNo())) {
            if ("0".equals(type1)) {
              setFoot(1);
              setNoData(1);
              setNoNet(1);
              never = false;
              ShopBean shop = gson1.fromJson(json, ShopBean.class);
              setData(shop);
            } else if ("1".equals(type1)) {
              hideLoading();
              // For example, deleting the only remaining shop leaves names empty, so the no-data
              // view is shown.
              names.remove(positions);
              if (names.size() == 0) {
                setNoData(2);
              }
              adapter.notifyDataSetChanged();
              showToast("删除成功");
            }
          } else {
            if ("0".equals(type1)) {
              mSwipeRefreshLayout.setRefreshing(false);
              hideLoading();
              // "0051" on page 1 means there are no shops at all. On a later page it means the
              // previous page was the last one, so the footer reads loading complete.
              if ("0051".equals(bean.getReturnNo()) && mPage == 1) { //没有更多
                never = true;
                setNoData(2);
              } else if ("0051".equals(bean.getReturnNo())) {
                setFoot(2);
                isEnd = true;
                tips.setText("加载完成");
              } else {
                // Rolls the page back, e.g. a failed page 3 leaves mPage at 2, so the next pull-up
                // asks for page 3 again.
                if (mCurrent == LOAD) {
                  mPage = mPage - 1;
                }
                showToast(bean.getReturnInfo());
              }
            } else if ("1".equals(type1)) {
              hideLoading();
              showToast(bean.getReturnInfo());
            }
          }
          break;
        case 2:
          // On failure of a list request, the offline view replaces the list; setNoNet clears
          // names only when that view was hidden.
          if ("0".equals(type1)) {
            hideLoading();
            setNoNet(2);
            setFoot(1);
            mSwipeRefreshLayout.setRefreshing(false);
            if (mCurrent == LOAD) {
              mPage = mPage - 1;
            }
            showToast(json);
          } else if ("1".equals(type1)) {
            hideLoading();
            showToast(json);
          }
          break;
        default:
          break;
      }
    }
  };

  private Handler deleteHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Restores the earlier type1 afterwards, so a list reply that arrives later still takes the
      // list branches.
      String current = type1;
      type1 = "1";
      handler.handleMessage(msg);
      type1 = current;
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shop_manager);
    // Binding must come before initToolBar and initData, because both touch the bound views.
    ButterKnife.bind(this);
    initToolBar();

    initData();
    initEvent();
  }

  private void initToolBar() {
    mTxtRight.setText("我的门店");
    mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackPressed();
      }
    });
    mToolbar.inflateMenu(R.menu.menu_add);
    //设置溢出按钮的监听
    mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem item) {
        // Opens the add screen in add mode with request code 11; a result code of 10 then reloads
        // the list in onActivityResult.
        Intent intent = new Intent(getApplicationContext(), AddShopActivity.class);
        intent.putExtra("name", "null");
        intent.putExtra("addoredit", "1");
        intent.putExtra("never", never);
        startActivityForResult(intent, 11);
        return false;
      }
    });
  }

  public void initData() {
    names = new ArrayList<>();
    mTxtNo.setText("当前无店铺列表");
    adapter = new ShopManagerAdapter(getApplicationContext(), names);

    // Integer.parseInt throws NumberFormatException if the stored group is not a whole number.
    account = Integer.parseInt(MethodTools.getAccounGroup(this));
    myOkHttpClient = new MyOkHttpClient(this);

    foot =
        LayoutInflater.from(ShopManagerActivity.this).inflate(R.layout.tips, null, false);
    tips = (TextView) foot.findViewById(R.id.tip);

    // The footer is added as non-selectable before setAdapter is called, then hidden straight away
    // by setFoot(1).
    mShopList.addFooterView(foot, null, false);
    setFoot(1);
    adapter.addListener(this);
    mShopList.setAdapter(adapter);
    // The first refresh runs on the main thread 300 ms after setup, with the spinner already
    // showing.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        mSwipeRefreshLayout.setRefreshing(true);
        // 刷新操作放在这里
        refresh();
      }
    }, 300);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Result 10 on request 11 reloads the whole list. Result 13 only renames the row at positions
    // with the returned name, which relies on data being non-null.
    if (requestCode == 11 && resultCode == 10) {
      showLoading();
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          mSwipeRefreshLayout.setRefreshing(true);
          // 刷新操作放在这里
          refresh();
        }
      }, 300);
    } else if (resultCode == 13 && requestCode == 11) {
      String name = data.getStringExtra("name");
      names.get(positions).setTitle(name);
      adapter.notifyDataSetChanged();
    }
  }

  private void refresh() {
    // Also clears isEnd, so pull-up loading works again after a full reload.
    mCurrent = REFRESH;
    mPage = 1;
    isEnd = false;
    request(mPage);
  }

  private void load(int page) {
    if (!isEnd) {
      mCurrent = LOAD;
      showLoading();
      request(page);
    }
  }

  private void request(int page) {
    // Both placeholders are hidden before each list request. Without a connection, the offline
    // view is shown and this request's effect is undone: the spinner stops for a refresh, and
    // mPage is decremented for a load.
    type1 = "0";
    setNoNet(1);
    setNoData(1);
    if (MethodTools.isConnected(this)) {
      myOkHttpClient.shopList("http://www.shop-api.example:8080/api/index.php/store/getStoreList", MethodTools.getId(this),
          "1", String.valueOf(page), String.valueOf(pageSize), handler);
    } else {
      setNoNet(2);
      hideLoading();

      if (mCurrent == REFRESH) {
        mSwipeRefreshLayout.setRefreshing(false);
      } else {
        mPage = mPage - 1;
      }
    }
  }

  //显示设置 没有数据时
  public void setNoData(int type) {
    // Type 2 shows the empty view and clears the list, but only if the view was hidden; type 1
    // hides it; other values do nothing.
    if (type == 2) {
      if (mNoData.getVisibility() == View.GONE) {
        mNoData.setVisibility(View.VISIBLE);
        names.clear();
        adapter.notifyDataSetChanged();
        setFoot(1);
      }
    } else if (type == 1) {
      if (mNoData.getVisibility() == View.VISIBLE) {
        mNoData.setVisibility(View.GONE);
      }
    }
  }

  //显示设置 没有网络时
  public void setNoNet(int type) {
    if (type == 2) {
      if (mNoNet.getVisibility() == View.GONE) {
        mNoNet.setVisibility(View.VISIBLE);
        names.clear();
        adapter.notifyDataSetChanged();
        setFoot(1);
      }
    } else if (type == 1) {
      if (mNoNet.getVisibility() == View.VISIBLE) {
        mNoNet.setVisibility(View.GONE);
      }
    }
  }

  //显示设置 上拉加载时
  public void setFoot(int type) {
    // The hidden footer also gets a negative top padding equal to tipsHeight, so it takes no
    // space. Repeated calls with the same type do nothing.
    if (type == 1 && flag) {
      foot.setVisibility(View.GONE);
      foot.setPadding(0, -(int) getResources().getDimension(R.dimen.tipsHeight), 0, 0);
      flag = false;
    } else if (type == 2 && !flag) {
      foot.setVisibility(View.VISIBLE);
      foot.setPadding(0, 0, 0, 0);
      flag = true;
    }
  }

  //显示数据
  public void setData(ShopBean shop) {

    // A reply with null content leaves the list, the spinner and the loading indicator unchanged.
    if (shop.getContent() != null) {
      switch (mCurrent) {
        case REFRESH:
          mSwipeRefreshLayout.setRefreshing(false);
          names.clear();
          names.addAll(shop.getContent());
          break;
        case LOAD:
          names.addAll(shop.getContent());
          break;
      }
      setFoot(2);
      // A short page marks the end: with pageSize 20, a page of 7 sets isEnd. A full page of 20
      // still shows the pull-up hint.
      if (shop.getContent().size() < pageSize) {
        tips.setText("加载完成");
        isEnd = true;
      } else {
        tips.setText("上划加载更多");
      }
      adapter.notifyDataSetChanged();
      hideLoading();
    }
  }

  /**
   * Called through ItemClickListener with a row position; it asks for confirmation before sending
   * the delete.
   */
  @Override public void onclicktrue(final int position) {
    AlertDialog.Builder builder = new AlertDialog.Builder(ShopManagerActivity.this);
    builder.setTitle("提示");
    builder.setMessage("确定要删除吗？");
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // The delete reply is routed through deleteHandler, which sets type1 "1" while it is
        // handled, and positions tells the handler which row to remove.
        showLoading();
        positions = position;
        myOkHttpClient.deleteShop("http://www.shop-api.example:8080/api/index.php/store/deleteStore", names.get(position).getId(),
            deleteHandler);
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.create().show();
  }

  @Override public void initEvent() {
    mShopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remembers the tapped row, so a rename result (code 13) updates the right entry.
        positions = position;
        ShopBean.ContentEntity ContentEntity1 =
            (ShopBean.ContentEntity) adapter.getItem(position);
        Intent intent = new Intent(getApplicationContext(), ShopSetActivity.class);
        intent.putExtra("ContentEntity", ContentEntity1);
        startActivityForResult(intent, 11);
      }
    });

    // Swipe-down calls refresh. Pull-up increments mPage before load, and that is the only place
    // pages advance.
    new SwipeRefreshHelper(mSwipeRefreshLayout, mShopList, new SwipeRefreshHelper.OnSwipeRefreshListener() {
      @Override public void onRefresh() {
        refresh();
      }

      @Override public void onLoad() {
        mPage = mPage + 1;
        load(mPage);
      }
    });
  }
}
