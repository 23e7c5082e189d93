/*
 * Holds an envelope (timeline, returnNo, returnInfo, secure) whose content is a list of store
 * entries. The element type is borrowed from BossDataBean's nested classes rather than declared
 * here.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

public class BossStoreDataBean {
    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;
    /**
     * The element type is a nested class of BossDataBean, so any change to that class changes what
     * this list holds.
     */
    private List<BossDataBean.ContentEntity.BestSellStoreEntity> content;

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

    public List<BossDataBean.ContentEntity.BestSellStoreEntity> getContent() {
        return content;
    }

    public void setContent(List<BossDataBean.ContentEntity.BestSellStoreEntity> content) {
        this.content = content;
    }

}
