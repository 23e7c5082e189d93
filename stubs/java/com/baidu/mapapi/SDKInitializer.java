/*
 * Stand-in for the Baidu map SDK (renderer, not available here): the SDK's start-up call. The
 * stand-in map needs no native engine, so there is nothing to start.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
