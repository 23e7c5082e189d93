/*
 * Holds a reply envelope of timeline, returnNo, returnInfo and secure, plus a nested ContentEntity
 * of three String fields. All of them are exposed through unchecked getter/setter pairs.
 */
package com.welmenix.jumet.ui.bean;

public class VersionBean {

    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;

    /**
     * Null until set, so callers reading the version fields must check it first.
     */
    private ContentEntity content;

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

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    /**
     * isCompulsory is a String, not a boolean, so whoever reads it has to compare text. version is
     * text as well, so any ordering of versions is left to the caller.
     */
    public static class ContentEntity {
        private String version;
        private String isCompulsory;
        private String downLoad;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getIsCompulsory() {
            return isCompulsory;
        }

        public void setIsCompulsory(String isCompulsory) {
            this.isCompulsory = isCompulsory;
        }

        public String getDownLoad() {
            return downLoad;
        }

        public void setDownLoad(String downLoad) {
            this.downLoad = downLoad;
        }
    }
}
