/*
 * Response holder: status and message strings around one ProductDetailEntity result.
 */
package com.welsavia.entity;

public class UserProductsDetailEntity {

    public String status;
    public String message;
    public ProductDetailEntity results;
}
