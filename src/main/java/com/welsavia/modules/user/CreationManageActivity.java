/*
 * Inflates a single fixed layout as its content view and adds no behaviour beyond what
 * BaseActivity provides.
 */
package com.welsavia.modules.user;

import android.os.Bundle;

import com.welsavia.R;
import com.welsavia.modules.base.BaseActivity;

public class CreationManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_creation_manage);
    }
}
