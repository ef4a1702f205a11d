/*
 * Paged response holder: a list of strings plus status, message and page fields, all kept as
 * strings.
 */
package com.welsavia.entity;

import java.util.List;

public class SkillListEntity {

    public List<String> results;
    public String status;
    public String message;
    public String currentPage;
    public String lastPage;
    public String totalPages;
}
