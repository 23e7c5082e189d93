/*
 * Holds a parsed server reply for store figures: a status envelope of timeline, returnNo,
 * returnInfo and secure, plus a nested ContentEntity with four amounts. Every member is a plain
 * getter/setter pair with no checks, so nothing is validated or defaulted here.
 */
package com.welmenix.jumet.ui.bean;

public class StoreDataBean {

    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;

    /**
     * Stays null until setContent is called, so readers must check it before calling its getters.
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
     * All four amounts are kept as Strings, so any arithmetic needs the caller to parse them and
     * to handle empty or non-numeric text.
     */
    public static class ContentEntity {
        private String profit;
        private String total;
        private String sellMoney;
        private String balance;

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getSellMoney() {
            return sellMoney;
        }

        public void setSellMoney(String sellMoney) {
            this.sellMoney = sellMoney;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
