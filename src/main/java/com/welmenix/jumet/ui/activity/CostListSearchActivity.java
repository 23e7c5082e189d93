/*
 * Shows the sale entries of one store that match a search text, fetched one page of 20 at a time
 * with pull-to-refresh and load-more, and lets the user open or delete an entry. refresh and load
 * set the page and the mode (mCurrent) and go through request, whose replies arrive on handler.
 * Delete replies arrive on deleteHandler, which sets the shared type flag to 2 so that the same
 * handler takes its delete branch. setNoData, setNoNet and setFoot toggle the empty view, the
 * offline view and the footer from both paths. The store id, store name and first search text come
 * from the starting intent, and an EventBus "refreshCost" message reloads the list.
 */
package com.welmenix.jumet.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.adapter.CostDeleteAdapter;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.SaleListBean;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SwipeRefreshHelper;
import com.welmenix.jumet.util.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the adapter's item click listener so that the delete callback, onclicktrue, arrives
 * here.
 */
public class CostListSearchActivity extends BaseActivity implements MethodTools.ItemClickListener {

	@Bind(R.id.txt_right)
	TextView mTxtRight;
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.searchContent)
	EditText mSearchContent;
	@Bind(R.id.searchs)
	RelativeLayout mSearchs;
	@Bind(R.id.costList)
	ListView costList;
	@Bind(R.id.id_swipe_ly)
	VerticalSwipeRefreshLayout mIdSwipeLy;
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
	@Bind(R.id.shopName)
	TextView mShopName;
	@Bind(R.id.topss)
	LinearLayout mTopss;
	@Bind(R.id.ll_desc)
	LinearLayout mLlDesc;
	@Bind(R.id.img_search)
	ImageView mImgSearch;

	/**
	 * 下拉刷新
	 */
	private static final int REFRESH = 0;
	/**
	 * 上拉加载
	 */
	private static final int LOAD = 1;
	/**
	 * REFRESH or LOAD for the latest request, or -1 before the first one; setData and the error
	 * paths read it to decide whether to replace the list or roll back mPage. Being static, it is
	 * shared by every instance of this activity.
	 */
	private static int mCurrent = -1;
	/**
	 * One-based page number sent to the server. load raises it before asking, and each failure
	 * path lowers it again, so after a failed load the next attempt asks for the same page.
	 */
	private int mPage = 1;
	private CostDeleteAdapter adapter;
	private List<SaleListBean.ContentEntity> costs;
	private MyOkHttpClient myOkHttpClient;
	private View foot;
	private TextView tips;
	/**
	 * True while the footer is shown. It starts true so that the first setFoot(1) in initData
	 * really hides the footer; setFoot acts only when the requested state differs from this flag.
	 */
	private boolean flag = true;
	/**
	 * 1 while list replies are handled, 2 only for the length of a deleteHandler call; handler
	 * branches on it to tell the two kinds of reply apart.
	 */
	private int type = 1;
	/**
	 * 待删除条目的位置
	 */
	private int positions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_costlist);
		ButterKnife.bind(this);
		// Registered here and unregistered in onDestroy, so event stops firing once the activity
		// is destroyed.
		EventBus.getDefault().register(this);
		initToolBar();
		initData();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Only a String payload equal to "refreshCost" triggers a reload from page 1; any other
	 * message is ignored.
	 */
	@Subscribe
	public void event(EventMessage eventMessage) {
		if (eventMessage.obj instanceof String) {
			String s = (String) eventMessage.obj;
			if ("refreshCost".equals(s)) {
				refresh();
			}
		}
	}

	private void initToolBar() {
		mTxtRight.setText("搜索结果");
		mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private String storeId;
	private String storeName;
	private String key;

	public void initData() {
		myOkHttpClient = new MyOkHttpClient(this);
		mTxtNo.setText("当前无销售列表");
		// The footer holds the tips text for the end of the list. It is added as a non-selectable
		// row and hidden at once by setFoot(1).
		foot = LayoutInflater.from(this).inflate(R.layout.tips, null);
		tips = (TextView) foot.findViewById(R.id.tip);
		costList.addFooterView(foot, null, false);
		setFoot(1);
		storeId = getIntent().getStringExtra("storeId");
		storeName = getIntent().getStringExtra("storeName");
		key = getIntent().getStringExtra("content");
		mSearchContent.setText(key);
		// Puts the cursor after the search text. The intent must carry a "content" extra, because
		// a missing extra leaves key null and this call then throws a NullPointerException.
		mSearchContent.setSelection(key.length());
		costs = new ArrayList<>();
		adapter = new CostDeleteAdapter(costs, this);
		adapter.setMyItemClickListener(this);
		costList.setAdapter(adapter);
		mShopName.setText(storeName);

		/**
		 *  主动刷新
		 */
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 300 ms after setup, showing the spinner and loading page 1 with the
				// intent's search text.
				mIdSwipeLy.setRefreshing(true);
				refresh();
			}
		}, 300);
	}

	@Override
	public void initEvent() {

		// 搜索
		mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Returns true, consuming the event, for the search action or Enter even when the
				// box is empty; any other action is left to default handling.
				boolean dismissDialog = false;
				// event is null for editor actions, so it is checked before its key code is read.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String searchCon = mSearchContent.getText().toString();
					if ("".equals(searchCon)) {
						Toast.makeText(getApplicationContext(), "请输入查询内容", Toast.LENGTH_LONG).show();
					} else {
						// The new text replaces key for this refresh and for every later refresh
						// and load.
						CostListSearchActivity.this.key = searchCon;
						mIdSwipeLy.setRefreshing(true);
						refresh();
					}
					dismissDialog = true;
				}
				return dismissDialog;
			}
		});

		// 搜索点击
		mImgSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String searchCon = mSearchContent.getText().toString();
				if ("".equals(searchCon)) {
					Toast.makeText(getApplicationContext(), "请输入查询内容", Toast.LENGTH_LONG).show();
				} else {
					CostListSearchActivity.this.key = searchCon;
					mIdSwipeLy.setRefreshing(true);
					refresh();
				}
			}
		});

		costList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SaleListBean.ContentEntity cost = (SaleListBean.ContentEntity) adapter.getItem(position);
				if ("2".equals(cost.getKind())) {
					Intent intent = new Intent(getApplicationContext(), CardCostDetailActivity.class);
					intent.putExtra("id", cost.getId());
					intent.putExtra("storeId", storeId);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getApplicationContext(), CostDetailActivity.class);
					intent.putExtra("id", cost.getId());
					intent.putExtra("category", cost.getCategory());
					intent.putExtra("storeId", storeId);
					startActivity(intent);
				}

			}
		});

		/**
		 * 下拉刷新，上拉加载
		 */
		new SwipeRefreshHelper(mIdSwipeLy, costList, new SwipeRefreshHelper.OnSwipeRefreshListener() {
			// Pulling down starts again at page 1; reaching the bottom calls load, which does
			// nothing once isEnd is set.
			@Override
			public void onRefresh() {
				refresh();
			}

			@Override
			public void onLoad() {
				load();
			}
		});

    }

    /**
     * type 2 shows the offline view, empties the list and hides the description row and the
     * footer; type 1 only hides the offline view. The visibility checks make repeated calls do
     * nothing, so the list is cleared only on the first switch to offline.
     */
    public void setNoNet(int type) {
        if (type == 2) {
            if (mNoNet.getVisibility() == View.GONE) {
                mNoNet.setVisibility(View.VISIBLE);
                costs.clear();
                adapter.notifyDataSetChanged();
                mLlDesc.setVisibility(View.GONE);
                setFoot(1);
            }
        } else if (type == 1) {
            if (mNoNet.getVisibility() == View.VISIBLE) {
                mNoNet.setVisibility(View.GONE);
            }
        }
    }
	
	/**
	 * 下拉刷新
	 */
	private void refresh() {
		// Resetting isEnd lets load fetch further pages again, for example after a new search.
		mCurrent = REFRESH;
		mPage = 1;
		isEnd = false;
		request();
	}

	private boolean isEnd = false;

	/**
	 * 上啦加载
	 */
	private void load() {
		// Once isEnd is set, no more pages are requested until refresh clears it. Example: after
		// page 2 came back with 13 of 20 items, a pull-up leaves mPage at 2.
		if (!isEnd) {
			mCurrent = LOAD;
			mPage++;
			showLoading();
			request();
		}

	}

	private int pageSize = 20;

	/**
	 * 访问网络
	 */
	private void request() {
		setNoData(1);
		setNoNet(1);
		if (MethodTools.isConnected(CostListSearchActivity.this)) {
			// type goes back to 1 so that the reply is handled as a list page.
			type = 1;
			myOkHttpClient.getSaleList("http://www.salon-api.example:8080/api/index.php/consum/getSellList", storeId,
				"", key, String.valueOf(mPage), String.valueOf(pageSize), handler);
		} else {
			setNoNet(2);
			// With no connection, a refresh only stops the spinner, while a load hides the loading
			// indicator and undoes the page increment made in load.
			if (mCurrent == REFRESH) {
				mIdSwipeLy.setRefreshing(false);
			} else {
				hideLoading();
				mPage--;
			}
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is cast to a String in both cases. A what of 1 is parsed as a JSON reply; a
			// what of 2 is shown as a toast.
			String json = (String) msg.obj;
			Log.i("costListBoss", json);
			switch (msg.what) {
			case 1:

				Gson gson = new Gson();
				Bean bean = gson.fromJson(json, Bean.class);
				// "0000" means success. A list reply goes to setData. A delete reply removes the
				// entry at positions and sets result code 5 for the calling screen.
				if ("0000".equals(bean.getReturnNo())) {
					if (type == 1) {
						setFoot(1);
						setNoData(1);
						setNoNet(1);
						SaleListBean beans = gson.fromJson(json, SaleListBean.class);
						setData(beans);
					} else if (type == 2) {
						hideLoading();
						setResult(5);
						costs.remove(positions);
						adapter.notifyDataSetChanged();
						Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
						if (costs.size() == 0) {
							setNoData(2);
						}
					}
				} else {
					if (type == 1) {
						mIdSwipeLy.setRefreshing(false);
						hideLoading();
						// "0051" on page 1 means there are no matches, so the empty view appears.
						// On a later page it means the previous page was the last, so the footer
						// shows completion and load stops. Example: 40 matches give two full
						// pages, a full page 2 does not set isEnd, and a 0051 answer for page 3
						// ends the list here.
						if ("0051".equals(bean.getReturnNo()) && mPage == 1) {
							setNoData(2);
						} else if ("0051".equals(bean.getReturnNo())) {
							setFoot(2);
							isEnd = true;
							tips.setText("加载完成");
						} else {
							// Any other error code undoes a load's page increment, so the same
							// page is requested next time.
							if (mCurrent == LOAD) {
								mPage--;
							}
							Toast.makeText(getApplicationContext(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
						}
					} else if (type == 2) {
						hideLoading();
						Toast.makeText(getApplicationContext(), bean.getReturnInfo(), Toast.LENGTH_SHORT).show();
					}
				}

				break;
			case 2:
				// For a list request, the page, the offline view and the spinner are restored as
				// in the offline case of request; for a delete, only the loading indicator is
				// hidden.
				if (type == 1) {
					if (mCurrent == LOAD) {
						mPage--;
					}
					hideLoading();
					setNoNet(2);
					setFoot(1);
					mIdSwipeLy.setRefreshing(false);
					Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
				} else if (type == 2) {
					hideLoading();
					Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * Calls handler.handleMessage directly on this thread with type set to 2, then sets type back
	 * to 1, so list requests made later are unaffected.
	 */
	private Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			type = 2;
			handler.handleMessage(msg);
			type = 1;
		}
	};

	/**
	 * Does nothing when the content is null. A refresh replaces the list and stops the spinner,
	 * and a load appends to it; in both cases a page shorter than pageSize marks the end. Example:
	 * 13 items on page 1 show completion and set isEnd, while 20 items leave more to load.
	 */
	public void setData(SaleListBean info) {
		if (info.getContent() != null) {
			switch (mCurrent) {
			case REFRESH:
				mLlDesc.setVisibility(View.VISIBLE);
				mIdSwipeLy.setRefreshing(false);
				costs.clear();
				costs.addAll(info.getContent());
				break;
			case LOAD:
				costs.addAll(info.getContent());
				break;
			}
			setFoot(2);
			if (info.getContent().size() < pageSize) {
				tips.setText("加载完成");
				isEnd = true;
			} else {
				tips.setText("上划加载更多");
			}
			adapter.notifyDataSetChanged();
			hideLoading();
		}

	}

	@Override
	public void onclicktrue(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定要删除吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				positions = position;
				showLoading();
				SaleListBean.ContentEntity cost = (SaleListBean.ContentEntity) adapter.getItem(position);
				myOkHttpClient.deleteCost("http://www.salon-api.example:8080/api/index.php/consum/deleteConsum",
					cost.getId(), MethodTools.getId(getApplicationContext()), "1", deleteHandler);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * type 1 dismisses the dialog if it is showing, and type 2 shows it if it is hidden; any other
	 * value does nothing.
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
	 * Same pattern as setNoNet, applied to the empty-result view: showing it clears the list once,
	 * and hiding it changes nothing else.
	 */
	public void setNoData(int type) {
		if (type == 2) {
			if (mNoData.getVisibility() == View.GONE) {
				mNoData.setVisibility(View.VISIBLE);
				costs.clear();
				adapter.notifyDataSetChanged();
				mLlDesc.setVisibility(View.GONE);
				setFoot(1);
			}
		} else if (type == 1) {
			if (mNoData.getVisibility() == View.VISIBLE) {
				mNoData.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * type 1 hides the footer and pulls it up by its own height (tipsHeight) with a negative top
	 * padding so that it takes no space; type 2 shows it again with zero padding.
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
