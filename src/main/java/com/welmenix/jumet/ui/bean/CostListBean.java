/*
 * Holds an envelope (timeline, returnNo, returnInfo, secure) with a list of cost entries. Each
 * entry is a set of private String fields with accessors and no logic. The one default is num,
 * which starts at "1".
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

public class CostListBean {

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
         * Starts as "1" on every new entity and keeps that value unless setNum replaces it.
         */
        private String num = "1";
        private String id;
        private String descript;
        /**
         * The clerk accessors are named getClerkid/setClerkid and getClerkName/setClerkName, while
         * the fields are clerkId and clerkname. Code that maps by field name and code that maps by
         * accessor name therefore see different spellings.
         */
        private String clerkId;
        /**
         * timesTotal and timesRest are Strings, so any comparison or subtraction between them
         * needs parsing first.
         */
        private String timesTotal;
        private String timesRest;
        private String clerkname;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }


        public String getTimesTotal() {
            return timesTotal;
        }

        public void setTimesTotal(String timesTotal) {
            this.timesTotal = timesTotal;
        }

        public String getTimesRest() {
            return timesRest;
        }

        public void setTimesRest(String timesRest) {
            this.timesRest = timesRest;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


        public String getClerkid() {
            return clerkId;
        }

        public void setClerkid(String clerkid) {
            this.clerkId = clerkid;
        }

        public String getClerkName() {
            return clerkname;
        }

        public void setClerkName(String clerkName) {
            this.clerkname = clerkName;
        }


    }
}
