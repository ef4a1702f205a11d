/*
 * Holds one service provider's profile and offer: name, service text, price, deposit, distance,
 * invites, acceptInvites and a list of ServiceProduceEntity products, all Serializable.
 */
package com.welsavia.entity;

import java.io.Serializable;
import java.util.List;

public class ServiceInfoEntity implements Serializable {
    public String id;
    public String name;
    public String services;
    public String service;
    public String price;
    public String deposit;
    public String serviceDesc;

    public String uid;
    public String avatar;
    public String sex;
    public String age;

    public String distance;
    public String invites;
    public String acceptInvites;
    public List<ServiceProduceEntity> products;
}
