/*
 * Holds the fields of one approval result: an outer envelope (timeline, returnNo, returnInfo,
 * secure) and a list of entries in content. Every field is private and is read and written only
 * through the plain getter and setter pairs below. No method checks or changes a value; each
 * setter stores its argument as given and each getter returns it unchanged.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

public class ApproveBean {
    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;
    /**
     * Stays null until setContent is called, so callers that iterate getContent() must check for
     * null themselves.
     */
    private List<ApproveBean.ContentEntity> content;

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public void setSecure(int secure) {
        this.secure = secure;
    }

    public void setContent(List<ApproveBean.ContentEntity> content) {
        this.content = content;
    }

    public int getTimeline() {
        return timeline;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

    public int getSecure() {
        return secure;
    }

    public List<ApproveBean.ContentEntity> getContent() {
        return content;
    }

    /**
     * One approval entry; all of its fields default to null until their setters run.
     */
    public static class ContentEntity {
        private String id;
        private String audit;
        private String accountid;
        private String identityType;
        /**
         * The entry's timeline is a String, while the envelope's timeline is an int, so the two
         * cannot be compared or copied without a conversion.
         */
        private String timeline;
        /**
         * Typed as Object, so a caller must check the runtime type before it casts the value.
         */
        private Object identitytime;

        public void setId(String id) {
            this.id = id;
        }

        public void setAudit(String audit) {
            this.audit = audit;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public void setIdentityType(String identityType) {
            this.identityType = identityType;
        }

        public void setTimeline(String timeline) {
            this.timeline = timeline;
        }

        public void setIdentitytime(Object identitytime) {
            this.identitytime = identitytime;
        }

        public String getId() {
            return id;
        }

        public String getAudit() {
            return audit;
        }

        public String getAccountid() {
            return accountid;
        }

        public String getIdentityType() {
            return identityType;
        }

        public String getTimeline() {
            return timeline;
        }

        public Object getIdentitytime() {
            return identitytime;
        }
    }
}
