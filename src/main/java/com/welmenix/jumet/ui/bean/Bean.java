/*
 * Holds the status code and message shared by responses, with getters only.
 */
package com.welmenix.jumet.ui.bean;

/**
 * 每个接口返回的公共部分：returnNo为"0000"时成功，否则returnInfo为提示
 */
public class Bean {

    private String returnNo;
    private String returnInfo;

    public String getReturnNo() {
        return returnNo;
    }

    public String getReturnInfo() {
        return returnInfo;
    }
}
