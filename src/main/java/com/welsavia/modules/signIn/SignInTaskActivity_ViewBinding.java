/*
 * Binds SignInTaskActivity's views: the constructor looks up each view in the source view, assigns
 * it to the matching activity field, and attaches click listeners that call the activity's go
 * handlers. Six clickable views are also kept in fields here so unbind can remove their listeners;
 * four of them, the base_* layouts, have no activity field at all. unbind nulls every activity
 * field, detaches the listeners and drops the target, so a second call throws
 * IllegalStateException. Binding must run on the UI thread once the layout exists, since every
 * lookup is required.
 */
package com.welsavia.modules.signIn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class SignInTaskActivity_ViewBinding<T extends SignInTaskActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove their click listeners; registerLayoutView and
     * editUserInfoView also back the activity's registerLayout and editUserInfoLayout fields.
     */
    private View registerLayoutView;
    private View editUserInfoView;
    private View infoCommentView;
    private View shareView;
    private View praiseView;
    private View shortCommentView;

    @UiThread
    public SignInTaskActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is not in source or the view is not of the stated
        // class; the quoted text names the field in that error.
        target.everyInfoCommentTxt = Utils.findRequiredViewAsType(source, R.id.every_info_comment_txt, "field 'everyInfoCommentTxt'", TextView.class);
        target.everyShortCommentTxt = Utils.findRequiredViewAsType(source, R.id.every_short_comment_txt, "field 'everyShortCommentTxt'", TextView.class);
        target.everyShareTxt = Utils.findRequiredViewAsType(source, R.id.every_share_txt, "field 'everyShareTxt'", TextView.class);
        target.everyPraisetTxt = Utils.findRequiredViewAsType(source, R.id.every_praise_txt, "field 'everyPraisetTxt'", TextView.class);
        target.baseInfoCommentTxt = Utils.findRequiredViewAsType(source, R.id.base_info_comment_txt, "field 'baseInfoCommentTxt'", TextView.class);
        target.baseShortCommentTxt = Utils.findRequiredViewAsType(source, R.id.base_short_comment_txt, "field 'baseShortCommentTxt'", TextView.class);
        target.baseShareTxt = Utils.findRequiredViewAsType(source, R.id.base_share_txt, "field 'baseShareTxt'", TextView.class);
        target.basePraisetTxt = Utils.findRequiredViewAsType(source, R.id.base_praise_txt, "field 'basePraisetTxt'", TextView.class);
        target.routineInfoTxt = Utils.findRequiredViewAsType(source, R.id.routine_input_info_txt, "field 'routineInfoTxt'", TextView.class);
        target.routineRegistTxt = Utils.findRequiredViewAsType(source, R.id.routine_register_txt, "field 'routineRegistTxt'", TextView.class);
        // view is reused for every clickable lookup, so each result is copied to its own field
        // before the next assignment.
        View view;
        view = Utils.findRequiredView(source, R.id.routine_register_layout, "field 'registerLayout' and method 'goRegister'");
        target.registerLayout = view;
        registerLayoutView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.routine_edit_userinfo_layout, "field 'editUserInfoLayout' and method 'goEditUserInfo'");
        target.editUserInfoLayout = view;
        editUserInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goEditUserInfo();
            }
        });
        target.everyFinishBtn = Utils.findRequiredViewAsType(source, R.id.every_finish_btn, "field 'everyFinishBtn'", Button.class);
        target.basePraiseMoney = Utils.findRequiredViewAsType(source, R.id.base_praise_money, "field 'basePraiseMoney'", TextView.class);
        target.baseShortMoney = Utils.findRequiredViewAsType(source, R.id.base_short_money, "field 'baseShortMoney'", TextView.class);
        target.baseShareMoney = Utils.findRequiredViewAsType(source, R.id.base_share_money, "field 'baseShareMoney'", TextView.class);
        target.baseInfoMoney = Utils.findRequiredViewAsType(source, R.id.base_info_money, "field 'baseInfoMoney'", TextView.class);
        target.routineRegisterMoney = Utils.findRequiredViewAsType(source, R.id.routine_register_money, "field 'routineRegisterMoney'", TextView.class);
        target.routineInfoMoney = Utils.findRequiredViewAsType(source, R.id.routine_edit_userinfo_money, "field 'routineInfoMoney'", TextView.class);
        // The four base_* layouts have no activity field; the listener and this class's reference
        // are their only bindings.
        view = Utils.findRequiredView(source, R.id.base_info_layout, "method 'goInfoComment'");
        infoCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goInfoComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.base_share_layout, "method 'goShare'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.base_praise_layout, "method 'goPraise'");
        praiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goPraise();
            }
        });
        view = Utils.findRequiredView(source, R.id.base_short_layout, "method 'goMovieShortComment'");
        shortCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goMovieShortComment();
            }
        });
    }


    /**
     * Undoes the constructor: clears the activity's view fields, removes the six listeners and
     * drops target; a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity must not touch these fields until it is bound again, since they
        // are null.
        target.everyInfoCommentTxt = null;
        target.everyShortCommentTxt = null;
        target.everyShareTxt = null;
        target.everyPraisetTxt = null;
        target.baseInfoCommentTxt = null;
        target.baseShortCommentTxt = null;
        target.baseShareTxt = null;
        target.basePraisetTxt = null;
        target.routineInfoTxt = null;
        target.routineRegistTxt = null;
        target.registerLayout = null;
        target.editUserInfoLayout = null;
        target.everyFinishBtn = null;
        target.basePraiseMoney = null;
        target.baseShortMoney = null;
        target.baseShareMoney = null;
        target.baseInfoMoney = null;
        target.routineRegisterMoney = null;
        target.routineInfoMoney = null;

        // Removing the listeners stops the views from holding callbacks that reference the
        // activity.
        registerLayoutView.setOnClickListener(null);
        registerLayoutView = null;
        editUserInfoView.setOnClickListener(null);
        editUserInfoView = null;
        infoCommentView.setOnClickListener(null);
        infoCommentView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        praiseView.setOnClickListener(null);
        praiseView = null;
        shortCommentView.setOnClickListener(null);
        shortCommentView = null;

        // Clearing target is what makes a repeated unbind fail fast.
        this.target = null;
    }
}
