/*
 * Hosts a search screen with three result tabs (products, services and VIP entries), chosen by a
 * radio group and shown one at a time in a frame. Intent extras set the initial text, the starting
 * tab and whether tab switching is locked. setSelect hides every created fragment, then shows or
 * lazily creates the chosen one with its arguments. Submitting text broadcasts it through
 * EventMessage under the "search" key instead of rebuilding fragments. For two account groups a
 * toolbar menu opens an add screen for the current tab, and its result is routed back to that
 * tab's fragment by request code.
 */
package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.welmenix.jumet.ui.fragment.ItemSearchFragment;
import com.welmenix.jumet.ui.fragment.ProductSearchFragment;
import com.welmenix.jumet.ui.fragment.VipSearchFragment;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.MethodTools;

public class ProductServiceSearchActivity extends FragmentActivity {

    /**
     * 标题
     */
    @Bind(R.id.txt_right)
    TextView mTxtRight;
    /**
     * 工具栏
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * 搜素内容
     */
    @Bind(R.id.searchContent)
    EditText mSearchContent;
    /**
     * 搜素框框
     */
    @Bind(R.id.searchs)
    RelativeLayout mSearchs;
    /**
     * 产品
     */
    @Bind(R.id.rb_product)
    RadioButton mRbProduct;
    /**
     * 服务
     */
    @Bind(R.id.rb_item)
    RadioButton mRbItem;
    /**
     * vip
     */
    @Bind(R.id.rb_vip)
    RadioButton mRbVip;
    /**
     * 按钮组
     */
    @Bind(R.id.group)
    RadioGroup mGroup;
    /**
     * 其他布局
     */
    @Bind(R.id.tab)
    FrameLayout mTab;
    /**
     * 搜索按钮
     */
    @Bind(R.id.img_search)
    ImageView mImgSearch;

    /**
     * Lazily created by setSelect and looked up again by tag after recreation. Null means that tab
     * has not been shown yet.
     */
    private Fragment mTab01;
    private Fragment mTab02;
    private Fragment mTab03;
    /**
     * Shop identifier from the launching intent. When it is null, every consumer falls back to the
     * store id from MethodTools.
     */
    private String name;

