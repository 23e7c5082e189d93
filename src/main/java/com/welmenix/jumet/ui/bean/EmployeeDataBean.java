/*
 * Holds one employee's parsed sales summary: a name and three amounts as doubles.
 */
package com.welmenix.jumet.ui.bean;

/**
 * 员工本人的营业数据：收现、耗卡和提成
 */
public class EmployeeDataBean {

    /**
     * Null when the response omits content.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private String clerkName;
        /**
         * Primitive doubles read as 0.0 when missing, so a zero amount and an absent one look
         * alike.
         */
        private double sellMoney;
        private double balance;
        private double profit;

        public String getClerkName() {
            return clerkName;
        }

        public double getSellMoney() {
            return sellMoney;
        }

        public double getBalance() {
            return balance;
        }

        public double getProfit() {
            return profit;
        }
    }
}
