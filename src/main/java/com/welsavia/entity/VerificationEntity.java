/*
 * Response holder with only a status string and a message string.
 */
package com.welsavia.entity;

public class VerificationEntity {

    public String status;
    public String message;

}
