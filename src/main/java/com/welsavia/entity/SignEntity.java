/*
 * Plain data holder with three integer amounts and a list of SignDateMoneyEntity records; toString
 * prints the list through each element's own toString.
 */
package com.welsavia.entity;

import java.util.List;

public class SignEntity {

    public int todayMoney;
    public int tomorrowMoney;
    public int totalMoney;
    public List<SignDateMoneyEntity> checkInList;

    @Override
    public String toString() {
        return "SignDateMoneyEntity{" +
                "todayMoney=" + todayMoney +
                ", tomorrowMoney=" + tomorrowMoney +
                ", totalMoney=" + totalMoney +
                ", checkInList=" + checkInList +
                '}';
    }
}
