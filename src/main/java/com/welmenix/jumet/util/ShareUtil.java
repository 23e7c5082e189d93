/*
 * Validates share inputs, builds one Platform.ShareParams and hands it to the ShareSDK platform
 * picked by a key string, with failures shown as toasts. Both public entry points store the
 * context in a field before validating, and whatShow and onError read that field later, so the
 * instance keeps the context of its most recent call. Validation stops at the first empty input
 * and shares nothing. The same URL fills the site, title and link fields, and the body text
 * depends on whether the target is Sina Weibo.
 */
package com.welmenix.jumet.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareUtil implements PlatformActionListener {

    /**
     * Set by each showShare call and read by whatShow for the QQ lookup and by onError for its
     * toast, so it holds the last caller's context.
     */
    private Context context;

    /**
     * 方法描述：对QQ好友，微博，微信好友，微信朋友圈的分享
     * what       :   qq/sinaweibo/weixin/weixinfriend
     * qq=QQ.NAME   sinaweibo=SinaWeibo.NAME weixin=Wechat.NAME  weixinfriend= WechatMoments.NAME
     * imgUrl    :   分享的图片的网络地址
     * title     :   分享的标题
     * text      :   分享的信息
     * Url       :   分享的网络地址
     */

    public void showShare(Context context, String what, String imgUrl
            , String title, String text, String Url) {
        this.context = context;


        // Checks run in the order image, title, link, and only the first empty one is toasted;
        // text is never checked and may be empty.
        if (TextUtils.isEmpty(imgUrl)) {
            Toast.makeText(context, "图片地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(title)) {
            Toast.makeText(context, "分享标题不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(Url)) {
            Toast.makeText(context, "分享链接不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setImageUrl(imgUrl);
            sp.setTitle(title);
            // Weibo gets the title with the link appended and no separator, so title "Sale" with
            // Url "u1" gives the text "Saleu1".
            if ("sinaweibo".equals(what)) {
                sp.setText(title + Url);
            } else {
                sp.setText(text);
            }
            // The text also serves as the site name, and Url fills the site, title and share link
            // fields alike.
            sp.setSite(text);
            sp.setSiteUrl(Url);
            sp.setTitleUrl(Url);
            sp.setUrl(Url);
            whatShow(what, sp);
        }

    }


    /**
     * 方法描述：同上，图片使用本地图片路径
     */
    public void showShare1(Context context, String what, String title
            , String text, String Url) {

        this.context = context;
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(context, "分享标题不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(Url)) {
            Toast.makeText(context, "分享链接不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Platform.ShareParams sp = new Platform.ShareParams();

            // The image comes from a local path built by ImagePathInitUtil instead of a URL, and
            // no emptiness check is done on it.
            sp.setImagePath(ImagePathInitUtil.initImagePath(context));

            sp.setTitle(title);
            if ("sinaweibo".equals(what)) {
                sp.setText(title + Url);
            } else {
                sp.setText(text);
            }
            sp.setSite(text);
            sp.setSiteUrl(Url);
            sp.setTitleUrl(Url);
            sp.setUrl(Url);
            whatShow(what, sp);
        }


    }

    /**
     * Maps the key to a ShareSDK platform and shares sp. what must be non-null, because a switch
     * on a null String throws, and an unknown key shares nothing.
     */
    private void whatShow(String what, Platform.ShareParams sp) {
        switch (what) {
            case "qq":
                Platform.ShareParams sp1 = new Platform.ShareParams();
                // Only the QQ lookup passes the stored context; the other cases use the
                // getPlatform overload without a context.
                Platform fname1 = ShareSDK.getPlatform(context, QQ.NAME);
                fname1.setPlatformActionListener(this);
                fname1.share(sp);
                break;
            case "sinaweibo":

                Platform fname2 = ShareSDK.getPlatform(SinaWeibo.NAME);
                fname2.setPlatformActionListener(this);
                fname2.share(sp);
                break;
            case "weixin":
                Log.e("weixin", "微信");
                // Both WeChat cases switch the caller's sp to webpage type before sharing.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform fname3 = ShareSDK.getPlatform(Wechat.NAME);
                fname3.setPlatformActionListener(this);
                fname3.share(sp);
                break;
            case "weixinfriend":
                Platform.ShareParams sp4 = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform fname4 = ShareSDK.getPlatform(WechatMoments.NAME);
                fname4.share(sp);
                break;
            default:
                break;
        }
    }

    /**
     * Success and cancel are ignored; only onError gives the user feedback.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Logs this object with the throwable, then toasts the platform description using
        // the stored context.
        Log.e("share", this.toString(), throwable);
        Toast.makeText(context, platform.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

}
