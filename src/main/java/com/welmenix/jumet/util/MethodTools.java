/*
 * Static helpers shared by screens: Unix-second timestamps turned into display strings and back, a
 * relative time-ago label, MD5 hex digests, a loading dialog, the status-bar height and a matching
 * top margin, hiding the soft keyboard and a network check. The identity, phone, account-group,
 * store and district getters call SP.get with a fixed key and a default, and setDistrictPreference
 * writes the two district keys they read. The split, times and gettime/gettimes helpers treat text
 * containing '-' as already formatted and return it as is, and otherwise parse it as whole
 * seconds.
 */
package com.welmenix.jumet.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.jumet.R;
import com.welmenix.jumet.ui.bean.LocationBean;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MethodTools {
	/*状态栏兼容4.4，目前未做处理*/
	public static void zhuangtailan2(Activity context) {
		if(Build.VERSION.SDK_INT>=19) {
            }
        }
	
	/*
	 * EditText是否能滑动
	 * */
	public static boolean canVerticalScroll(EditText editText) {
		// scrollY 是隐藏的高度
		int scrollY = editText.getScrollY();
		// 文字内容的总高度
		int scrollRange = editText.getLayout().getHeight();
		// 内容实际显示的高度
		int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText
				.getCompoundPaddingBottom();
		// Positive when the text is taller than the visible area; for example, 300 px of text in a
		// 200 px area gives a difference of 100.
		int scrollDifference = scrollRange - scrollExtent;
		if (scrollDifference == 0) {
			return false;
		}
		// True if scrolled down at all or not yet at the bottom: with a difference of 100 and
		// scrollY 0, 0 < 99 gives true; when the text fits, the difference is negative and scrollY
		// 0 gives false.
		return (scrollY > 0) || (scrollY < (scrollDifference - 1));
 
	}
	
	/*获取partmetes*/
	public static LinearLayout.LayoutParams getParams(Context mContext){
		// Full-width, wrap-height params whose top margin equals the status-bar height, pushing
		// the view below the bar; the margin is 0 when that lookup fails.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);	
			params.topMargin=getStatusBarHeight(mContext);
		return params;
	}
	/*获取状态栏高度*/
	public static int getStatusBarHeight(Context context){
		Class<?> c = null;  
		   
	      Object obj = null;  
	   
	      java.lang.reflect.Field field = null;  
	   
	      int x = 0, sbar = 0;  
	   
	      try {  
	   
	          // Reads the framework's internal dimen resource id for status_bar_height by
	          // reflection, then resolves it to pixels for the context's screen density.
	          c = Class.forName("com.android.internal.R$dimen");  
	   
	          obj = c.newInstance();  
	   
	          field = c.getField("status_bar_height");  
	   
	          x = Integer.parseInt(field.get(obj).toString());  
	   
	          sbar = context.getResources().getDimensionPixelSize(x);  
	   
	      } catch (Exception e1) {  
	   
	            // Any failure in the reflection or the lookup lands here and leaves sbar at 0, so
	            // callers get a zero height rather than an exception.
	            e1.printStackTrace();  
	   
	      }  
	    return sbar;  
	}

	/*
	 * 将时间戳转为字符串yyyy年MM月dd日 HH:mm
	 * */
	public static String timeTransfer(String time){
		// Formats in the device's default time zone.
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		long lcc = Long.valueOf(time);
		// time must be whole Unix seconds that fit in an int, otherwise parsing throws
		// NumberFormatException; multiplying by 1000L is done in long arithmetic, so the
		// milliseconds cannot overflow.
		int i = Integer.parseInt(time);
		String times = sdr.format(new Date(i * 1000L));

		return times;
	}
	/*
	 * 获取时间戳
	 * */
	public static String getTime(){
			// Whole seconds since the epoch, the unit that the other helpers here multiply by 1000
			// to get back to milliseconds.
			Long tsLong = System.currentTimeMillis()/1000;
			String ts = tsLong.toString();
		return ts;
	}
	/*加载后动画类*/
	public static  Dialog createLoadingDialog(Context context, String msg) {

		// The layout must contain dialog_view, img and tipTextView, and img's background must be
		// an AnimationDrawable or the cast below throws ClassCastException.
		View v = LayoutInflater.from(context).inflate(R.layout.progressdialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		AnimationDrawable animationDrawable = (AnimationDrawable) spaceshipImage.getBackground();
		animationDrawable.start();
		// 加载动画
		// 使用ImageView显示动画
		tipTextView.setText(msg);// 设置加载信息

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		// Only the back key or a dismiss call closes the dialog; touches outside it are ignored.
		loadingDialog.setCanceledOnTouchOutside(false);
		// The dialog_view layout, not the inflated root v, becomes the content, filling the dialog
		// window; the dialog is returned without being shown.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}


	/**
	 * Converts a string to a md5 hash.
	 *
	 * @param s The string to "md5";
	 * @return The md5 hash for string s.
	 */
	public static String md5(String s) {
		final byte[] hash;
		try {
			// Hashes the UTF-8 bytes; both checked exceptions are wrapped as RuntimeException,
			// since every Java platform must support MD5 and UTF-8.
			hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Bytes below 0x10 get a leading zero so that each byte is two hex digits and the
			// result is always 32 lowercase characters; for example 0x0A becomes "0a", not "a".
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	/*设置城市偏好*/
	public static void setDistrictPreference(Context context, LocationBean.ContentEntity c){
		// c.getId() must be a decimal integer string or parseInt throws; the id is written as an
		// int under DISTRICTID, the key whose value getDistrictPreference casts back to int.
		SP.put(context,"DISTRICTID", Integer.parseInt(c.getId()));
		SP.put(context,"DISTRICT", c.getTitle());
	}
	/*获取城市偏好*/
	public static int getDistrictPreference(Context context){
		// Passes 9 as the default for DISTRICTID.
		return (int)SP.get(context,"DISTRICTID", 9);
	}
	/*
   * 获取城市偏好
   * */
	public static String getDistrictLocPreference(Context context){
		return (String) SP.get(context,"DISTRICT","浙江");
	}
	/*
 * 时间分割（yyyy年MM月dd日HH时mm分ss秒）
 * */
	public static String[] timestamp(String time){
		String times[]=null;
		// A dashed value is only split on '-', so a year-month-day string yields three strings and
		// nothing is parsed.
		if(time.contains("-")){
			times= time.split("[-]");
		}else {
			SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
			long lcc = Long.valueOf(time);
			int i = Integer.parseInt(time);
			String times1 = sdr.format(new Date(i * 1000L));
			// Splitting on the unit characters yields six fields, year, month, day, hour, minute
			// and second, because split drops the empty string after the final 秒.
			times = times1.split("[年月日时分秒]");
		}
		return times;
	}

	/*
	 * 获取时间戳
	 * */
	public static String data(String time){
		String times=null;
		// Parses yyyy-MM-dd as midnight in the default time zone and returns that instant in whole
		// seconds, the reverse direction of gettimes.
		SimpleDateFormat  sdr=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		@SuppressWarnings("unused")
		Date date;
		try {
			date = sdr.parse(time);
			long l=date.getTime();
			times = String.valueOf(l / 1000L);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Stays null when the text does not match yyyy-MM-dd, so callers must handle a null
		// result.
		return times;
	}
	public static String times(String time){
		// Null becomes an empty string and dashed text is returned as is; otherwise the seconds
		// are formatted as yyyy年MM月dd日.
		if(time!=null){
			if(!time.contains("-")){
				SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日");
				long lcc = Long.valueOf(time);
				int i = Integer.parseInt(time);
				String times = sdr.format(new Date(i * 1000L));
				time = times;

			}
		}else{
			time="";
		}

		return time;
	}

	public static String gettimes(String time){
		// Unlike times, a null time here throws NullPointerException on contains; the same holds
		// for gettime and the two-argument gettimes.
		if(!time.contains("-")) {
			SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
			long lcc = Long.valueOf(time);
			int i = Integer.parseInt(time);
			String times = sdr.format(new Date(i * 1000L));
			time=times;
		}
		return time;
	}
	public static String gettime(String time){
		if(!time.contains("-")) {
			SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			long lcc = Long.valueOf(time);
			int i = Integer.parseInt(time);
			String times = sdr.format(new Date(i * 1000L));
			time=times;
		}
		return time;
	}

	/**
	 * The caller supplies the pattern; getStandardDate passes MM-dd to show month and day for
	 * older items.
	 */
	public static String gettimes(String time,String fomat){
		if(!time.contains("-")) {
			SimpleDateFormat sdr = new SimpleDateFormat(fomat);
			long lcc = Long.valueOf(time);
			int i = Integer.parseInt(time);
			String times = sdr.format(new Date(i * 1000L));
			time=times;
		}

		return time;
	}

	/**
	 * Maps the ACCOUNTGROUP code to a type: 11, 12 or 13 give 1, 21, 22 or 23 give 2, 31 gives 3,
	 * and anything else, including an empty value, gives 0.
	 */
	public static int personaltype(Context context) {
		String account=(String) SP.get(context,"ACCOUNTGROUP","");
		int type=0;
		if("11".equals(account)||"12".equals(account)||"13".equals(account)){
			type=1;
		}else if("21".equals(account)||"22".equals(account)||"23".equals(account)){
			type=2;
		}else if("31".equals(account)){
			type=3;
		}

		return type;
	}

	public static String getStandardDate(String timeStr) {

		StringBuffer sb = new StringBuffer();

		long t = Long.parseLong(timeStr);
		long time = System.currentTimeMillis() - (t*1000);
		long mill = (long) Math.ceil(time/1000);//秒前
		// minute, hour and day round up in float arithmetic, so any part of a unit counts as a
		// whole one; mill uses integer division, so Math.ceil has no effect on it.
		long minute = (long) Math.ceil(time/60/1000.0f);// 分钟前
		long hour = (long) Math.ceil(time/60/60/1000.0f);// 小时
		long day = (long) Math.ceil(time/24/60/60/1000.0f);// 天前

		// Example: 90 seconds ago gives mill 90, minute ceil(1.5) = 2, hour 1 and day 1, so the
		// day and hour tests fail and the label is 2分钟前; a future time gives values of 0 or less
		// and falls through to 刚刚.
		if (day - 1 > 0) {
			sb.append(gettimes(timeStr, "MM-dd"));
		} else if (hour - 1 > 0) {
			// hour reaches 24 while day is still 1 when just over 23 hours have passed, so that
			// case also switches to the MM-dd form.
			if(hour>=24){
				sb.append(gettimes(timeStr, "MM-dd"));
			}else{
				sb.append(hour + "小时");
				sb.append("前");
			}
		} else if (minute - 1 > 0) {
			// minute equals 60 when just over 59 minutes have passed (hour is still 1), and that
			// case is shown as 1小时前 rather than 60分钟前.
			if (minute == 60) {
				sb.append("1小时");
				sb.append("前");
			} else {
				sb.append(minute + "分钟");
				sb.append("前");
			}
		} else if (mill - 1 > 0) {
			if (mill == 60) {
				sb.append("1分钟");
				sb.append("前");
			} else {
				sb.append(mill + "秒");
				sb.append("前");
			}
		} else {
			sb.append("刚刚");
		}
		return sb.toString();
	}

	public static String getId(Context context) {
		// getId, getPhone, getAccounGroup and getStoreId all pass an empty string as the default.
		String userId = (String) SP.get(context,"USERID", "");
		return userId;
	}

	/*获取注册电话*/
	public static String getPhone(Context context){
		String phone = (String) SP.get(context,"USERPHONE", "");
		return phone;
	}
	public static void closeInput(Activity activity) {
		// peekDecorView returns null before the window's decor exists, and in that case there is
		// no window token, so nothing is hidden.
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	/**
	 * @fields ItemClickListener
	 * @Description: item的内容被点击时调用
	 * 
	 */
	public interface ItemClickListener {
		public void onclicktrue(int position);
	}

	/**
	 * @fields ItemClickforEditOrDelete
	 * @Description: item上的编辑键或删除键被点击时调用
	 * 
	 */
	public interface ItemClickforEditOrDelete {
		public void onclickEdit(int position);

		public void onclickDelete(int position);
	}
	/*获取从属id*/
	public static String getAccounGroup(Context context) {
		String userId = (String) SP.get(context,"ACCOUNTGROUP", "");
		return userId;
	}

	public static String getStoreId(Context context) {
		String sotreId = (String) SP.get(context,"STOREID", "");
		return sotreId;
	}

    /*
     * 判断网络是否可用
     */
	public static boolean isConnected(Context context){
		// True only when there is an active network that reports itself connected; with no active
		// network the result is false.
		ConnectivityManager conn=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=conn.getActiveNetworkInfo();
        return info!=null&&info.isConnected();
    }

	/**
	 * 按指定格式格式化日期
	 */
	public static String setDateTime(Date date,String s){

		SimpleDateFormat format = new SimpleDateFormat(s);
		String today= format.format(date);
		return today;
	}
	/**
	 * Always two decimal places, so 3.1 becomes 3.10 and 2 becomes 2.00; DecimalFormat rounds with
	 * HALF_EVEN by default.
	 */
	public static String m2(double d){
		DecimalFormat df=new DecimalFormat("0.00");
		return df.format(d);
	}
}
