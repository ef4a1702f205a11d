/*
 * An activity whose onCreate only defers to BaseActivity; it sets no layout and binds no views.
 */
package com.welsavia.modules.search;

import android.os.Bundle;

import com.welsavia.modules.base.BaseActivity;

/**
 * Function   搜索需求
 */
public class RequireSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
