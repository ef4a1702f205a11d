/*
 * Plain holder of two strings, id and status, for the result of adding a require.
 */
package com.welsavia.modules.require.entity;

public class RequireAddResult{
    public String id;
    public String status;
}
