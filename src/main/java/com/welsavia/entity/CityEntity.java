/*
 * Pairs a city name with its pinyin; the only constructor takes both.
 */
package com.welsavia.entity;

public class CityEntity {
    public String name;
    public String pinyin;

    public CityEntity(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }
}
