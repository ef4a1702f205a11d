/*
 * Holds a payment call's status, message and code, with three static nested types for the payment
 * result, its credential and its refund list. The nested types can be created without a PayEntity
 * instance, and every field in them is a String, so amounts, times and flags such as paid and
 * livemode must be parsed by callers.
 */
package com.welsavia.entity;

public class PayEntity {

    /**
     * status : true
     * msg : success
     * code : 00
     */


    public boolean status;
    public String msg;
    public String code;

    public static class PayResultEntity {

        public String failureMsg;
        public String description;
        public String id;
        public String amountRefunded;
        public String amountSettle;
        public String channel;
        public String amount;
        public String timeExpire;
        public String app;
        public String timePaid;
        public String timeSettle;
        public String body;
        public String subject;
        public String orderNo;
        public String transactionNo;
        public String paid;
        public String object;
        public String refunded;
        public String created;
        public String livemode;
        public String currency;
        public String clientIp;
        public String failureCode;
    }

    public static class CredentialEntity {

        public String alipay;
        public String object;
    }

    public static class RefundsEntity {

        public String object;
        public String url;
        public String hasMore;
    }
}
