/*
 * Holds a single url string and nothing else.
 */
package com.welsavia.entity;

public class RequireHelpEntity {
    /**
     * URL
     *
     */
    public String url;
}
