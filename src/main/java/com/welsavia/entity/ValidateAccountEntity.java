/*
 * Holds three boolean flags and nothing else.
 */
package com.welsavia.entity;

public class ValidateAccountEntity {

    public boolean exist;
    public boolean sign;
    public boolean alreadyBind;
}
