/*
 * Connects PersonalFragment to its inflated layout by writing the found views into the fragment's
 * package-visible fields. It also attaches click listeners that call the fragment's @OnClick
 * methods. Each lookup is a required one, so a layout missing any of these ids fails when the
 * constructor runs. unbind reverses both steps and may be called only once.
 */
package com.welsavia.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
    protected T target;

    /**
     * The six clickable views are kept only so that unbind can detach their listeners.
     */
    private View appRecommendLayout;
    private View videoHistoryLayout;
    private View signInLayout;
    private View gradeLayout;
    private View addressLayout;
    private View exchangeLayout;


    @UiThread
    public PersonalFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field for the error raised when the id is absent from
        // the layout.
        target.mMineBg = Utils.findRequiredViewAsType(source, R.id.mine_bg, "field 'mMineBg'", ImageView.class);
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'mUserAvatar'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        target.mWelfareTxt = Utils.findRequiredView(source, R.id.welfare_txt, "field 'mWelfareTxt'");
        target.layout_message = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'layout_message'", RelativeLayout.class);
        target.mUserMsgRed = Utils.findRequiredViewAsType(source, R.id.red_circle, "field 'mUserMsgRed'", TextView.class);
        target.mUserGrade = Utils.findRequiredViewAsType(source, R.id.img_user_grade, "field 'mUserGrade'", ImageView.class);
        target.mSettingLayout = Utils.findRequiredView(source, R.id.setting_layout, "field 'mSettingLayout'");
        target.parentView = Utils.findRequiredView(source, R.id.parent_view, "field 'parentView'");
        target.mHeaderView = Utils.findRequiredView(source, R.id.header_view, "field 'mHeaderView'");


        View view;
        view = Utils.findRequiredView(source, R.id.app_recommend_layout, "method 'appRecommend'");
        appRecommendLayout = view;
        // The debouncing listener suppresses rapid repeated taps, so a double tap on a row
        // normally starts its screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.appRecommend();
            }
        });

        // Each row below follows the same pattern: find the view, keep it for unbind, and route
        // its click to one fragment method.
        view = Utils.findRequiredView(source, R.id.video_history_layout, "method 'videoHistory'");
        videoHistoryLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.videoHistory();
            }
        });

        view = Utils.findRequiredView(source, R.id.sign_in_layout, "method 'toCheckIn'");
        signInLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCheckIn();
            }
        });

        view = Utils.findRequiredView(source, R.id.mine_layout_grade, "method 'toGrade'");
        gradeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toGrade();
            }
        });

        view = Utils.findRequiredView(source, R.id.mine_layout_address, "method 'toAddress'");
        addressLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAddress();
            }
        });

        view = Utils.findRequiredView(source, R.id.app_exchange_layout, "method 'exchangeVoucher'");
        exchangeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exchangeVoucher();
            }
        });

    }

    /**
     * A second call throws, because `target` is cleared at the end of the first.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the fragment from holding views after its layout is gone. Code
        // that touches them afterwards sees null.
        target.mMineBg = null;
        target.mUserAvatar = null;
        target.mUserName = null;
        target.mWelfareTxt = null;
        target.layout_message = null;
        target.mUserMsgRed = null;
        target.mUserGrade = null;
        target.mSettingLayout = null;
        target.parentView = null;
        target.mHeaderView = null;


        // Detaching each listener drops the listener's reference to the fragment from views that
        // may outlive it.
        appRecommendLayout.setOnClickListener(null);
        appRecommendLayout = null;

        videoHistoryLayout.setOnClickListener(null);
        videoHistoryLayout = null;

        signInLayout.setOnClickListener(null);
        signInLayout = null;

        gradeLayout.setOnClickListener(null);
        gradeLayout = null;

        addressLayout.setOnClickListener(null);
        addressLayout = null;

        exchangeLayout.setOnClickListener(null);
        exchangeLayout = null;

        this.target = null;
    }
}
