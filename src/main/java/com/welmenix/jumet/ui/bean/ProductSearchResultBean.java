/*
 * Wraps a product search response in the same timeline, returnNo, returnInfo and secure envelope
 * as the other beans, using plain getters and setters and no logic.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

/**
 * 数据结构类实体
 */
public class ProductSearchResultBean {

    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;

    /**
     * Reuses the nested ProductBean.ContentEntity.Content type, so search hits and ProductBean
     * items share one shape; the list stays null until it is set.
     */
    private List<ProductBean.ContentEntity.Content> content;

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public int getSecure() {
        return secure;
    }

    public void setSecure(int secure) {
        this.secure = secure;
    }

    public List<ProductBean.ContentEntity.Content> getContent() {
        return content;
    }

    public void setContent(List<ProductBean.ContentEntity.Content> content) {
        this.content = content;
    }


}
