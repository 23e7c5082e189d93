/*
 * Holds a parsed ranking of staff, each with a clerk id, name and three amounts.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

/**
 * 员工业绩排行：收现、耗卡和提成
 */
public class BestSaleBean {

    /**
     * Null when the response has no list.
     */
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public static class ContentEntity {
        /**
         * Identifies the clerk, while clerkName is only for display.
         */
        private String accountid;
        private String clerkName;
        /**
         * All three amounts are strings, so callers must parse them before adding or comparing.
         */
        private String total;
        private String balance;
        private String commission;

        public String getAccountid() {
            return accountid;
        }

        public String getClerkName() {
            return clerkName;
        }

        public String getTotal() {
            return total;
        }

        public String getBalance() {
            return balance;
        }

        public String getCommission() {
            return commission;
        }
    }
}
