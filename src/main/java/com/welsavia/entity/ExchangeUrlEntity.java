/*
 * Holds one image url; toString wraps it in quotes for logging.
 */
package com.welsavia.entity;

public class ExchangeUrlEntity {
    public String imageUrl;

    @Override
    public String toString() {
        return "ExchangeUrlEntity{" +
                "imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
