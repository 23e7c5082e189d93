/*
 * Holds the same five reply fields as the other beans, except that content is a plain int instead
 * of a nested object.
 */
package com.welmenix.jumet.ui.bean;

public class UploadPhotoBean {

    private int timeline;
    /**
     * Defaults to 0 until setContent runs, so a 0 here cannot tell an unset value from a zero that
     * was sent.
     */
    private int content;
    private int secure;
    private String returnNo;
    private String returnInfo;

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public void setSecure(int secure) {
        this.secure = secure;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public int getTimeline() {
        return timeline;
    }

    public int getContent() {
        return content;
    }

    public int getSecure() {
        return secure;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

}
