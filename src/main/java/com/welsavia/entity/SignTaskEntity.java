/*
 * Groups TaskEntity records into three public lists, with no behavior.
 */
package com.welsavia.entity;

import java.util.List;

public class SignTaskEntity {

    public List<TaskEntity> basic;
    public List<TaskEntity> common;
    public List<TaskEntity> daily;
}
