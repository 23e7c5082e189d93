/*
 * Hosts a three-tab screen of products, items and VIP entries, each tab a fragment shown in the
 * tab frame. onCreate reads the store and mode extras, then initToolBar, initData and initEvent
 * set up the toolbar, the first tab and the listeners. setSelect hides all fragments and adds or
 * shows the chosen one, while flag tracks the zero-based current tab. The toolbar add button, for
 * account groups 11 and 12, and the search box start other activities for results, and
 * onActivityResult routes those results to the matching fragment or relays a picked entry back to
 * the caller and finishes.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.fragment.ItemFragment;
import com.welmenix.jumet.ui.fragment.ProductFragment;
import com.welmenix.jumet.ui.fragment.VipFragment;
import com.welmenix.jumet.util.Constants;
import com.welmenix.jumet.util.MethodTools;

public class ProductServiceManagerActivity extends FragmentActivity {
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.searchContent)
    EditText mSearchContent;
    @Bind(R.id.searchs)
    RelativeLayout mSearchs;
    @Bind(R.id.rb_product)
    RadioButton mRbProduct;
    @Bind(R.id.rb_item)
    RadioButton mRbItem;
    @Bind(R.id.rb_vip)
    RadioButton mRbVip;
    @Bind(R.id.group)
    RadioGroup mGroup;
    @Bind(R.id.tab)
    FrameLayout mTab;
    @Bind(R.id.img_search)
    ImageView mImgSearch;
    /**
     * Zero-based index of the shown tab (0 product, 1 item, 2 VIP); the add menu picks its target
     * from it, and the search sends it as flag + 1.
     */
    int flag = 0;
    /**
     * One-based tab requested by the caller's type extra, default 1.
     */
    int type = 1;
    /**
     * Updated to the one-based tab index by the radio group listener; it stays 1 until the user
     * switches tabs.
     */
    int position = 1;
    /**
     * When true, the start tab is fixed: initData makes the other radio buttons unclickable, and
     * the value is passed on to each fragment and to the search screen.
     */
    boolean choose;
    /**
     * Cached tab fragments, null until setSelect finds them by tag or creates them.
     */
    private Fragment mTab01;
    private Fragment mTab02;
    private Fragment mTab03;

    /**
     * Store id from the storeId extra; wherever it is null, MethodTools.getStoreId supplies the
     * shopInfo value instead.
     */
    private String name;
    /**
     * Sale type from the caller, passed only to the item fragment and the search screen.
     */
    private int saleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productservice);
        // Binding must come before the init calls, which all use the bound views. initData checks
        // the start button before initEvent attaches the check listener, so that initial check
        // does not trigger a second setSelect.
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("storeId");
        initToolBar();
        initData();
        initEvent();
    }

    private void initToolBar() {
        mTxtRight.setText("产品&项目");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only account groups 11 and 12 get the add menu; for others the toolbar has no menu and
        // no item listener.
        String account = MethodTools.getAccounGroup(this);
        if ("11".equals(account) || "12".equals(account)) {
            mToolbar.inflateMenu(R.menu.menu_add);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The current tab picks the add screen and its request code: flag 0 gives
                    // AddProductActivity with 11, 1 gives AddServiceActivity with 21, 2 gives
                    // AddVipActivity with 31; onActivityResult sends each code back to the
                    // matching fragment.
                    if (flag == 0) {
                        Intent intent = new Intent(ProductServiceManagerActivity.this, AddProductActivity.class);
                        if (name == null) {
                            intent.putExtra("shopInfo", MethodTools.getStoreId(ProductServiceManagerActivity.this));
                        } else {
                            intent.putExtra("shopInfo", name);
                        }
                        startActivityForResult(intent, 11);
                    } else if (flag == 1) {
                        Intent intent = new Intent(ProductServiceManagerActivity.this, AddServiceActivity.class);
                        if (name == null) {
                            intent.putExtra("shopInfo", MethodTools.getStoreId(ProductServiceManagerActivity.this));
                        } else {
                            intent.putExtra("shopInfo", name);
                        }
                        startActivityForResult(intent, 21);
                    } else if (flag == 2) {
                        Intent intent = new Intent(ProductServiceManagerActivity.this, AddVipActivity.class);
                        if (name == null) {
                            intent.putExtra("shopInfo", MethodTools.getStoreId(ProductServiceManagerActivity.this));
                        } else {
                            intent.putExtra("shopInfo", name);
                        }
                        startActivityForResult(intent, 31);
                    }
                    return false;
                }
            });
        }
    }

    private void initData() {
        type = getIntent().getIntExtra("type", 1);
        saleType = getIntent().getIntExtra("saleType", 0);
        choose = getIntent().getBooleanExtra("choose", false);
        // Shows the requested tab before any button is checked. For example type 2 shows the item
        // fragment and sets flag to 1; a type outside 1 to 3 matches no case, so no fragment is
        // shown and the add menu does nothing.
        setSelect(type);
        flag = type - 1;
        if (choose) {
            // 锁定
            if (type == 1) {
                mRbProduct.setChecked(true);
                // Disabling clicks on the other two buttons keeps the user on the requested tab.
                mRbItem.setClickable(false);
                mRbVip.setClickable(false);
            } else if (type == 2) {
                mRbItem.setChecked(true);
                mRbProduct.setClickable(false);
                mRbVip.setClickable(false);
            } else if (type == 3) {
                mRbVip.setChecked(true);
                mRbItem.setClickable(false);
                mRbProduct.setClickable(false);
            }
        } else {
            // 未锁定
            if (type == 1) {
                mRbProduct.setChecked(true);
            } else if (type == 2) {
                mRbItem.setChecked(true);
            } else if (type == 3) {
                mRbVip.setChecked(true);
            }
        }
    }

    private void initEvent() {
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked child's index becomes the tab, so the group's first child maps to
                // tab 1, the second to tab 2 and the third to tab 3.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        flag = i;
                        setSelect(i + 1);
                        position = (i + 1);
                    }
                }
            }
        });
        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Fires for the keyboard's search action or an Enter key event; event may be null
                // for editor actions, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    handled = true;
                    // 搜索功能
                    String searchCon = mSearchContent.getText().toString();
                    // Only an exactly empty string is rejected with a toast; text of spaces is not
                    // trimmed and is searched as entered.
                    if ("".equals(searchCon)) {
                        Toast.makeText(getApplicationContext(), "请输入查询内容", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ProductServiceSearchActivity.class);
                        intent.putExtra("search", searchCon);
                        if (name == null) {
                            intent.putExtra("shopInfo", MethodTools.getStoreId(ProductServiceManagerActivity.this));
                        } else {
                            intent.putExtra("shopInfo", name);
                        }
                        intent.putExtra("choose", choose);
                        intent.putExtra("type", flag + 1);
                        intent.putExtra("saleType", saleType);
                        // Request code 100 marks the search screen; its result codes 10, 20, 30
                        // and 40 are handled in onActivityResult.
                        startActivityForResult(intent, 100);
                    }
                }
                return handled;
            }
        });
        // The search icon runs the same check and launch as the keyboard search action, with the
        // same extras.
        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索功能
                String searchCon = mSearchContent.getText().toString();
                if ("".equals(searchCon)) {
                    Toast.makeText(getApplicationContext(), "请输入查询内容", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ProductServiceSearchActivity.class);
                    intent.putExtra("search", searchCon);
                    if (name == null) {
                        intent.putExtra("shopInfo", MethodTools.getStoreId(ProductServiceManagerActivity.this));
                    } else {
                        intent.putExtra("shopInfo", name);
                    }
                    intent.putExtra("choose", choose);
                    intent.putExtra("saleType", saleType);
                    intent.putExtra("type", flag + 1);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    public void setSelect(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // After the activity is recreated the FragmentManager may already hold fragments restored
        // under these tags; reusing them avoids adding a second copy of a tab.
        if (mTab01 == null) {
            mTab01 = fm.findFragmentByTag("tab01");
        }
        if (mTab02 == null) {
            mTab02 = fm.findFragmentByTag("tab02");
        }
        if (mTab03 == null) {
            mTab03 = fm.findFragmentByTag("tab03");
        }
        /**
         *  // 先隐藏所有碎片
         *  // 当Fragment已经被创建，则通过show()方法显示到Activity中，add()方法只能调用一次
         *  调用hide()方法隐藏当前的Fragment
         *  调用commit()方法使transaction生效
         */
        hideFragment(transaction);
        // hideFragment has already hidden every existing tab, including the one chosen here; a
        // show in the same transaction makes it visible again.
        switch (tab) {
            case 1:
                // A tab is created once, with shopInfo and choose as arguments, and added under
                // its tag; later selections only show it.
                if (mTab01 == null) {
                    mTab01 = new ProductFragment();
                    Bundle bundle = new Bundle();
                    if (name == null) {
                        bundle.putString("shopInfo", MethodTools.getStoreId(this));
                    } else {
                        bundle.putString("shopInfo", name);
                    }
                    bundle.putBoolean("choose", choose);
                    mTab01.setArguments(bundle);
                    transaction.add(R.id.tab, mTab01, "tab01");
                } else {
                    transaction.show(mTab01);
                }
                break;

            case 2:
                if (mTab02 == null) {
                    mTab02 = new ItemFragment();
                    Bundle bundle = new Bundle();
                    if (name == null) {
                        bundle.putString("shopInfo", MethodTools.getStoreId(this));
                    } else {
                        bundle.putString("shopInfo", name);
                    }
                    bundle.putBoolean("choose", choose);
                    // Only the item fragment receives saleType.
                    bundle.putInt("saleType",saleType);
                    mTab02.setArguments(bundle);
                    transaction.add(R.id.tab, mTab02, "tab02");
                } else {
                    transaction.show(mTab02);
                }
                break;
            case 3:
                if (mTab03 == null) {
                    mTab03 = new VipFragment();
                    Bundle bundle = new Bundle();
                    if (name == null) {
                        bundle.putString("shopInfo", MethodTools.getStoreId(this));
                    } else {
                        bundle.putString("shopInfo", name);
                    }
                    bundle.putBoolean("choose", choose);
                    mTab03.setArguments(bundle);
                    transaction.add(R.id.tab, mTab03, "tab03");
                } else {
                    transaction.show(mTab03);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * Skips null fields, so tabs not yet created are left alone.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mTab01 != null) {
            transaction.hide(mTab01);
        }
        if (mTab02 != null) {
            transaction.hide(mTab02);
        }
        if (mTab03 != null) {
            transaction.hide(mTab03);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 11, 21 and 31 come from the add screens and go to the product, item and VIP
        // fragment respectively.
        if (requestCode == 11) {
            mTab01.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 21) {
            mTab02.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 31) {
            mTab03.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 100 && resultCode == 10) {
            // 搜索产品即服务数据修改了
            if (Constants.isEditProduct && mTab01 != null) {
                // A search result code 10 reports edits; each fragment that exists is refreshed
                // only if its Constants edit flag is set.
                mTab01.onActivityResult(requestCode, resultCode, data);
            }
            if (Constants.isEditItem && mTab02 != null) {
                mTab02.onActivityResult(requestCode, resultCode, data);
            }
            if (Constants.isEditVip && mTab03 != null) {
                mTab03.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 100 && resultCode == 20) {
            // Result codes 20, 30 and 40 carry a picked product, item or VIP entry; it is passed
            // back to this screen's caller under the same key, always with result code 20, and the
            // screen finishes.
            setResult(20, new Intent().putExtra("product", (Parcelable) data.getParcelableExtra("product")));
            finish();
        } else if (requestCode == 100 && resultCode == 30) {
            setResult(20, new Intent().putExtra("item", (Parcelable) data.getParcelableExtra("item")));
            finish();
        } else if (requestCode == 100 && resultCode == 40) {
            setResult(20, new Intent().putExtra("vip", (Parcelable) data.getParcelableExtra("vip")));
            finish();
        }
    }
}
