/*
 * Stand-in for ShareSDK (social sharing service, not available here): the platform's name.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
