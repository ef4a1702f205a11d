/*
 * Holds two integer ratings, one for the seller side and one for the buyer side.
 */
package com.welsavia.entity;

public class CreditRatingEntity {
    public int seller;
    public int buyer;
}
