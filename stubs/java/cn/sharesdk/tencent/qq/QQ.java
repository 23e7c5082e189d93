/*
 * Stand-in for ShareSDK (social sharing service, not available here): the platform's name.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
