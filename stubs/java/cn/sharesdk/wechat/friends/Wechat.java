/*
 * Stand-in for ShareSDK (social sharing service, not available here): the platform's name.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
