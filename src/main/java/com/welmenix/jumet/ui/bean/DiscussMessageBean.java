/*
 * Holds an envelope (timeline, returnNo, returnInfo, secure) whose content is a plain int rather
 * than a list or an object. All members are simple getter and setter pairs.
 */
package com.welmenix.jumet.ui.bean;

public class DiscussMessageBean {
    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;
    /**
     * An int, unlike the list or object content of the sibling beans; it reads as 0 until it is
     * set.
     */
    private int content;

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

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }
}
