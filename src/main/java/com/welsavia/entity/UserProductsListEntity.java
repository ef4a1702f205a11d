/*
 * Response holder: status and message strings around a list of ServiceProduceEntity results.
 */
package com.welsavia.entity;

import java.util.List;

public class UserProductsListEntity {

    public String status;
    public String message;
    public List<ServiceProduceEntity> results;
}
