/*
 * Wraps a list of store and balance pairs; the money value stays a string, so any sum or
 * comparison must parse it first.
 */
package com.welmenix.jumet.ui.bean;

import java.util.List;

/**
 * 各门店会员卡余额
 */
public class StoreBalanceBean {

    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public static class ContentEntity {
        private String storeName;
        private String money;

        public String getStoreName() {
            return storeName;
        }

        public String getMoney() {
            return money;
        }
    }
}
