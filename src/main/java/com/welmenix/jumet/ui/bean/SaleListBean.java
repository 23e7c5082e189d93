/*
 * Holds a sale-list response: the timeline, returnNo, returnInfo and secure envelope around a list
 * of ContentEntity rows, none of them Parcelable. Each row stores its date as three separate
 * Strings, consumYear, consumMon and consumDay, so sorting or grouping by date means combining and
 * parsing them outside this class. Rows carry two distinct clerk-name fields that are set and read
 * independently.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

public class SaleListBean{

    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;

    /**
     * Null until setContent runs; getContent exposes this same list.
     */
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
        private String id;
        private String clerkid;
        private String price;
        private String category;
        private String descript;
        private String kind;
        private String clerkname;
        /**
         * The date is split across three Strings with no padding or range checks here. Compared as
         * text, a consumMon of "10" sorts before "9".
         */
        private String consumYear;
        private String consumMon;
        private String consumDay;
        private String consumername;

        /**
         * clerkName and the clerkname field declared above are two separate fields.
         * getClerkName/setClerkName touch only clerkName, and getClerkname/setClerkname touch only
         * clerkname, so a value written through one pair is not visible through the other.
         */
        public String getClerkName() {
            return clerkName;
        }

        public void setClerkName(String clerkName) {
            this.clerkName = clerkName;
        }

        /**
         * Declared between accessors rather than with the other fields. Declaration order has no
         * effect here because this class has no Parcel code.
         */
        private String clerkName;

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        /**
         * payMoney sits alongside price as an independent String; neither is derived from the
         * other.
         */
        private String payMoney;

        public String getConsumername() {
            return consumername;
        }

        public void setConsumername(String consumername) {
            this.consumername = consumername;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getClerkid() {
            return clerkid;
        }

        public void setClerkid(String clerkid) {
            this.clerkid = clerkid;
        }

        public String getConsumYear() {
            return consumYear;
        }

        public void setConsumYear(String consumYear) {
            this.consumYear = consumYear;
        }

        public String getConsumDay() {
            return consumDay;
        }

        public void setConsumDay(String consumDay) {
            this.consumDay = consumDay;
        }

        public String getConsumMon() {
            return consumMon;
        }

        public void setConsumMon(String consumMon) {
            this.consumMon = consumMon;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getClerkname() {
            return clerkname;
        }

        public void setClerkname(String clerkname) {
            this.clerkname = clerkname;
        }
    }
}
