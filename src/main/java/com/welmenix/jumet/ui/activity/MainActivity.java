package com.welmenix.jumet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.base.BaseActivity;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.bean.DiscussMessageBean;
import com.welmenix.jumet.ui.fragment.HomePageFragment;
import com.welmenix.jumet.ui.fragment.MagazineFragment;
import com.welmenix.jumet.ui.fragment.ManagerBossFragment;
import com.welmenix.jumet.ui.fragment.ManagerEmployeeFragment;
import com.welmenix.jumet.ui.fragment.MyFragment;
import com.welmenix.jumet.util.GlobalData;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.google.gson.Gson;

/**
 * 主页：资讯、杂志、管理、我的四个底部标签；未登录时去登录，登录失效时提示后重新登录
 */
public class MainActivity extends BaseActivity {
    private RadioGroup group;
    private TextView message;
    private Fragment[] tabs = new Fragment[4];
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        group = (RadioGroup) findViewById(R.id.group);
        message = (TextView) findViewById(R.id.message);
        //重建时取回已恢复的标签，不再重复添加
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        if (checkLogin()) {
            initEvent();
            setSelect(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (checkLogin()) {
            //重新登录后按新的身份重建标签
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i] != null) {
                    transaction.remove(tabs[i]);
                    tabs[i] = null;
                }
            }
            transaction.commit();
            group.check(R.id.rb_home);
            setSelect(0);
        }
    }

    /**
     * 登录用户显示通知消息入口和未读数，游客没有通知
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ((boolean) SP.get(this, "LOGIN", false)) {
            message.setVisibility(View.VISIBLE);
            new MyOkHttpClient(this).getUnreadCount(GlobalData.BASEURL + GlobalData.getCount, MethodTools.getId(this), handler);
        } else {
            message.setVisibility(View.GONE);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int count = 0;
            if (msg.what == 1) {
                DiscussMessageBean bean = new Gson().fromJson((String) msg.obj, DiscussMessageBean.class);
                count = "0000".equals(bean.getReturnNo()) ? bean.getContent() : 0;
            }
            message.setText(count > 0 ? "消息 " + count : "消息");
        }
    };

    /**
     * 登录失效（服务器返回0066/0088）或既未登录也不是游客时去登录页
     */
    private boolean checkLogin() {
        boolean again = getIntent().getBooleanExtra("position", false) || (boolean) SP.get(this, "ISAGAIN", false);
        if (again) {
            SP.put(this, "ISAGAIN", false);
            SP.put(this, "LOGIN", false);
            SP.put(this, "GUEST", false);
            showToast("登录已失效，请重新登录");
        } else if ((boolean) SP.get(this, "LOGIN", false) || (boolean) SP.get(this, "GUEST", false)) {
            return true;
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        return false;
    }

    @Override
    protected void initEvent() {
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PushActivity.class));
            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId && i != position) {
                        setSelect(i);
                    }
                }
            }
        });
    }

    public void setSelect(int i) {
        if (i > 1 && !(boolean) SP.get(this, "LOGIN", false)) {
            //游客只能看资讯和杂志
            group.check(group.getChildAt(position).getId());
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (i == 2 && "31".equals(MethodTools.getAccounGroup(this))) {
            //尚未认证的用户没有门店可管理：转到"我的"，按认证状态去认证
            group.check(R.id.rb_my);
            getSupportFragmentManager().executePendingTransactions();
            tabs[position].getView().findViewById(R.id.myShop).performClick();
            return;
        }
        position = i;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != null) {
                transaction.hide(tab);
            }
        }
        if (tabs[i] == null) {
            tabs[i] = newTab(i);
            transaction.add(R.id.tab, tabs[i], "tab" + i);
        } else {
            transaction.show(tabs[i]);
        }
        transaction.commit();
    }

    private Fragment newTab(int i) {
        //资讯、杂志、管理（按身份）、我的
        switch (i) {
            case 0:
                return new HomePageFragment();
            case 1:
                return new MagazineFragment();
            case 2:
                //老板看所有门店，店长和店员看本店
                String accountGroup = MethodTools.getAccounGroup(this);
                if ("11".equals(accountGroup) || "21".equals(accountGroup)) {
                    return new ManagerBossFragment();
                } else if (accountGroup.matches("[12][23]")) {
                    return new ManagerEmployeeFragment();
                }
                break;
            case 3:
                return new MyFragment();
        }
        return new Fragment();
    }
}
