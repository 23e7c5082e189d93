/*
 * Stand-in for ShareSDK (social sharing service, not available here): only the members the app calls.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
