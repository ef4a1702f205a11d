/*
 * Activity that adds nothing to BaseActivity beyond passing onCreate straight to it.
 */
package com.welsavia.modules.user;

import android.os.Bundle;

import com.welsavia.modules.base.BaseActivity;

public class UserCenterActivity extends BaseActivity {

    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
