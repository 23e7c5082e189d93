/*
 * Holds a parsed business summary: totals as numbers plus a ranked list of stores with their own
 * figures. Top-level amounts are doubles and arithmetic can use them directly. total and every
 * per-store figure are strings, so they need parsing first.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

/**
 * 全院/门店营业数据：收现、耗卡、盈利和门店排行
 */
public class BossDataBean {

    /**
     * Null when the response omitted content.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        /**
         * Primitive doubles become 0.0 when a field is missing, so zero cannot be told apart from
         * absent.
         */
        private double balance;
        private double profit;
        private double sellMoney;
        /**
         * Kept as a string, unlike its sibling amounts.
         */
        private String total;
        /**
         * Null or empty when no store figures are returned.
         */
        private List<BestSellStoreEntity> bestSellStore;

        public double getBalance() {
            return balance;
        }

        public double getProfit() {
            return profit;
        }

        public double getSellMoney() {
            return sellMoney;
        }

        public String getTotal() {
            return total;
        }

        public List<BestSellStoreEntity> getBestSellStore() {
            return bestSellStore;
        }

        /**
         * One store's ranking row; storeid identifies it and storeName is only for display.
         */
        public static class BestSellStoreEntity {
            private String storeid;
            private String storeName;
            /**
             * Per-store amounts are strings and need parsing before use in sums.
             */
            private String total;
            private String balance;
            private String profit;

            public String getStoreid() {
                return storeid;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getTotal() {
                return total;
            }

            public String getBalance() {
                return balance;
            }

            public String getProfit() {
                return profit;
            }
        }
    }
}
