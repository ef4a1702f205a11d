package com.welsavia.common.event;

/**
 * One product picked for a service: its id, cover url and an action code. The product picker
 * adds the event to the selection when action is "5" and removes the product with the same id
 * otherwise.
 */
public class ProductEvent {

    public String id;
    public String cover;
    public String action;

    public ProductEvent(String id, String cover, String action) {
        this.id = id;
        this.cover = cover;
        this.action = action;
    }
}
