/*
 * Wires RegisterSecondActivity's layout to its fields and click methods, then undoes that wiring
 * in unbind. The constructor looks up each required id in the source view, casts it to the field's
 * type, and assigns it to the target. Clickable views get debouncing listeners that call
 * openGallery, selectAge, goBack or choiceCity; both the area text and the area layout call
 * choiceCity. unbind nulls every field and detaches every listener, and a second call throws.
 */
package com.welsavia.modules.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.CircleImageView;

public class RegisterSecondActivity_ViewBinding<T extends RegisterSecondActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept only so unbind can detach their listeners.
   */
  private View viewAvatarImg;

  private View viewAreaTxt;

  private View viewAgeLayout;

  private View viewAreaLayout;

  private View viewBackTxt;

  @UiThread
  public RegisterSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws with this description, and castView throws if the view is not of the
    // requested class.
    view = Utils.findRequiredView(source, R.id.user_avatar_img, "field 'mAatarImg' and method 'openGallery'");
    target.mAatarImg = Utils.castView(view, R.id.user_avatar_img, "field 'mAatarImg'", CircleImageView.class);
    viewAvatarImg = view;
    // A debouncing listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery();
      }
    });
    target.mGenderGroup = Utils.findRequiredViewAsType(source, R.id.gender_group_layout, "field 'mGenderGroup'", LinearLayout.class);
    target.mFemaleBtn = Utils.findRequiredViewAsType(source, R.id.gender_female_btn, "field 'mFemaleBtn'", ImageView.class);
    target.mMaleBtn = Utils.findRequiredViewAsType(source, R.id.gender_male_btn, "field 'mMaleBtn'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_nikename, "field 'mUserName'", EditText.class);
    target.mConstellationTxt = Utils.findRequiredViewAsType(source, R.id.constellation_txt, "field 'mConstellationTxt'", TextView.class);
    // The area text is both a bound field and a click target, so it is looked up once and reused
    // for both.
    view = Utils.findRequiredView(source, R.id.area_txt, "field 'mAreaTxt' and method 'choiceCity'");
    target.mAreaTxt = Utils.castView(view, R.id.area_txt, "field 'mAreaTxt'", TextView.class);
    viewAreaTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceCity();
      }
    });
    target.parentView = Utils.findRequiredView(source, R.id.register_layout, "field 'parentView'");
    target.mAvatarLayout = Utils.findRequiredView(source, R.id.user_avatar_layout, "field 'mAvatarLayout'");
    target.mAvatarLineLayout = Utils.findRequiredView(source, R.id.avatar_line, "field 'mAvatarLineLayout'");
    target.mUserAger = Utils.findRequiredViewAsType(source, R.id.edit_user_age, "field 'mUserAger'", TextView.class);
    target.completeBtn = Utils.findRequiredViewAsType(source, R.id.register_complete_btn, "field 'completeBtn'", Button.class);
    target.menueLayout = Utils.findRequiredView(source, R.id.header_action_img, "field 'menueLayout'");
    view = Utils.findRequiredView(source, R.id.layout_age, "method 'selectAge'");
    viewAgeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAge();
      }
    });
    view = Utils.findRequiredView(source, R.id.area_layout, "method 'choiceCity'");
    viewAreaLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back_txt, "method 'goBack'");
    viewBackTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings as already cleared, so a repeat call fails fast instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAatarImg = null;
    target.mGenderGroup = null;
    target.mFemaleBtn = null;
    target.mMaleBtn = null;
    target.mUserName = null;
    target.mConstellationTxt = null;
    target.mAreaTxt = null;
    target.parentView = null;
    target.mAvatarLayout = null;
    target.mAvatarLineLayout = null;
    target.mUserAger = null;
    target.completeBtn = null;
    target.menueLayout = null;

    viewAvatarImg.setOnClickListener(null);
    viewAvatarImg = null;
    viewAreaTxt.setOnClickListener(null);
    viewAreaTxt = null;
    viewAgeLayout.setOnClickListener(null);
    viewAgeLayout = null;
    viewAreaLayout.setOnClickListener(null);
    viewAreaLayout = null;
    viewBackTxt.setOnClickListener(null);
    viewBackTxt = null;

    // Clearing the target last lets the check above catch any later call.
    this.target = null;
  }
}
