/*
 * Application subclass whose onCreate runs once per process, initialising Bugly crash reporting,
 * JPush push delivery and ShareSDK sharing with the application context.
 */
package com.welmenix.jumet.util;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.tencent.bugly.crashreport.CrashReport;

public class ExampleApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		JPushInterface.init(this);
		ShareSDK.initSDK(this);
	}
	
}
