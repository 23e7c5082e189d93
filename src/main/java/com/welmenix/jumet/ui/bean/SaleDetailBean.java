/*
 * Holds a sale-detail response: the usual timeline, returnNo, returnInfo and secure envelope plus
 * a list of ContentEntity rows. Neither class implements Parcelable, so these rows cannot be
 * passed through a Parcel as they stand. Every row value, money, commission, profit and payMoney
 * included, is kept as a String, and nothing here parses, sums or validates them.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

public class SaleDetailBean{

    private int timeline;
    private String returnNo;
    private String returnInfo;
    private int secure;

    /**
     * Null until setContent runs; getContent returns this same reference, not a copy.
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

    /**
     * A plain row of ten String fields. Arithmetic on any amount needs a parse step that copes
     * with null or non-numeric text, because values stay exactly as they were set.
     */
    public static class ContentEntity {
        private String consumername;
        /**
         * money and payMoney are independent fields with their own accessors; nothing here derives
         * one from the other.
         */
        private String money;
        private String card;
        private String commission;
        /**
         * consumTime is text with no enforced format.
         */
        private String consumTime;
        private String profit;
        private String descript;
        private String payMoney;
        private String realname;
        /**
         * isUseCard is a String rather than a boolean; no mapping to true or false happens in this
         * class.
         */
        private String isUseCard;

        public String getIsUseCard() {
            return isUseCard;
        }

        public void setIsUseCard(String isUseCard) {
            this.isUseCard = isUseCard;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getConsumername() {
            return consumername;
        }

        public void setConsumername(String consumername) {
            this.consumername = consumername;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getConsumTime() {
            return consumTime;
        }

        public void setConsumTime(String consumTime) {
            this.consumTime = consumTime;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }
    }
}
