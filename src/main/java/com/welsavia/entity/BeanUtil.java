/*
 * Holds a list of RequireEntity results; the public field and its getter and setter all reach the
 * same list.
 */
package com.welsavia.entity;

import com.welsavia.modules.require.entity.RequireEntity;

import java.util.List;

public class BeanUtil {
    public List<RequireEntity> results;

    public List<RequireEntity> getResults() {
        return results;
    }

    public void setResults(List<RequireEntity> results) {
        this.results = results;
    }
}
