/*
 * Holds a long uid with mobile and password strings, without behavior.
 */
package com.welsavia.entity;

public class UserThirdLoginEntity {
    public long uid;
    public String mobile;
    public String password;
}
