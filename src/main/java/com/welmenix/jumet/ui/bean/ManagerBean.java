/*
 * Holds an envelope (timeline, returnNo, returnInfo, secure) whose content is one object with
 * three int counters. All members are plain getter and setter pairs with no logic.
 */
package com.welmenix.jumet.ui.bean;

public class ManagerBean {

    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;
    /**
     * A single object, not a list; it is null until setContent is called.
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
     * Three int counters for birthdays, unread reservations and discussions. Each reads as 0 until
     * it is set, so an unset count cannot be told apart from a real zero.
     */
    public static class ContentEntity {
        private int birthdayNum;
        private int reserveNoRead;
        private int discussNum;

        public int getBirthdayNum() {
            return birthdayNum;
        }

        public void setBirthdayNum(int birthdayNum) {
            this.birthdayNum = birthdayNum;
        }

        public int getReserveNoRead() {
            return reserveNoRead;
        }

        public void setReserveNoRead(int reserveNoRead) {
            this.reserveNoRead = reserveNoRead;
        }

        public int getDiscussNum() {
            return discussNum;
        }

        public void setDiscussNum(int discussNum) {
            this.discussNum = discussNum;
        }
    }
}
