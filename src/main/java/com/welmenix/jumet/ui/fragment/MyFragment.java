/*
 * Shows the account screen: the profile photo, nickname and phone read from stored preferences, a
 * set of rows that open other activities, a badge with a count fetched from the server, a
 * cache-clearing row and a logout button. onCreateView binds the views and registers for events.
 * It then runs initData, initView, initEvent and the two popup setups in that order, because later
 * steps use the bound views and the popup layout inflated earlier. Each onResume requests the
 * count, and the handler field writes it into mNoteNum, unless a "refreshNums" event has asked to
 * skip one request. onDestroyView undoes the registration and binding made in onCreateView.
 */
package com.welmenix.jumet.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welmenix.jumet.R;
import com.welmenix.jumet.net.MyOkHttpClient;
import com.welmenix.jumet.ui.activity.ApproveFailActivity;
import com.welmenix.jumet.ui.activity.ApproveWaitActivity;
import com.welmenix.jumet.ui.activity.CommitApproveActivity;
import com.welmenix.jumet.ui.activity.HelpCenterActivity;
import com.welmenix.jumet.ui.activity.HelpServiceActivity;
import com.welmenix.jumet.ui.activity.LoginActivity;
import com.welmenix.jumet.ui.activity.ModifyPwdActivity;
import com.welmenix.jumet.ui.activity.MyConnectActivity;
import com.welmenix.jumet.ui.activity.MyInfoActivity;
import com.welmenix.jumet.ui.activity.ShopManagerActivity;
import com.welmenix.jumet.ui.activity.SuggestActivity;
import com.welmenix.jumet.ui.activity.beauty.MyShopActivity;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.ui.bean.DiscussMessageBean;
import com.welmenix.jumet.ui.myview.GlideCircleTransform;
import com.welmenix.jumet.util.BaseFragment;
import com.welmenix.jumet.util.DataCleanManager;
import com.welmenix.jumet.util.EventMessage;
import com.welmenix.jumet.util.FileUtil;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的界面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.userImg)
    ImageView userImg;
    @Bind(R.id.userName)
    TextView userName;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.inde)
    TextView inde;
    @Bind(R.id.login)
    RelativeLayout login;
    @Bind(R.id.myShopIcon)
    ImageView myShopIcon;
    @Bind(R.id.myShopText)
    TextView myShopText;
    @Bind(R.id.myShop)
    RelativeLayout myShop;
    @Bind(R.id.modifyPwdIcon)
    ImageView modifyPwdIcon;
    @Bind(R.id.modifyPwdText)
    TextView modifyPwdText;
    @Bind(R.id.modifyPwd)
    RelativeLayout modifyPwd;
    @Bind(R.id.myConnnectIcon)
    ImageView myConnnectIcon;
    @Bind(R.id.myConnnectText)
    TextView myConnnectText;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.myConnnect)
    RelativeLayout myConnnect;
    @Bind(R.id.helpIcon)
    ImageView helpIcon;
    @Bind(R.id.helpText)
    TextView helpText;
    @Bind(R.id.help)
    RelativeLayout help;
    @Bind(R.id.noteIcon)
    ImageView noteIcon;
    @Bind(R.id.noteText)
    TextView noteText;
    @Bind(R.id.note)
    RelativeLayout note;
    @Bind(R.id.ConnectServiceIcon)
    ImageView ConnectServiceIcon;
    @Bind(R.id.ConnectServiceText)
    TextView ConnectServiceText;
    @Bind(R.id.ConnectService)
    RelativeLayout ConnectService;
    @Bind(R.id.exit)
    Button exit;
    @Bind(R.id.noteNum)
    TextView mNoteNum;
    @Bind(R.id.iv_clean)
    ImageView mIvClean;
    @Bind(R.id.tv_clean)
    TextView mTvClean;
    @Bind(R.id.rl_clean)
    RelativeLayout mRlClean;
    /**
     * Inflated in initData and only wrapped into pop by initPopupWindow, so that method must run
     * after initData.
     */
    private View popup;
    private PopupWindow pop;
    /**
     * Full-screen approval popup from popup_approve, built once per view creation and toggled by
     * pups.
     */
    private PopupWindow pops;
    /**
     * Numeric account group parsed in initData. onClick routes the shop and appointment rows by
     * comparing it with 11, 12, 13 and 31.
     */
    private int account;
    private MyOkHttpClient myOkHttpClient;
    /**
     * One-shot skip flag. A "refreshNums" event sets it to false, and the next onResume skips its
     * request and sets the flag back to true. Several events before one resume still skip only
     * that one request.
     */
    public boolean isRefreshs = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, null);
        // Binding must come before the init calls, which dereference the bound fields. Registering
        // here pairs with the unregister in onDestroyView, since EventBus refuses to register the
        // same subscriber twice.
        ButterKnife.bind(this, view);
        // 注册EventBus，接收消息
        EventBus.getDefault().register(this);
        // 初始化数据
        initData();
        // 初始化视图
        initView();
        // 初始化事件
        initEvent();
        // 初始化个人信息普通用户弹出框
        initPopupWindow();
        // 初始换认证按钮弹出框
        intPopoupApprove();
        return view;
    }

    /**
     * 接收eventbus中发来的数据
     *
     * @param eventMessage
     */
    @Subscribe
    public void event(EventMessage eventMessage) {
        // 处理普通信息类
        if (eventMessage.obj instanceof String) {
            // Only String payloads are inspected; events carrying any other object are ignored.
            String s = (String) eventMessage.obj;
            if("refreshNums".equals(s)){
                isRefreshs=false;
            }
        }
    }

    /**
     * Left empty: the count is fetched from onResume instead.
     */
    @Override
    public void lazyLoadData() {
    }

    public void initData() {
        // Inflated here rather than in initPopupWindow, which wraps this view and so depends on
        // initData having run first.
        popup = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindows, null);
        myOkHttpClient = new MyOkHttpClient(getActivity());

        // parseInt throws NumberFormatException if the stored group is not a decimal integer,
        // which would abort onCreateView.
        account = Integer.parseInt(MethodTools.getAccounGroup(getActivity()));
        // The cast assumes SP returns a stored value of the same type as the String default; the
        // literal is shown when no POSITIONNAME is stored.
        inde.setText((String) SP.get(getActivity(), "POSITIONNAME", "顾客"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a "refreshNums" event sets isRefreshs to false. The next resume sends no
        // request and restores true, so the resume after that fetches again. The result arrives in
        // handler, not mHandler.
        if(isRefreshs) {
            myOkHttpClient.getStoreReserveNum("http://www.shop-server.example:8080/api/index.php/consumer/myDisscussMessage", MethodTools.getId(getActivity()), handler);
        }else{
           isRefreshs=true;
        }
    }


    public void initView() {
        // Also called from onActivityResult, so it re-reads photo, name and phone from SP each
        // time.
        String headImage = (String) SP.get(getActivity(), "PHOTO", "");
        // With no PHOTO value, the bundled head image is loaded without the circle transform.
        // Otherwise the stored address is loaded and cropped to a circle, with the same bundled
        // image as a placeholder while it loads.
        if (!TextUtils.isEmpty(headImage)) {
            Glide.with(this).load(headImage).placeholder(R.mipmap.headimg).transform(new GlideCircleTransform(getActivity())).into(userImg);
        } else {
            Glide.with(this).load(R.mipmap.headimg).into(userImg);
        }
        userName.setText((String) SP.get(getActivity(), "NICKNAME", ""));
        phone.setText((String) SP.get(getActivity(), "USERPHONE", ""));

    }

    @Override
    public void initEvent() {
        // Each view given this listener has a matching case in onClick's switch, and inde shares
        // the myShop case.
        modifyPwd.setOnClickListener(this);
        ConnectService.setOnClickListener(this);
        help.setOnClickListener(this);
        note.setOnClickListener(this);
        userImg.setOnClickListener(this);
        myShop.setOnClickListener(this);
        exit.setOnClickListener(this);
        myConnnect.setOnClickListener(this);
        inde.setOnClickListener(this);
        mRlClean.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.exit://退出登录
                new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定要退出吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定",//添加确定
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Queues message 11 on mHandler, which runs after this
                                        // click returns. The code then clears stored preferences
                                        // and replaces this screen with the login activity.
                                        mHandler.sendMessage(mHandler.obtainMessage(11));
                                        SP.clear(getActivity());
                                        startActivity(new Intent(getActivity(),LoginActivity.class));
                                        getActivity().finish();
                                    }
                                })
                        .show();

                break;
            case R.id.userImg://修改个人头像
                // Request code 10 is the value onActivityResult checks before reloading the
                // profile fields.
                startActivityForResult(new Intent(getActivity(), MyInfoActivity.class), 10);
                break;
            case R.id.inde://个人身份识别
            // The identity label and the shop row lead to the same routing.
            case R.id.myShop://我的店
                // Group 11 opens shop management. Groups 12 and 13 open the user's own shop using
                // the stored store id. Any other group falls through to the approval check, which
                // acts only when personaltype returns 3.
                if (account == 11) {
                    startActivity(new Intent(getActivity(), ShopManagerActivity.class));
                } else if (account == 13 || account == 12) {
                    Intent intent = new Intent(getActivity(), MyShopActivity.class);
                    intent.putExtra("MyStoreId", MethodTools.getStoreId(getActivity()));
                    startActivity(intent);
                } else {
                    //判断用户身份
                    int identifys = MethodTools.personaltype(getActivity());
                    if (identifys == 3) {//按认证状态跳转
                        // INDETIFY1 holds an approval state. "0" opens the waiting screen, "-1"
                        // shows the approval popup anchored on myConnnect, and "2" opens the
                        // failure screen. Any other value does nothing.
                        String isrefuse = (String) SP.get(getActivity(), "INDETIFY1", "");
                        if ("0".equals(isrefuse)) {//认证等待
                            startActivity(new Intent(getActivity(), ApproveWaitActivity.class));
                        } else if ("-1".equals(isrefuse)) {//可以提交认证界面
                            pups(myConnnect);
                        } else if ("2".equals(isrefuse)) {//认证失败
                            startActivity(new Intent(getActivity(), ApproveFailActivity.class));
                        }
                    }
                }
                break;
            case R.id.modifyPwd://修改密码
                startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
                break;
            case R.id.myConnnect://我的预约
                // Group 31 goes through the same approval-state check as the shop row. Every other
                // group hides the count badge before opening the appointments list, and a later
                // onResume request can show it again.
                if (account == 31) {
                    String isrefuse = (String) SP.get(getActivity(), "INDETIFY1", "");
                    if ("0".equals(isrefuse)) {//认证等待
                        startActivity(new Intent(getActivity(), ApproveWaitActivity.class));
                    } else if ("-1".equals(isrefuse)) {//可以提交认证界面
                        pups(myConnnect);
                    } else if ("2".equals(isrefuse)) {//认证失败
                        startActivity(new Intent(getActivity(), ApproveFailActivity.class));
                    }
                } else {
                    mNoteNum.setVisibility(View.GONE);
                    startActivity(new Intent(getActivity(), MyConnectActivity.class));
                }
                break;
            case R.id.help://帮助中心
                startActivity(new Intent(getActivity(), HelpCenterActivity.class));
                break;
            case R.id.note://意见反馈
                startActivity(new Intent(getActivity(), SuggestActivity.class));
                break;
            case R.id.ConnectService:
                startActivity(new Intent(getActivity(), HelpServiceActivity.class));
                break;
            case R.id.rl_clean:
                // Only FileUtil's "pic" directory is passed. The size is measured before clearing,
                // so the toast reports the amount removed. If either call throws, the stack trace
                // is printed and no toast is shown.
                List<String> s = new ArrayList<String>();
                s.add(FileUtil.getInstance(getActivity()).getDir("pic"));
                String size = null;
                try {
                    size = DataCleanManager.getTotalCacheSize(getActivity(), s);
                    DataCleanManager.clearAllCache(getActivity(), s);
                    showToast("共清除" + size);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Builds the full-screen approval popup once per view. A background drawable combined with
     * outside-touchable and focusable is what lets outside touches and the back key close a
     * PopupWindow.
     */
    public void intPopoupApprove() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.popup_approve, null);
        pops = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pops.setOutsideTouchable(true);
        pops.setFocusable(true);
        pops.setBackgroundDrawable(new BitmapDrawable());
        RelativeLayout r = (RelativeLayout) v.findViewById(R.id.renzheng);
        TextView view = (TextView) v.findViewById(R.id.ren);
        Button btn = (Button) v.findViewById(R.id.renzhengBtn);
        Button cancelbtn = (Button) v.findViewById(R.id.cancelBtn);
        // With the cancel button hidden, the popup closes through the renzheng layout's listener,
        // an outside touch or the back key.
        cancelbtn.setVisibility(View.GONE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the approval form and dismisses the popup, so it is gone when the user
                // returns.
                startActivity(new Intent(getActivity(), CommitApproveActivity.class));
                pops.dismiss();
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pops.dismiss();
            }
        });
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pops.dismiss();
            }
        });

    }

    /**
     * Toggles pops: it dismisses it if showing, otherwise shows it at the top of the window that
     * holds v. v serves only to find that window. Nothing happens before intPopoupApprove has
     * built pops.
     */
    public void pups(View v) {
        if (pops != null) {
            if (pops.isShowing()) {
                Log.i("show", "1");
                pops.dismiss();
            } else {
                Log.i("show", "2");
                pops.showAtLocation(v, Gravity.TOP, 0, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 0 is Activity.RESULT_CANCELED, the default when an activity finishes without
        // setResult. In that case initView reloads photo, name and phone from SP.
        if (requestCode == 10 && resultCode == 0) {//修改个人信息之后从缓存中取出来
            initView();
        }
    }

    /**
     * Wraps the view inflated in initData; unlike pops, it sets no background drawable and no
     * focus.
     */
    private void initPopupWindow() {
        pop = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        Button renzhengBtn = (Button) popup.findViewById(R.id.renzhengBtn);
        RelativeLayout l = (RelativeLayout) popup.findViewById(R.id.renzheng);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        renzhengBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CommitApproveActivity.class));
                pop.dismiss();
            }
        });
    }

    //极光推送
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("JPush", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("JPush", logs);
                    if (MethodTools.isConnected(getActivity())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(11), 1000 * 60);
                    } else {
                        Log.i("JPush", "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("JPush", logs);
            }
        }

    };

    /**
     * Handles only what 11, which calls setAliasAndTags with mAliasCallback as the result
     * listener. Both the logout path and the retry in mAliasCallback send that message here.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    Log.d("JPush", "Set alias in handler.");
                    Set<String> tagSet = new LinkedHashSet<String>();
                    JPushInterface.setAliasAndTags(getActivity(), "", tagSet, mAliasCallback);
                    break;
                default:
                    Log.i("JPush", "Unhandled msg - " + msg.what);
            }

        }
    };

    /**
     * Receives the result of the count request started in onResume. Before touching views, it
     * returns early if the fragment has no activity, the activity or its fragment manager is
     * destroyed, or mNoteNum has been nulled by ButterKnife.unbind in onDestroyView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Activity为null或已销毁时不处理
            if (getActivity() != null) {
                // Activity.isDestroyed is only available from API 17. Above 17 it is used
                // directly; otherwise the support FragmentManager's state is checked.
                if (Build.VERSION.SDK_INT > 17) {
                    if (getActivity().isDestroyed()) {
                        return;
                    }
                } else {
                    if (getActivity().getSupportFragmentManager() == null || getActivity().getSupportFragmentManager().isDestroyed()) {
                        return;
                    }
                }
            } else {
                return;
            }
            if (mNoteNum == null) {
                return;
            }
            // obj is cast to String before the switch, so every message sent here must carry a
            // String or null.
            String response = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    Log.i("discussmessage", response);
                    Gson gson = new Gson();
                    Bean bean = gson.fromJson(response, Bean.class);
                    // The response is parsed twice: first as Bean to check the return code, then,
                    // only for "0000", as DiscussMessageBean to read the count. Example: content 3
                    // makes the badge visible with text "3". Content 0, or any other return code,
                    // hides it.
                    if ("0000".equals(bean.getReturnNo())) {
                        DiscussMessageBean messageBean = gson.fromJson(response, DiscussMessageBean.class);
                        if (messageBean.getContent() != 0) {
                            mNoteNum.setVisibility(View.VISIBLE);
                            mNoteNum.setText(String.valueOf(messageBean.getContent()));
                        }else {
                            mNoteNum.setVisibility(View.GONE);
                        }
                    }else {
                        mNoteNum.setVisibility(View.GONE);
                    }
                    break;
                // what 2 hides the badge without using the response.
                case 2:
                    mNoteNum.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Dismissed before the view is torn down, so the popup does not stay on screen after its
        // anchor view is gone.
        if (pops != null && pops.isShowing()) {
            pops.dismiss();
        }
        super.onDestroyView();
        // These mirror the register and bind in onCreateView, so a recreated view can register and
        // bind again without conflict.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

}
