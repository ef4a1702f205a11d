/*
 * Holds one offered service with price, deposit, description, type and a products array, the price
 * fields as text.
 */
package com.welsavia.entity;

public class PublicServiceEntity  {
    public String id;
    public String service;
    public String price;
    public String deposit;
    public String serviceDesc;
    public String type;
    public String[] products;

    /**
     * Leaves id null; the other constructor differs only by also setting it.
     */
    public PublicServiceEntity(String service, String price, String deposit, String serviceDesc, String type, String[] products) {
        this.service = service;
        this.price = price;
        this.deposit = deposit;
        this.serviceDesc = serviceDesc;
        this.type = type;
        // Stores the caller's array itself, so later changes to that array show through this
        // field.
        this.products = products;
    }

    public PublicServiceEntity(String id, String service, String price, String deposit, String serviceDesc, String type, String[] products) {
        this.id = id;
        this.service = service;
        this.price = price;
        this.deposit = deposit;
        this.serviceDesc = serviceDesc;
        this.type = type;
        this.products = products;
    }
}
