package com.welsavia.modules.signIn;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.event.FinishEvent;
import com.welsavia.common.event.MainTabEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.entity.TaskEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.RegisterFirstActivity;
import com.welsavia.modules.user.UserInfoEditActivity;

public class SignTaskDetailActivity extends BaseActivity {

  /**
   * These views are assigned by SignTaskDetailActivity_ViewBinding and set back to null by its
   * unbind.
   */
  @BindView(R.id.sign_detail_title) TextView title;
  @BindView(R.id.sign_detail_finish_txt) TextView finishTxt;
  @BindView(R.id.signin_detail_money) TextView moneyTxt;
  @BindView(R.id.sign_detail_content) TextView content;
  @BindView(R.id.sign_detail_attention) TextView attention;
  @BindView(R.id.sign_detail_img) ImageView img;
  @BindView(R.id.sign_detail_finish_btn) Button finishBtn;

  /**
   * Stays null when the intent or its extra is missing, in which case initView leaves the layout
   * as inflated.
   */
  private TaskEntity task;

  private int taskType = -1;

  private boolean finished = false;

  @Override public void initData() {
    super.initData();
    Intent intent = getIntent();
    if (intent != null){
      // The extra carries the task serialized as JSON for GsonUtils to turn back into a
      // TaskEntity.
      String str = intent.getStringExtra("task_content");
      if (str != null){
        task = GsonUtils.fromJson(str, TaskEntity.class);
      }
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_sign_register_detail;
  }

  @Override public void initView() {
    super.initView();
    if (task != null){
      taskType = task.type;
      // Worked example: totalCount 5, completeCount 2 gives leftCount 3. finishTxt then uses
      // sign_finish_content with 2, 5, 3 in normal black. With completeCount 5 the counts are
      // equal, so task_finished with 5, 5 is shown in green instead.
      int leftCount = task.totalCount - task.completeCount;
      if (task.completeCount == task.totalCount){
        finishTxt.setText(ResourceUtils.getFormattedString(R.string.task_finished,task.completeCount,task.totalCount));
        finishTxt.setTextColor(ResourceUtils.getColor(R.color.green_18b725));
      }else{
        finishTxt.setText(ResourceUtils.getFormattedString(R.string.sign_finish_content,task.completeCount,task.totalCount,leftCount));
        finishTxt.setTextColor(ResourceUtils.getColor(R.color.normalBlack));
      }
      // The money value is shown with String.valueOf, without formatting or currency.
      moneyTxt.setText(String.valueOf(task.money));
      switch (task.type){
        case 0: // praise
          setHeaderTitle(ResourceUtils.getString(R.string.praise_title));
          title.setText(ResourceUtils.getString(R.string.praise_comment_movie_title));
          content.setText(ResourceUtils.getString(R.string.sign_praise_todo));
          // Praise has no attention note, so the view is cleared rather than keeping its layout
          // text.
          attention.setText("");
          img.setImageDrawable(ResourceUtils.getDrawable(R.drawable.task_good));
          if (leftCount <= 0){
            finished = true;
            finishBtn.setText(ResourceUtils.getString(R.string.finished_praise));
            finishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_gray_corner_4dp));
          }else{
            finishBtn.setText(ResourceUtils.getString(R.string.go_finish_praise));
            finishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_login_style));
          }
          break;
        case 1: // short comment
          setHeaderTitle(ResourceUtils.getString(R.string.comment_short_title));
          title.setText(ResourceUtils.getString(R.string.comment_short_title));
          content.setText(ResourceUtils.getString(R.string.sign_short_comment_todo));
          attention.setText(ResourceUtils.getString(R.string.sign_short_comment_attention));
          img.setImageDrawable(ResourceUtils.getDrawable(R.drawable.task_comment));
          if (leftCount <= 0){
            finished = true;
            finishBtn.setText(ResourceUtils.getString(R.string.finished_short_comment));
            finishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_gray_corner_4dp));
          }else{
            finishBtn.setText(ResourceUtils.getString(R.string.go_finish_short_comment));
            finishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_login_style));
          }
          break;
        case 2: // share
          setHeaderTitle(ResourceUtils.getString(R.string.share));
          title.setText(ResourceUtils.getString(R.string.share));
          content.setText(ResourceUtils.getString(R.string.sign_share_todo));
          attention.setText(ResourceUtils.getString(R.string.sign_share_attention));
          img.setImageDrawable(ResourceUtils.getDrawable(R.drawable.task_share));
          if (leftCount <= 0){
            finished = true;
            finishBtn.setText(ResourceUtils.getString(R.string.finished_share));
            finishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_gray_corner_4dp));
          }else{
            finishBtn.setText(ResourceUtils.getString(R.string.go_finish_share));
            finishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_login_style));
          }
          break;
        case 3: // info comment
          setHeaderTitle(ResourceUtils.getString(R.string.info_comment_title));
          title.setText(ResourceUtils.getString(R.string.info_comment_title));
          content.setText(ResourceUtils.getString(R.string.sign_info_comment_todo));
          attention.setText(ResourceUtils.getString(R.string.sign_info_comment_attention));
          img.setImageDrawable(ResourceUtils.getDrawable(R.drawable.task_comment1));
          if (leftCount <= 0){
            finished = true;
            finishBtn.setText(ResourceUtils.getString(R.string.finished_info_comment));
            finishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_gray_corner_4dp));
          }else{
            finishBtn.setText(ResourceUtils.getString(R.string.go_finish_info_comment));
            finishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_login_style));
          }
          break;
        case 4: // phone register
          setHeaderTitle(ResourceUtils.getString(R.string.phone_register_title));
          title.setText(ResourceUtils.getString(R.string.phone_register_title));
          content.setText(ResourceUtils.getString(R.string.sign_register_todo));
          attention.setText(ResourceUtils.getString(R.string.sign_register_attention));
          img.setImageDrawable(ResourceUtils.getDrawable(R.drawable.task_mobile));
          if (leftCount <= 0){
            finished = true;
            finishBtn.setText(ResourceUtils.getString(R.string.finished_register));
            finishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_gray_corner_4dp));
          }else{
            finishBtn.setText(ResourceUtils.getString(R.string.go_finish_register));
            finishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_login_style));
          }
          break;
        case 5: // edit user info
          setHeaderTitle(ResourceUtils.getString(R.string.input_user_info));
          title.setText(ResourceUtils.getString(R.string.input_user_info));
          content.setText(ResourceUtils.getString(R.string.sign_edit_userinfo_todo));
          attention.setText(ResourceUtils.getString(R.string.sign_edit_userinfo_attention));
          img.setImageDrawable(ResourceUtils.getDrawable(R.drawable.task_data));
          if (leftCount <= 0){
            finished = true;
            finishBtn.setText(ResourceUtils.getString(R.string.finished_edit_user_info));
            finishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_gray_corner_4dp));
          }else{
            finishBtn.setText(ResourceUtils.getString(R.string.go_finish_edit_user_info));
            finishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_login_style));
          }
          break;
      }

    }

  }

  /**
   * The header back view from BaseActivity closes this screen.
   */
  @Override public void initListener() {
    super.initListener();
    getBackView().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  /**
   * Tapping does nothing when no task was loaded (taskType -1) or its type is outside 0 to 5. For
   * a finished task it only shows a toast.
   */
  @OnClick(R.id.sign_detail_finish_btn)
  public void toDo(){
    if (!finished){
      if (taskType > -1){
        switch (taskType){
          // Praise and short comment both open MainActivity on tab 1, while share and info comment
          // use tab 2. A FinishEvent(true) is posted first, then the MainTabEvent, then
          // MainActivity starts and this screen closes.
          case 0:
          case 1:
            EventBusUtils.post(new FinishEvent(true));
            EventBusUtils.post(new MainTabEvent(1));
            startActivity(new Intent(this,MainActivity.class));
            finish();
            break;
          case 2:
          case 3:
            EventBusUtils.post(new FinishEvent(true));
            EventBusUtils.post(new MainTabEvent(2));
            startActivity(new Intent(this,MainActivity.class));
            finish();
            break;
          // Register opens RegisterFirstActivity after a FinishEvent, with no tab event.
          case 4:
            EventBusUtils.post(new FinishEvent(true));
            startActivity(new Intent(this, RegisterFirstActivity.class));
            finish();
            break;
          case 5:
            // Editing user info needs a logged-in session. When logged out, no event is posted,
            // this screen stays open and a login dialog is shown instead.
            if (UserSession.isLoggedIn()){
              EventBusUtils.post(new FinishEvent(true));
              startActivity(new Intent(this,UserInfoEditActivity.class));
              finish();
            }else{
              DialogUtils.showLoginDialog(this);
            }
            break;
        }
      }
    }else{
      showToast(ResourceUtils.getString(R.string.finish_task_toast_title));
    }
  }
}
