/*
 * Stand-in for ShareSDK (social sharing service, not available here): the platform's name.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
