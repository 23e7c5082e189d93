/*
 * Static flags shared process-wide, marking whether the current user is editing.
 */
package com.welmenix.jumet.util;

public class Constants {
	public static boolean isEditProduct=false; //当前用户是否在编辑销售记录产品
	public static boolean isEditItem=false; //当前用户是否在编辑服务销售记录
	public static boolean isEditVip=false;

}
