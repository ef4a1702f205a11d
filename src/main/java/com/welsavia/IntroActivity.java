/*
 * Shows the intro screen with translucent system bars, then hands control to IntroHandler through
 * a message posted after a fixed 1.5-second delay. onCreate sets the window flags, inflates and
 * binds the layout, and starts the countdown as its last step.
 */
package com.welsavia;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.welsavia.common.utils.DelayHandler;
import com.welsavia.modules.base.BaseActivity;

public class IntroActivity extends BaseActivity {

    /**
     * Created during field initialization, so the handler already exists when onCreate calls
     * startCountdown.
     */
    private DelayHandler handler = new IntroHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentWindow();
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        startCountdown();
    }

    private void setTranslucentWindow() {
        // These two flags exist only from API 19 (KITKAT); older devices skip this block and keep
        // their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public int getMenuResId() {
        return -1;
    }

    public void startCountdown() {
        // Message 0 is posted 1500 ms after the countdown starts (end of onCreate); IntroHandler
        // decides what happens next.
        handler.sendEmptyMessageDelayed(0, 1500);//1.5秒后发送消息
    }
}
