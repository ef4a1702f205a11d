/*
 * Holds a single amount, kept as a string, with no behavior.
 */
package com.welsavia.entity;

public class VoucherEntity {

    public String money;//优惠卷金额
}