    /**
     * 标志
     */
    int flag = 0;
    /**
     * 服务类型 （服务）
     */
    private int saleType;
    /**
     * 搜索内容
     */
    String searchContent;
    /**
     * When true, the launching tab is fixed because initData makes the other two radio buttons
     * unclickable. It is also passed to each fragment.
     */
    boolean choose;
    /**
     * Tab number 1 to 3 from the intent. flag is kept as type minus one, so type 2 gives flag 1,
     * the service tab.
     */
    int type = 1;
    /**
     * Set to the checked tab number by the radio group listener.
     */
    int position = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productservice);
        ButterKnife.bind(this);
        // After recreation the fragment manager has already restored the fragments. Fetching them
        // by the tags used in setSelect stops it from adding a second copy.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            mTab01 = fm.findFragmentByTag("tab01");
            mTab02 = fm.findFragmentByTag("tab02");
            mTab03 = fm.findFragmentByTag("tab03");
        }
        name = getIntent().getStringExtra("shopInfo");
        // Views must be bound above before these run. initData checks a radio button before
        // initEvent attaches the group listener, so that initial check does not call setSelect a
        // second time.
        initToolBar();
        initData();
        initEvent();
    }

    /**
     * 初始化Toolbar
     */
    private void initToolBar() {
        mTxtRight.setText("搜索结果");
        mToolbar.setNavigationIcon(R.mipmap.dysz_icon4_03);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductServiceSearchActivity.this.onBackPressed();
            }
        });
        String account = MethodTools.getAccounGroup(this);
        // Only account groups 11 and 12 get the add menu; others see no menu at all.
        if("11".equals(account) || "12".equals(account)){
            mToolbar.inflateMenu(R.menu.menu_add);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // flag follows the visible tab, so the add screen matches it. The request
                    // codes 11, 21 and 31 are matched again in onActivityResult.
                    if(flag == 0){
                        Intent intent = new Intent(ProductServiceSearchActivity.this,AddProductActivity.class);
                        if(name == null){
                            intent.putExtra("shopInfo", MethodTools.getStoreId(ProductServiceSearchActivity.this));
                        }else{
                            intent.putExtra("shopInfo", name);
                        }
                        startActivityForResult(intent, 11);
                    }else if(flag == 1){
                        Intent intent = new Intent(ProductServiceSearchActivity.this,AddServiceActivity.class);
                        if(name == null){
                            intent.putExtra("shopInfo", MethodTools.getStoreId(ProductServiceSearchActivity.this));
                        }else{
                            intent.putExtra("shopInfo", name);
                        }
                        startActivityForResult(intent, 21);
                    }else if(flag == 2){
                        Intent intent = new Intent(ProductServiceSearchActivity.this,AddVipActivity.class);
                        if(name == null){
                            intent.putExtra("shopInfo", MethodTools.getStoreId(ProductServiceSearchActivity.this));
                        }else{
                            intent.putExtra("shopInfo", name);
                        }
                        startActivityForResult(intent, 31);
                    }
                    // Returning false reports the click as not handled by this listener.
                    return false;
                }
            });
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        saleType = getIntent().getIntExtra("saleType", 0);
        searchContent = getIntent().getStringExtra("search");
        choose = getIntent().getBooleanExtra("choose", false);
        type = getIntent().getIntExtra("type", 1);
        mSearchContent.setText(searchContent);
        // Places the cursor after the prefilled text.
        mSearchContent.setSelection(searchContent.length());
        // Shows the starting tab before choose is applied. A type outside 1 to 3 adds no fragment
        // and leaves the frame empty.
        setSelect(type);
        flag = type - 1;
        // Only the starting button stays clickable. For example, type 3 checks VIP and disables
        // product and service.
        if(choose){
            if(type == 1){
                mRbProduct.setChecked(true);
                mRbItem.setClickable(false);
                mRbVip.setClickable(false);
            }else if(type == 2){
                mRbItem.setChecked(true);
                mRbProduct.setClickable(false);
                mRbVip.setClickable(false);
            }else if(type == 3){
                mRbVip.setChecked(true);
                mRbItem.setClickable(false);
                mRbProduct.setClickable(false);
            }
        }else{
            if(type == 1){
                mRbProduct.setChecked(true);
            }else if(type == 2){
                mRbItem.setChecked(true);
            }else if(type == 3){
                mRbVip.setChecked(true);
            }
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its position among the group's children, so the
                // layout order must be product, service, VIP. For example, the second child gives
                // flag 1 and shows tab 2.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        flag = i;
                        setSelect(i + 1);
                        position = i + 1;
                    }
                }
            }
        });

        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or a hardware Enter key. event is
                // null for plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchCon = mSearchContent.getText().toString();
                    if ("".equals(searchCon)) {
                        Toast.makeText(getApplicationContext(), "请输入查询内容", Toast.LENGTH_LONG).show();
                    } else {
                        // Storing the text means fragments created later by setSelect start with
                        // it in their arguments. Fragments that already exist receive it through
                        // the "search" message.
                        searchContent = searchCon;
                        EventMessage.sendMessage(searchCon, "search");
                    }
                    // Consumes the action even for empty input, so the editor does not process it
                    // further.
                    return true;
                }
                return false;
            }
        });

        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same empty check and broadcast as the keyboard path, for taps on the search
                // icon.
                String searchCon = mSearchContent.getText().toString();
                if ("".equals(searchCon)) {
                    Toast.makeText(getApplicationContext(), "请输入查询内容", Toast.LENGTH_LONG).show();
                } else {
                    searchContent = searchCon;
                    EventMessage.sendMessage(searchCon, "search");
                }
            }
        });
    }

    /**
     * Shows tab i (1 product, 2 service, 3 VIP) in the frame. Each fragment is built once, with
     * the shop id, choose and current search text as arguments; the service tab also gets
     * saleType. Later calls only show it, so its arguments keep their first values.
     */
    public void setSelect(int i){
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragment(transaction);
        switch(i)
        {
            case 1:
                if (this.mTab01 == null)
                {
                    mTab01 = new ProductSearchFragment();
                    // 向Fragment中传递参数
                    Bundle bundle = new Bundle();
                    if(name == null){
                        bundle.putString("shopInfo", MethodTools.getStoreId(this));
                    }else{
                        bundle.putString("shopInfo", name);
                    }
                    bundle.putBoolean("choose", choose);
                    bundle.putString("searchContent", searchContent);
                    mTab01.setArguments(bundle);
                    transaction.add(R.id.tab, mTab01, "tab01");
                } else
                {
                    transaction.show(mTab01);
                }
                break;
            case 2:
                if (this.mTab02 == null)
                {
                    mTab02 = new ItemSearchFragment();
                    Bundle bundle = new Bundle();
                    if(name == null){
                        bundle.putString("shopInfo", MethodTools.getStoreId(this));
                    }else{
                        bundle.putString("shopInfo", name);
                    }
                    bundle.putBoolean("choose", choose);
                    bundle.putInt("saleType", saleType);
                    bundle.putString("searchContent", searchContent);
                    mTab02.setArguments(bundle);
                    transaction.add(R.id.tab, mTab02, "tab02");
                } else
                {
                    transaction.show(mTab02);
                }
                break;
            case 3:
                if (this.mTab03 == null)
                {
                    mTab03 = new VipSearchFragment();
                    Bundle bundle = new Bundle();
                    if(name == null){
                        bundle.putString("shopInfo", MethodTools.getStoreId(this));
                    }else{
                        bundle.putString("shopInfo", name);
                    }
                    bundle.putBoolean("choose", choose);
                    bundle.putString("searchContent", searchContent);
                    mTab03.setArguments(bundle);
                    transaction.add(R.id.tab, mTab03, "tab03");
                } else
                {
                    transaction.show(mTab03);
                }
                break;
        }
        // One commit applies the hides and the show or add together.
        transaction.commit();
    }

    // 将所有的Fragment都置为隐藏状态。
    private void hideFragment(FragmentTransaction transaction)
    {
        // Skips tabs that have not been created yet, since there is no fragment to hide.
        if (mTab01 != null)
        {
            transaction.hide(mTab01);
        }
        if (mTab02 != null)
        {
            transaction.hide(mTab02);
        }
        if (mTab03 != null)
        {
            transaction.hide(mTab03);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from the add screens to the tab that opened them. flag is set alongside
        // setSelect, so the matching tab has already been created.
        if(requestCode == 11){
            mTab01.onActivityResult(requestCode,resultCode,data);
        }else if(requestCode == 21){
            mTab02.onActivityResult(requestCode,resultCode,data);
        }else if(requestCode == 31){
            mTab03.onActivityResult(requestCode,resultCode,data);
        }
    }
}
