/*
 * Wraps a list of ApplyRequireEntity results with a status and message.
 */
package com.welsavia.entity;

import java.util.List;

public class ApplyRequireListEntity {
    public String status;
    public String message;
    public List<ApplyRequireEntity> results;
}
