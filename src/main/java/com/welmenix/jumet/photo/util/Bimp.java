/*
 * Holds process-wide mutable static fields, including a shared list of selected ImageItem objects.
 */
package com.welmenix.jumet.photo.util;

import java.util.ArrayList;

public class Bimp {
	public static int max = 0;
	public static String con = "";
	public static String til = "";
	//选择的图片的临时列表
	public static ArrayList<ImageItem> tempSelectBitmap= new ArrayList<>();   //선택한 그림의 임시 목록
}
