package com.welmenix.jumet.ui.bean;

/**
 * 注册返回，只读公共部分
 */
public class RegisterBean extends Bean {
}
