/*
 * Holds a product type as a code string and a name.
 */
package com.welsavia.entity;

import java.io.Serializable;

public class ServiceProductsTypeEntity implements Serializable{
    public String code;
    public String name;
}
