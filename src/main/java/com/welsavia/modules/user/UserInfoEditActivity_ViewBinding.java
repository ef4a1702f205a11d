/*
 * Connects UserInfoEditActivity's annotated fields and click methods to views found in source by
 * id, and undoes that in unbind. Each required lookup throws an exception naming the field or
 * method when the id is missing from the layout. Click listeners are debounced, and the clicked
 * views are kept in fields so unbind can detach their listeners.
 */
package com.welsavia.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;
import com.welsavia.common.views.CircleImageView;

public class UserInfoEditActivity_ViewBinding<T extends UserInfoEditActivity> implements Unbinder {
  /**
   * The activity being bound. unbind clears it, which marks the binding as spent.
   */
  protected T target;

  private View viewHeaderBackTxt;

  private View viewHeaderAction;

  private View viewLayoutAge;

  private View viewLayoutCity;

  private View viewLayoutAvatar;

  private View viewEditUserAvatar;

  @UiThread
  public UserInfoEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The avatar image is both a bound field and a click target, so one lookup serves both and its
    // error message names both.
    view = Utils.findRequiredView(source, R.id.edit_user_avatar, "field 'mUserAvatar' and method 'openGallery'");
    target.mUserAvatar = Utils.castView(view, R.id.edit_user_avatar, "field 'mUserAvatar'", CircleImageView.class);
    viewEditUserAvatar = view;
    // DebouncingOnClickListener forwards to doClick and suppresses clicks that arrive right after
    // one it has just handled, which guards against double taps on actions such as save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openGallery();
      }
    });
    // Each plain field is cast to its declared widget type, so a view of another type fails here
    // during binding rather than later in use.
    target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'mUserNickName'", EditText.class);
    target.mGenderGroup = Utils.findRequiredViewAsType(source, R.id.gender_group_layout, "field 'mGenderGroup'", LinearLayout.class);
    target.mFemaleBtn = Utils.findRequiredViewAsType(source, R.id.gender_female_btn, "field 'mFemaleBtn'", ImageView.class);
    target.mMaleBtn = Utils.findRequiredViewAsType(source, R.id.gender_male_btn, "field 'mMaleBtn'", ImageView.class);
    target.mUserCity = Utils.findRequiredViewAsType(source, R.id.edit_user_city, "field 'mUserCity'", TextView.class);
    target.mUserAger = Utils.findRequiredViewAsType(source, R.id.edit_user_age, "field 'mUserAger'", TextView.class);
    target.parentView = Utils.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    target.mConstellationTxt = Utils.findRequiredViewAsType(source, R.id.constellation_txt, "field 'mConstellationTxt'", TextView.class);
    target.parentLayout = Utils.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    view = Utils.findRequiredView(source, R.id.header_back_txt, "method 'goBack'");
    viewHeaderBackTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_action, "method 'uploadAvatar'");
    viewHeaderAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_age, "method 'showSelectEndDate'");
    viewLayoutAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSelectEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_city, "method 'choiceCity'");
    viewLayoutCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceCity();
      }
    });
    // layout_avatar is a second route to openGallery, alongside the avatar image itself.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'openGallery'");
    viewLayoutAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openGallery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the field references means the activity no longer holds its views.
    target.mUserAvatar = null;
    target.mUserNickName = null;
    target.mGenderGroup = null;
    target.mFemaleBtn = null;
    target.mMaleBtn = null;
    target.mUserCity = null;
    target.mUserAger = null;
    target.parentView = null;
    target.mConstellationTxt = null;
    target.parentLayout = null;

    // Each listener is removed before its stored view is released, which breaks the view's link
    // back to the target.
    viewEditUserAvatar.setOnClickListener(null);
    viewEditUserAvatar = null;
    viewHeaderBackTxt.setOnClickListener(null);
    viewHeaderBackTxt = null;
    viewHeaderAction.setOnClickListener(null);
    viewHeaderAction = null;
    viewLayoutAge.setOnClickListener(null);
    viewLayoutAge = null;
    viewLayoutCity.setOnClickListener(null);
    viewLayoutCity = null;
    viewLayoutAvatar.setOnClickListener(null);
    viewLayoutAvatar = null;

    this.target = null;
  }
}
