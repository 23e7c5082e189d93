/*
 * Adds one string content field to the shared status fields.
 */
package com.welmenix.jumet.ui.bean;

/**
 * 添加店铺返回：content为新店铺的id
 */
public class Beans extends Bean {

    private String content;

    public String getContent() {
        return content;
    }
}
