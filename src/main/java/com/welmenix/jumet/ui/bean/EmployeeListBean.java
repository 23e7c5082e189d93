/*
 * Holds an envelope with a list of employee entries. Each entry carries an id, a phone and a name,
 * plus a boolean choose flag stored alongside them.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

public class EmployeeListBean {
    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;
    private List<ContentEntity> content;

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

    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public static class ContentEntity {
        /**
         * Starts false on every new entity and changes only through setChoose.
         */
        private boolean choose;
        private String name;
        private String phone;
        private String id;

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        /**
         * Reads the field called name; the accessor pair is spelled Nickname, so the field and the
         * accessors do not share one name.
         */
        public String getNickname() {
            return name;
        }

        public void setNickname(String nickname) {
            this.name = nickname;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
