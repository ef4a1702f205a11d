/*
 * Shows the version information layout under a header titled with a fixed Chinese label, set after
 * the base class's view setup.
 */
package com.welsavia.modules.settings;

import com.welsavia.R;
import com.welsavia.modules.base.BaseActivity;

/**
 * 当前版本信息Activity
 */
public class AboutVersionActivity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_version_layout;
    }

    @Override
    public void initView() {
        super.initView();
        setHeaderTitle("当前版本");
    }
}
