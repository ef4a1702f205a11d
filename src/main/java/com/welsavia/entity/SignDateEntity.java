/*
 * Holds one check-in date as text; isCheckIn starts at -1, so an entry whose flag was never set
 * reads -1, not 0.
 */
package com.welsavia.entity;

/**
 * 签到的实体类
 */
public class SignDateEntity {
    /**
     * 签到的日期
     */
    public String checkInDate;

    /**
     * 是否选中
     */
    public int isCheckIn=-1;

    @Override
    public String toString() {
        return "SignDateEntity{" +
                "checkInDate='" + checkInDate + '\'' +
                ", isCheckIn=" + isCheckIn +
                '}';
    }
}
