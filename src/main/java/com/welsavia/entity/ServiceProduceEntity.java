/*
 * Holds one product's title, id, cover, file url and a ServiceProductsTypeEntity type.
 */
package com.welsavia.entity;

import java.io.Serializable;

public class ServiceProduceEntity implements Serializable {
    public String title;
    public String proId;
    public String cover;
    public String fileUrl;
    public ServiceProductsTypeEntity type;
}
