/*
 * Plain data holder with a date string, an amount kept as a string and a check-in flag; toString
 * joins all three, quoting only the amount.
 */
package com.welsavia.entity;

public class SignDateMoneyEntity {

    public String checkInDate;
    public String money;
    public boolean isCheckIn;

    @Override
    public String toString() {
        return "SignMoneyEntity{" +
                "checkInDate=" + checkInDate +
                ", money='" + money + '\'' +
                ", isCheckIn=" + isCheckIn +
                '}';
    }
}
