/*
 * Binds the sign-in screen's views to fields on a SignInActivity and sends taps on six layouts to
 * its navigation methods. The constructor looks up each view by id inside source. It fails with
 * the quoted description when a required view is missing or has the wrong type. It keeps its own
 * references to the six clickable views so their listeners can be removed later. unbind undoes all
 * of this: it nulls every bound field, detaches the six listeners and drops the target. Call it
 * once after construction; a second call throws.
 */
package com.welsavia.modules.signIn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.AutoSwipeRefreshLayout;

/**
 * Generic over T so a subclass of SignInActivity can reuse this binding; target stays referenced
 * until unbind.
 */
public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind treats null here as proof it already ran.
   */
  protected T target;

  /**
   * The click views are held here as well as on target, so unbind can still clear their listeners
   * after target's fields are nulled. The info comment, share, praise and short comment views have
   * no target field at all, so this binding holds the only reference.
   */
  private View registerClickView; // 注册

  private View editUserInfoClickView; // 编辑用户信息

  private View infoCommentClickView; // 信息评论

  private View shareClickView; // 分享

  private View praiseClickView; // 点赞

  private View shortCommentClickView; // 短评

  /**
   * Must run on the UI thread, and source must contain every id used below. Lookups run in order,
   * so a missing id throws midway and leaves the earlier fields already assigned.
   */
  @UiThread
  public SignInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted string only feeds the error message that names the field. findRequiredViewAsType
    // also casts, so a layout element of another class fails here rather than at first use.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,
        "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    // parentLayout is bound as a plain View, so no type check is made for it.
    target.parentLayout = Utils.findRequiredView(source, R.id.sign_in_layout, "field 'parentLayout'");
    target.signInImg =
        Utils.findRequiredViewAsType(source, R.id.sign_in_img, "field 'signInImg'", ImageView.class);
    target.signInRule =
        Utils.findRequiredViewAsType(source, R.id.sign_in_rule, "field 'signInRule'", TextView.class);
    target.moneyTxt =
        Utils.findRequiredViewAsType(source, R.id.signin_money_txt, "field 'moneyTxt'", TextView.class);
    target.moneyHintTxt =
        Utils.findRequiredViewAsType(source, R.id.signin_hint_txt, "field 'moneyHintTxt'", TextView.class);
    target.dataRecyler = Utils.findRequiredViewAsType(source, R.id.signin_date_recyler, "field 'dataRecyler'",
        RecyclerView.class);
    target.everyInfoCommentTxt =
        Utils.findRequiredViewAsType(source, R.id.every_info_comment_txt, "field 'everyInfoCommentTxt'",
            TextView.class);
    target.everyShortCommentTxt = Utils.findRequiredViewAsType(source, R.id.every_short_comment_txt,
        "field 'everyShortCommentTxt'", TextView.class);
    target.everyShareTxt =
        Utils.findRequiredViewAsType(source, R.id.every_share_txt, "field 'everyShareTxt'", TextView.class);
    target.everyPraisetTxt =
        Utils.findRequiredViewAsType(source, R.id.every_praise_txt, "field 'everyPraisetTxt'", TextView.class);
    target.baseInfoCommentTxt = Utils.findRequiredViewAsType(source, R.id.base_info_comment_txt,
        "field 'baseInfoCommentTxt'", TextView.class);
    target.baseShortCommentTxt = Utils.findRequiredViewAsType(source, R.id.base_short_comment_txt,
        "field 'baseShortCommentTxt'", TextView.class);
    target.baseShareTxt =
        Utils.findRequiredViewAsType(source, R.id.base_share_txt, "field 'baseShareTxt'", TextView.class);
    target.basePraisetTxt =
        Utils.findRequiredViewAsType(source, R.id.base_praise_txt, "field 'basePraisetTxt'", TextView.class);
    target.routineInfoTxt = Utils.findRequiredViewAsType(source, R.id.routine_input_info_txt,
        "field 'routineInfoTxt'", TextView.class);
    target.routineRegistTxt = Utils.findRequiredViewAsType(source, R.id.routine_register_txt,
        "field 'routineRegistTxt'", TextView.class);
    // registerLayout is both a field and a click target. The view is fetched once with
    // findRequiredView and reused for the field, the saved click view and the listener; the
    // description names both uses for the error message.
    View registerView =
        Utils.findRequiredView(source, R.id.routine_register_layout, "field 'registerLayout' and method 'goRegister'");
    target.registerLayout = registerView;
    registerClickView = registerView;
    // DebouncingOnClickListener filters out taps that arrive in quick succession before calling
    // doClick, so a fast double tap does not start goRegister twice.
    registerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the constructor's final parameter captured by the listener. It is never
        // re-read from this.target, so only removing the listener in unbind stops these calls.
        target.goRegister();
      }
    });
    View editUserInfoView = Utils.findRequiredView(source, R.id.routine_edit_userinfo_layout,
        "field 'editUserInfoLayout' and method 'goEditUserInfo'");
    target.editUserInfoLayout = editUserInfoView;
    editUserInfoClickView = editUserInfoView;
    editUserInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goEditUserInfo();
      }
    });
    target.everyFinishBtn =
        Utils.findRequiredViewAsType(source, R.id.every_finish_btn, "field 'everyFinishBtn'", Button.class);
    target.basePraiseMoney = Utils.findRequiredViewAsType(source, R.id.base_praise_money, "field 'basePraiseMoney'",
        TextView.class);
    target.baseShortMoney =
        Utils.findRequiredViewAsType(source, R.id.base_short_money, "field 'baseShortMoney'", TextView.class);
    target.baseShareMoney =
        Utils.findRequiredViewAsType(source, R.id.base_share_money, "field 'baseShareMoney'", TextView.class);
    target.baseInfoMoney =
        Utils.findRequiredViewAsType(source, R.id.base_info_money, "field 'baseInfoMoney'", TextView.class);
    target.routineRegisterMoney = Utils.findRequiredViewAsType(source, R.id.routine_register_money,
        "field 'routineRegisterMoney'", TextView.class);
    target.routineInfoMoney = Utils.findRequiredViewAsType(source, R.id.routine_edit_userinfo_money,
        "field 'routineInfoMoney'", TextView.class);
    // These four layouts only trigger navigation, so no target field is assigned and the
    // description names just the method.
    infoCommentClickView = Utils.findRequiredView(source, R.id.base_info_layout, "method 'goInfoComment'");
    infoCommentClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goInfoComment();
      }
    });
    shareClickView = Utils.findRequiredView(source, R.id.base_share_layout, "method 'goShare'");
    shareClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goShare();
      }
    });
    praiseClickView = Utils.findRequiredView(source, R.id.base_praise_layout, "method 'goPraise'");
    praiseClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPraise();
      }
    });
    shortCommentClickView = Utils.findRequiredView(source, R.id.base_short_layout, "method 'goMovieShortComment'");
    shortCommentClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMovieShortComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the first call sets this.target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.parentLayout = null;
    target.signInImg = null;
    target.signInRule = null;
    target.moneyTxt = null;
    target.moneyHintTxt = null;
    target.dataRecyler = null;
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

    // The anonymous listeners capture target, so removing them stops the view hierarchy from
    // keeping the activity reachable through them.
    registerClickView.setOnClickListener(null);
    registerClickView = null;
    editUserInfoClickView.setOnClickListener(null);
    editUserInfoClickView = null;
    infoCommentClickView.setOnClickListener(null);
    infoCommentClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    praiseClickView.setOnClickListener(null);
    praiseClickView = null;
    shortCommentClickView.setOnClickListener(null);
    shortCommentClickView = null;

    this.target = null;
  }
}
