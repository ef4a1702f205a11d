/*
 * Fetches the user's sign-in tasks and fills three groups of rows: daily, basic and routine.
 * initView starts loadTaskData; on a response with a true status the data goes into signTask and
 * applyTaskData feeds each non-empty list to renderTasks with a list code (12 basic, 13 common, 11
 * daily). renderTasks picks the row by each task's type, stores basic and routine tasks in fields,
 * and counts finished daily tasks in completedCount to set the finish button. The click handlers
 * send a stored task as JSON to SignTaskDetailActivity, and every exit path resets completedCount
 * before finishing.
 */
package com.welsavia.modules.signIn;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.api.ApiSubscriber;
import com.welsavia.common.event.FinishEvent;
import com.welsavia.common.utils.RequestParams;
import com.welsavia.common.utils.ResourceHelper;
import com.welsavia.common.utils.RxUtils;
import com.welsavia.common.utils.JsonUtils;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.SignTaskEntity;
import com.welsavia.entity.TaskEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignInTaskActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Daily row progress labels, each formatted with a completed count and a total for task types
     * 3, 1, 2 and 0 taken from the daily list.
     */
    @BindView(R.id.every_info_comment_txt)
    TextView everyInfoCommentTxt;
    @BindView(R.id.every_short_comment_txt)
    TextView everyShortCommentTxt;
    @BindView(R.id.every_share_txt)
    TextView everyShareTxt;
    @BindView(R.id.every_praise_txt)
    TextView everyPraisetTxt;
    /**
     * Basic row progress labels; besides the count text, renderTasks colours them green once a
     * basic task's counts are equal.
     */
    @BindView(R.id.base_info_comment_txt)
    TextView baseInfoCommentTxt;
    @BindView(R.id.base_short_comment_txt)
    TextView baseShortCommentTxt;
    @BindView(R.id.base_share_txt)
    TextView baseShareTxt;
    @BindView(R.id.base_praise_txt)
    TextView basePraisetTxt;

    /**
     * Routine status labels showing finished or unfinished for task types 5 and 4.
     */
    @BindView(R.id.routine_input_info_txt)
    TextView routineInfoTxt;
    @BindView(R.id.routine_register_txt)
    TextView routineRegistTxt;

    @BindView(R.id.routine_edit_userinfo_layout)
    View editUserInfoLayout;
    @BindView(R.id.routine_register_layout)
    View registerLayout;

    @BindView(R.id.every_finish_btn)
    Button everyFinishBtn;

    @BindView(R.id.base_praise_money)
    TextView basePraiseMoney;
    @BindView(R.id.base_short_money)
    TextView baseShortMoney;
    @BindView(R.id.base_share_money)
    TextView baseShareMoney;
    @BindView(R.id.base_info_money)
    TextView baseInfoMoney;
    @BindView(R.id.routine_register_money)
    TextView routineRegisterMoney;
    @BindView(R.id.routine_edit_userinfo_money)
    TextView routineInfoMoney;


    /**
     * Last basic (types 0 to 3) and routine (types 4 and 5) tasks rendered; each stays null until
     * a response holds that type, and is what the matching click handler passes to the detail
     * screen.
     */
    private TaskEntity praiseTask;
    private TaskEntity shortCommentTask;
    private TaskEntity shareTask;
    private TaskEntity infoCommentTask;
    private TaskEntity editUserInfoTask;
    private TaskEntity registerTask;

    private int taskRequestCode = 1122;
    private SignTaskEntity signTask;
    /**
     * Code of the list most recently passed to renderTasks; after applyTaskData it is 11 whenever
     * the daily list is non-empty.
     */
    private int currentType;
    /**
     * Daily tasks counted as complete since the last reset; it is cleared only when the screen
     * closes, not at the start of a load.
     */
    private int completedCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_signin_task;
    }

    @Override
    public void initView() {
        super.initView();
        setHeaderTitle(ResourceHelper.getString(R.string.sign_in_task_title));
        // The request runs asynchronously, so the rows keep their layout contents until the
        // response arrives.
        loadTaskData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The back view is routed to onClick, which reacts only to the header_back_img id, so the
        // back view must carry that id to close the screen.
        getBackView().setOnClickListener(this);

    }

    public void loadTaskData() {
        // Requests the task lists with the parameters built by RequestParams; results and errors
        // reach the subscriber below.
        RxUtils.subscribe(WelsaViaApplication.getInstance().getApi().getSignTasks(RequestParams.getSignTaskParams()), new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                // The raw cast assumes the response is a CommonEntity; any other type throws
                // ClassCastException here.
                CommonEntity<SignTaskEntity> responseEntity = (CommonEntity) o;
                handleResult(responseEntity);
            }

            public void handleResult(CommonEntity<SignTaskEntity> commonEntity) {
                // The response is passed on to ApiSubscriber's own onNext before it is examined
                // here.
                super.onNext(commonEntity);
                // On a false status only the server's msg is shown; signTask and the rows keep
                // their previous state.
                if (commonEntity.status) {
                    signTask = commonEntity.data;
                    applyTaskData();
                } else {
                    SignInTaskActivity.this.showMessage(commonEntity.msg);
                }
            }


            @Override
            public void onError(Throwable throwable) {
                // After the base error handling the stack trace is printed, and no row is changed.
                super.onError(throwable);
                throwable.printStackTrace();
            }
        });
    }


    /**
     * Renders the lists in the order basic, common, daily, skipping any that is null or empty, and
     * does nothing when signTask is null. Because daily comes last, the finish button's final
     * state reflects every daily task counted. For example a response with only basic and daily
     * lists leaves currentType at 11.
     */
    private void applyTaskData() {
        if (signTask != null) {
            // 12：基础任务
            if (signTask.basic != null && signTask.basic.size() > 0) {
                currentType = 12;
                renderTasks(signTask.basic, currentType);
            }

            // 13：常规任务
            if (signTask.common != null && signTask.common.size() > 0) {
                currentType = 13;
                renderTasks(signTask.common, currentType);
            }

            // 11：每日任务
            if (signTask.daily != null && signTask.daily.size() > 0) {
                currentType = 11;
                renderTasks(signTask.daily, currentType);
            }
        }
    }

    /**
     * For each task, types 0 to 3 update the daily row when tasType is 11 and the basic row when
     * it is 12, while types 4 and 5 update the routine rows whatever tasType is; so a list passed
     * with 13 changes only routine rows and the finish button. Task types outside 0 to 5 change
     * nothing but the button.
     */
    private void renderTasks(List<TaskEntity> datas, int tasType) {
        for (int i = 0; i < datas.size(); i++) {
            TaskEntity taskEntity = datas.get(i);
            //点赞
            if (taskEntity.type == 0) {
                if (tasType == 11) {
                    // A daily task counts as done when completeCount is at least totalCount, and
                    // the label is then formatted with totalCount in both places; for example
                    // completeCount 5 with totalCount 3 formats as 3 and 3 and adds one to
                    // completedCount.
                    if (taskEntity.completeCount >= taskEntity.totalCount) {
                        completedCount++;
                        everyPraisetTxt.setText(ResourceHelper.getString(R.string.task_title,
                                taskEntity.totalCount, taskEntity.totalCount));
                    } else {
                        everyPraisetTxt.setText(ResourceHelper.getString(R.string.task_title,
                                taskEntity.completeCount, taskEntity.totalCount));
                    }
                }

                if (tasType == 12) {
                    praiseTask = taskEntity;
                    // Unlike the daily row, the basic row shows the raw completeCount and tests
                    // for equality, so 4 of 3 is formatted with 4 and 3 and keeps the unfinished
                    // colour.
                    basePraisetTxt.setText(ResourceHelper.getString(R.string.task_title,
                            taskEntity.completeCount, taskEntity.totalCount));
                    // String.valueOf on the already built string returns it as is; money is simply
                    // appended after the plus sign.
                    basePraiseMoney.setText(String.valueOf("+" + (taskEntity.money)));
                    if (taskEntity.totalCount == taskEntity.completeCount) {
                        basePraisetTxt.setTextColor(ResourceHelper.getColor(R.color.green_18b725));
                    } else {
                        basePraisetTxt.setTextColor(ResourceHelper.getColor(R.color.color_fdb70e));
                    }
                }
            }

            //影评
            if (taskEntity.type == 1) {
                if (tasType == 11) {
                    // Same rule as the praise row: reaching or passing totalCount counts the task
                    // once.
                    if (taskEntity.completeCount >= (taskEntity.totalCount)) {
                        completedCount++;
                        everyShortCommentTxt.setText(ResourceHelper.getString(R.string.task_title,
                                taskEntity.totalCount, taskEntity.totalCount));
                    } else {
                        everyShortCommentTxt.setText(ResourceHelper.getString(R.string.task_title,
                                taskEntity.completeCount, taskEntity.totalCount));
                    }
                }

                if (tasType == 12) {
                    shortCommentTask = taskEntity;
                    baseShortCommentTxt.setText(ResourceHelper.getString(R.string.task_title,
                            taskEntity.completeCount, taskEntity.totalCount));
                    baseShortMoney.setText(String.valueOf("+" + (taskEntity.money)));
                    if (taskEntity.totalCount == taskEntity.completeCount) {
                        baseShortCommentTxt.setTextColor(ResourceHelper.getColor(R.color.green_18b725));
                    } else {
                        baseShortCommentTxt.setTextColor(ResourceHelper.getColor(R.color.color_fdb70e));
                    }
                }
            }

            //分享
            if (taskEntity.type == 2) {
                if (tasType == 11) {
                    if (taskEntity.completeCount >= taskEntity.totalCount) {
                        completedCount++;
                        everyShareTxt.setText(ResourceHelper.getString(R.string.task_title,
                                taskEntity.totalCount, taskEntity.totalCount));
                    } else {
                        everyShareTxt.setText(ResourceHelper.getString(R.string.task_title,
                                taskEntity.completeCount, taskEntity.totalCount));
                    }
                }

                if (tasType == 12) {
                    shareTask = taskEntity;
                    baseShareTxt.setText(ResourceHelper.getString(R.string.task_title,
                            taskEntity.completeCount, taskEntity.totalCount));
                    baseShareMoney.setText(String.valueOf("+" + (taskEntity.money)));
                    if (taskEntity.totalCount == taskEntity.completeCount) {
                        baseShareTxt.setTextColor(ResourceHelper.getColor(R.color.green_18b725));
                    } else {
                        baseShareTxt.setTextColor(ResourceHelper.getColor(R.color.color_fdb70e));
                    }
                }
            }

            // Type 3 fills the info-comment rows, with the same counting and colour rules as types
            // 0 to 2.
            if (taskEntity.type == 3) {
                if (tasType == 11) {
                    if (taskEntity.completeCount >= (taskEntity.totalCount)) {
                        completedCount++;
                        everyInfoCommentTxt.setText(ResourceHelper.getString(R.string.task_title,
                                taskEntity.totalCount, taskEntity.totalCount));
                    } else {
                        everyInfoCommentTxt.setText(ResourceHelper.getString(R.string.task_title,
                                taskEntity.completeCount, taskEntity.totalCount));
                    }
                }

                if (tasType == 12) {
                    infoCommentTask = taskEntity;
                    baseInfoCommentTxt.setText(ResourceHelper.getString(R.string.task_title,
                            taskEntity.completeCount, taskEntity.totalCount));
                    baseInfoMoney.setText(String.valueOf("+" + (taskEntity.money)));
                    if (taskEntity.totalCount == taskEntity.completeCount) {
                        baseInfoCommentTxt.setTextColor(ResourceHelper.getColor(R.color.green_18b725));
                    } else {
                        baseInfoCommentTxt.setTextColor(ResourceHelper.getColor(R.color.color_fdb70e));
                    }
                }
            }

            // This check runs after every task of every list, not once at the end, so the button
            // shows unfinished on each task until four are counted; exactly 4 shows finished,
            // while 5 or more shows unfinished again. With daily tasks rendered last, the state
            // left is the one after the last daily task.
            if (completedCount == 4) {
                everyFinishBtn.setText(ResourceHelper.getString(R.string.finished));
                everyFinishBtn.setBackground(ResourceHelper.getDrawable(R.drawable.btn_gray_corner_4dp));
            } else {
                everyFinishBtn.setText(ResourceHelper.getString(R.string.unfinished));
                everyFinishBtn.setBackground(ResourceHelper.getDrawable(R.drawable.btn_login_style));
            }

            // Routine tasks count as done once completeCount is above zero, without looking at
            // totalCount.
            if (taskEntity.type == 4) {
                registerTask = taskEntity;
                if (taskEntity.completeCount > 0) {
                    routineRegistTxt.setText(ResourceHelper.getString(R.string.finished));
                    routineRegistTxt.setTextColor(ResourceHelper.getColor(R.color.green_18b725));
                } else {
                    routineRegistTxt.setText(ResourceHelper.getString(R.string.unfinished));
                    routineRegistTxt.setTextColor(ResourceHelper.getColor(R.color.normalGrayDark));
                }
                routineRegisterMoney.setText(String.valueOf("+" + (taskEntity.money)));
            }

            if (taskEntity.type == 5) {
                editUserInfoTask = taskEntity;
                if (taskEntity.completeCount > 0) {
                    routineInfoTxt.setText(ResourceHelper.getString(R.string.finished));
                    routineInfoTxt.setTextColor(ResourceHelper.getColor(R.color.green_18b725));
                } else {
                    routineInfoTxt.setText(ResourceHelper.getString(R.string.unfinished));
                    routineInfoTxt.setTextColor(ResourceHelper.getColor(R.color.normalGrayDark));
                }
                routineInfoMoney.setText(String.valueOf("+" + (taskEntity.money)));
            }
        }

    }

    /**
     * Each go handler serializes the stored task with JsonUtils and sends it under the key
     * "task_content"; the stored task is the last one renderTasks assigned for that type.
     */
    @OnClick(R.id.routine_register_layout)
    public void goRegister() {
        Intent intent = new Intent(this, SignTaskDetailActivity.class);
        intent.putExtra("task_content", JsonUtils.toJson(registerTask));
        startActivity(intent);
    }

    /**
     * Sends the type 5 task stored by renderTasks.
     */
    @OnClick(R.id.routine_edit_userinfo_layout)
    public void goEditUserInfo() {
        Intent intent = new Intent(this, SignTaskDetailActivity.class);
        intent.putExtra("task_content", JsonUtils.toJson(editUserInfoTask));
        startActivity(intent);
    }


    /**
     * Sends the type 3 basic task.
     */
    @OnClick(R.id.base_info_layout)
    public void goInfoComment() {
        Intent intent = new Intent(this, SignTaskDetailActivity.class);
        intent.putExtra("task_content", JsonUtils.toJson(infoCommentTask));
        startActivity(intent);
    }


    /**
     * Sends the type 2 basic task.
     */
    @OnClick(R.id.base_share_layout)
    public void goShare() {
        Intent intent = new Intent(this, SignTaskDetailActivity.class);
        intent.putExtra("task_content", JsonUtils.toJson(shareTask));
        startActivity(intent);
    }


    /**
     * Sends the type 0 basic task.
     */
    @OnClick(R.id.base_praise_layout)
    public void goPraise() {
        Intent intent = new Intent(this, SignTaskDetailActivity.class);
        intent.putExtra("task_content", JsonUtils.toJson(praiseTask));
        startActivity(intent);
    }


    /**
     * Sends the type 1 basic task.
     */
    @OnClick(R.id.base_short_layout)
    public void goMovieShortComment() {
        Intent intent = new Intent(this, SignTaskDetailActivity.class);
        intent.putExtra("task_content", JsonUtils.toJson(shortCommentTask));
        startActivity(intent);
    }

    /**
     * Only the header_back_img id is handled; clicks from any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_img:
                // completedCount is cleared on every exit path before the screen closes.
                completedCount = 0;
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key gets the same reset before the default back handling.
        completedCount = 0;
        super.onBackPressed();
    }

    /**
     * EventBus calls this on the main thread for each posted FinishEvent while the activity is
     * registered; a null event or one whose isFinish is false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent finishEvent) {
        if(finishEvent != null && finishEvent.isFinish()){
            completedCount = 0;
            finish();
        }
    }


}
