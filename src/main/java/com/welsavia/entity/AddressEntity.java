/*
 * Holds an address as three separate text parts: province, city and county.
 */
package com.welsavia.entity;

public class AddressEntity {
    public String province;
    public String city;
    public String county;
}
