/*
 * One payment history record: type, id, integer amount and a long creation time.
 */
package com.welsavia.modules.wallet.entity;

public class PayHistoryEntity {
    public String type;
    public int id;
    public int amount;
    public long createTime;

}
