/*
 * Shows the user's check-in screen: a coin total with today's and tomorrow's amounts, a
 * seven-column grid of check-in entries, a month calendar popup, and rows for daily, basic and
 * one-off tasks with their progress and rewards. On start and on pull-to-refresh it sends two
 * throttled requests. The summary response fills the header and grid and then always starts the
 * calendar-date request, while the task response fills the task rows and stops the refresh
 * spinner. Calendar dates are expanded into one entry per day and drawn into a popup that is
 * rebuilt each time it is prepared or opened. Tapping a task row opens a detail screen with that
 * task serialized as JSON, and a FinishEvent on the event bus closes this screen.
 */
package com.welsavia.modules.signIn;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.common.adapters.SignRecylerAdapter;
import com.welsavia.common.event.FinishEvent;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoRecyclerItemDecoration;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.common.views.SignCalendar;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.SignDateEntity;
import com.welsavia.entity.SignEntity;
import com.welsavia.entity.SignTaskEntity;
import com.welsavia.entity.TaskEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.settings.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignInActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    @BindView(R.id.signin_money_txt)
    TextView moneyTxt;
    @BindView(R.id.sign_in_layout)
    View parentLayout;
    @BindView(R.id.signin_hint_txt)
    TextView moneyHintTxt;
    @BindView(R.id.signin_date_recyler)
    RecyclerView dataRecyler;
    @BindView(R.id.refreshLayout)
    AutoSwipeRefreshLayout refreshLayout;
    @BindView(R.id.every_praise_txt)
    TextView everyPraisetTxt;
    @BindView(R.id.base_praise_txt)
    TextView basePraisetTxt;
    @BindView(R.id.every_short_comment_txt)
    TextView everyShortCommentTxt;
    @BindView(R.id.base_short_comment_txt)
    TextView baseShortCommentTxt;
    @BindView(R.id.every_share_txt)
    TextView everyShareTxt;
    @BindView(R.id.base_share_txt)
    TextView baseShareTxt;
    @BindView(R.id.every_info_comment_txt)
    TextView everyInfoCommentTxt;
    @BindView(R.id.base_info_comment_txt)
    TextView baseInfoCommentTxt;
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
    @BindView(R.id.sign_in_rule)
    TextView signInRule;
    @BindView(R.id.sign_in_img)
    ImageView signInImg;
    /**
     * Number of daily (group 11) tasks of types 0 to 3 whose completed count has reached the
     * total; showTasks resets it, and a value of 4 marks the daily button as finished.
     */
    private int finishedTaskCount;

    private SignRecylerAdapter adapter;

    /**
     * Last task seen of each type, kept so the row click handlers can pass it to the detail
     * screen; each stays null until a task response contains that type.
     */
    private TaskEntity registerTask;
    private TaskEntity editUserInfoTask;
    private TaskEntity infoCommentTask;
    private TaskEntity shareTask;
    private TaskEntity shortCommentTask;
    private TaskEntity praiseTask;

    /**
     * Passed back into the base class's showPopup on every showCalendarPopup call and replaced
     * with the popup that call returns.
     */
    private PopupWindow calendarPopup;

    /**
     * Raw records from the date request; calendarDates holds the same day range expanded to one
     * entry per day, with isCheckIn 1 for days found in the records and 0 otherwise.
     */
    private List<SignDateEntity> signDates;
    private List<SignDateEntity> calendarDates;

    /**
     * Summary from the last successful summary request; null until then, which the calendar click
     * handler checks.
     */
    private SignEntity signEntity;
    @BindView(R.id.routine_edit_userinfo_money)
    TextView routineInfoMoney;
    @BindView(R.id.routine_input_info_txt)
    TextView routineInfoTxt;
    @BindView(R.id.routine_edit_userinfo_layout)
    View editUserInfoLayout;
    @BindView(R.id.routine_register_layout)
    View registerLayout;
    @BindView(R.id.routine_register_txt)
    TextView routineRegistTxt;
    @BindView(R.id.routine_register_money)
    TextView routineRegisterMoney;

    /**
     * Hint label inside the most recently inflated calendar layout, replaced on every
     * showCalendarPopup call.
     */
    private TextView calendarHintTxt;
    private SignTaskEntity signTask;

    private final String TAG = "SignInActivity";

    /**
     * Group code of the list being bound, set by showTasks just before each bindTaskList call.
     */
    private int taskType;

    private int requestCode = 1122;

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        showErrorLayout();
        signDates = new ArrayList<>();
        calendarDates = new ArrayList<>();

        // Registered here and unregistered on back-arrow or back-press, the two exits this screen
        // handles itself, and in onDestroy.
        EventBusUtils.register(this);

        setTitle(ResourceUtils.getString(R.string.sign_title));

        adapter = new SignRecylerAdapter(getBaseContext());
        // Seven grid columns, with an item decoration that is also given a span of seven.
        dataRecyler.setLayoutManager(new GridLayoutManager(this, 7));
        dataRecyler.addItemDecoration(new AutoRecyclerItemDecoration(7, 0, true));
        dataRecyler.setAdapter(adapter);

        // Both requests start together; the calendar-date request is not started here because
        // loadSignSummary chains it after the summary response arrives.
        loadSignSummary();
        loadSignTasks();
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        getHeaderBackImg().setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        signInRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules page, passing only a title extra.
                Intent webViewIntent = new Intent(SignInActivity.this, WebViewActivity.class);
                webViewIntent.putExtra("title", ResourceUtils.getString(R.string.sign_in_rule_detail_title));
                startActivity(webViewIntent);
            }
        });

        signInImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarPopup();
                // showCalendarPopup runs first. Nothing is shown until both the popup and the anchor
                // layout exist.
                if (calendarPopup == null || parentLayout == null) return;
                // Before the summary has loaded, the popup copies whatever the main hint label
                // shows; afterwards it builds the same today/tomorrow sentence as loadSignSummary,
                // with today's amount wrapped in a font color tag that Html.fromHtml renders.
                if (signEntity == null || calendarHintTxt == null) {
                    String hintContent = moneyHintTxt.getText().toString();
                    calendarHintTxt.setText(Html.fromHtml(hintContent));
                }else {
                    String hintContent = "今日获得" + "<font color='#FDB70E'>" + signEntity.todayMoney + "</font>部落币,明日可领取" + signEntity.tomorrowMoney + "部落币";
                    calendarHintTxt.setText(Html.fromHtml(hintContent));
                }
                // Centered over the whole screen layout with no offset.
                calendarPopup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Fetches the coin summary; a successful response fills the total, the hint sentence and the
     * check-in grid.
     */
    private void loadSignSummary(){
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getOrderDao().getTribeMoney(UserSession.getUidString()), new CommonObserver(){

            @Override
            public void onNext(Object value) {
                CommonEntity<SignEntity> result = (CommonEntity<SignEntity>) value;

                handleEntity(result);
            }

            public void handleEntity(CommonEntity<SignEntity> result) {
               super.onNext(result);
                // On failure the server's message is shown, the loading state is left as it was,
                // and the previous summary stays on screen.
                if (result.status){
                    setLoading(false);
                    signEntity = result.data;
                    moneyTxt.setText(String.valueOf(signEntity.totalMoney));
                    String moneyHint = "今日获得" + "<font color='#FDB70E'>" + signEntity.todayMoney + "</font>部落币,明日可领取" + signEntity.tomorrowMoney + "部落币";
                    moneyHintTxt.setText(Html.fromHtml(moneyHint));
                    adapter.setItems(signEntity.checkInList);
                }else {
                    showMessage(result.msg);
                }
                // Runs after both success and failure, so the calendar is requested once per
                // summary response, but never from onError.
                loadCalendarDates();
            }

            @Override
            public void onError(Throwable t) {
               super.onError(t);
                t.printStackTrace();
            }
        });
    }

    private void loadCalendarDates(){
        // Skipped when no user is logged in or the uid string is empty, which leaves calendarDates
        // unchanged.
        if (UserSession.isLoggedIn() && UserSession.getUidString().length() > 0){
            Logger.error("uid...", UserSession.getUidString());

            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getOrderDao().getSignDates(UserSession.getUidString()), new CommonObserver(){

                @Override
                public void onNext(Object value) {
                    CommonEntity<List<SignDateEntity>> result = (CommonEntity<List<SignDateEntity>>) value;
                    handleEntity(result);

                }
                public void handleEntity(CommonEntity<List<SignDateEntity>> result) {
                    super.onNext(result);
                    if (result.status){
                        signDates = result.data;
                        // A successful but empty or missing list adds no calendar entries and
                        // prepares no popup.
                        if (signDates == null || signDates.size() <= 0){

                        }else  {
                            // The first and last records bound the day range, so the list is
                            // expected in ascending date order.
                            SignDateEntity firstDate = signDates.get(0);
                            SignDateEntity lastDate = signDates.get(signDates.size() - 1);

                            if (firstDate == null || lastDate == null) return;
                            int startDay = Integer.valueOf(DateUtils.formatDayOfMonth(firstDate.checkInDate));
                            int endDay = Integer.valueOf(DateUtils.formatDayOfMonth(lastDate.checkInDate));

                            // Example: records on days 3, 5 and 7 give the range 3 to 7, so five
                            // entries are built; days 3, 5 and 7 are marked 1 and days 4 and 6 are
                            // marked 0.
                            for (int i = startDay; i <= endDay; i++){
                                SignDateEntity emptyDate = new SignDateEntity();
                                // Year and month come from the device clock, not from the records,
                                // and the day is zero-padded to two digits: day 3 appends "-03",
                                // day 12 appends "-12".
                                String gmtTime = DateUtils.formatYearMonth(System.currentTimeMillis());
                                if (i < 10){
                                    emptyDate.checkInDate = gmtTime + String.format("-0%1$s", i);
                                }else {
                                    emptyDate.checkInDate = gmtTime +  String.format("-%1$s", i);
                                }
                                emptyDate.isCheckIn = 0;

                                // Days are matched by day of month only; a match replaces the
                                // generated date with the record's ISO date string and marks the
                                // entry as checked in. Every record is scanned for every day in
                                // the range.
                                for (int k = 0; k <= signDates.size() - 1; k++){
                                    SignDateEntity dayInfo = signDates.get(k);
                                    String isoDate = DateUtils.formatIsoDateString(dayInfo.checkInDate);
                                    int date = Integer.valueOf(DateUtils.formatDayOfMonth(dayInfo.checkInDate));
                                    if (date == i) {
                                        emptyDate.checkInDate = isoDate;
                                        emptyDate.isCheckIn = 1;
                                    }
                                }
                                // Entries are appended to calendarDates, which showCalendarPopup
                                // reads when it colors the days.
                                calendarDates.add(emptyDate);
                            }

                            // Prepares the popup with the new day colors; it is not shown until
                            // the calendar icon is tapped.
                            showCalendarPopup();
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                   super.onError(t);
                    Logger.info("SignInActivity...", "error");
                    t.printStackTrace();
                    // On a failed date request the refresh spinner is stopped here as well as by
                    // the task request's handlers.
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Inflates a new calendar layout on every call and hands it to the base class's showPopup
     * together with the existing popup. Each day in calendarDates gets a background: the success
     * drawable for isCheckIn 1, the unsuccess drawable for 0, and none for any other value.
     */
    private void showCalendarPopup(){
        final View calendarLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_sign_in_calendar, null);
        calendarPopup = showPopup(calendarPopup, calendarLayout, true);
        SignCalendar calendar = (SignCalendar) calendarLayout.findViewById(R.id.sign_calendar_view);
        calendarHintTxt = (TextView) calendarLayout.findViewById(R.id.signin_hint_txt);
        ImageView closeBtn = (ImageView) calendarLayout.findViewById(R.id.signin_calendar_close);
        for (int i = 0; i < calendarDates.size(); i++){
            SignDateEntity date = calendarDates.get(i);
            if (date.isCheckIn == 0){
                calendar.setCalendarDayBgColor(date.checkInDate, R.drawable.sign_pop_unsuccess);
            }else if (date.isCheckIn == 1) {
                calendar.setCalendarDayBgColor(date.checkInDate, R.drawable.sign_pop_success);
            }
        }

        // The close icon is routed through onClick under its own id.
        closeBtn.setOnClickListener(this);

        // Whenever the popup is dismissed, by the close icon or otherwise, the base class's dimmed
        // background is hidden too.
        calendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                calendarPopup.dismiss();
                hideBaseBg();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back arrow clears the handler, leaves the event bus and finishes;
            // removeCallbacksAndMessages with a null token removes every pending callback and
            // message before the reference is dropped.
            case R.id.header_back_img:
                if (handler != null){
                    handler.removeCallbacks(null);
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                EventBusUtils.unregister(this);
                finish();
                break;
            case R.id.signin_calendar_close:
                // Dismisses only while showing, so a repeated tap does nothing more.
                if (calendarPopup.isShowing()){
                    calendarPopup.dismiss();
                    hideBaseBg();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the three task groups; the success and error handlers both stop the refresh spinner,
     * so a pull-to-refresh ends once either arrives.
     */
    public void loadSignTasks(){
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getOrderDao().getSignTasks(UserSession.getUidString()), new CommonObserver(){


            @Override
            public void onNext(Object value) {
                CommonEntity<SignTaskEntity> result = (CommonEntity<SignTaskEntity>) value;
                handleEntity(result);
            }

            public void handleEntity(CommonEntity<SignTaskEntity> result) {
              super.onNext(result);
                if (result.status){
                    signTask = result.data;
                    showTasks();
                }else {
                    showMessage(result.msg);
                }

                if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);

            }

            @Override
            public void onError(Throwable t) {
              super.onError(t);
                t.printStackTrace();
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }
        });
    }

    // Task groups: 11 daily, 12 basic, 13 common
    private void showTasks() {
        // Does nothing until a task response has arrived.
        if (signTask == null) return;
        // Reset before binding so that every refresh counts again from zero.
        finishedTaskCount = 0;
        if (signTask.basic != null && signTask.basic.size() > 0){
            taskType = 12;
            bindTaskList(signTask.basic, taskType);
        }

        if (signTask.common != null && signTask.common.size() > 0){
            taskType = 13;
            bindTaskList(signTask.common, taskType);
        }

        // Daily is bound last, so the finish button ends up reflecting the full daily count rather
        // than a count from an earlier list.
        if (signTask.daily != null && signTask.daily.size() > 0){
            taskType = 11;
            bindTaskList(signTask.daily, taskType);
        }
    }

    // Task types: 0 praise, 1 short comment, 2 share, 3 info comment, 4 register, 5 edit user info
    private void bindTaskList(List<TaskEntity> tasks, int taskType) {
        // For types 0 to 3, group 11 updates the daily labels and group 12 stores the task and
        // shows its progress and reward; group 13 leaves these rows untouched. Types 4 and 5 are
        // handled for every group.
        for (int i = 0; i < tasks.size(); i++){
            TaskEntity task = tasks.get(i);
            if (task.type == 0){
                if (taskType == 11){
                    // A daily task counts as finished once completeCount reaches totalCount; the
                    // label then passes totalCount twice, so 5 done out of 3 is shown as 3 out of
                    // 3.
                    if (task.completeCount >= task.totalCount){
                        ++ finishedTaskCount;
                        everyPraisetTxt.setText(ResourceUtils.getFormattedString(R.string.task_title, task.totalCount, task.totalCount));
                    }else {
                        everyPraisetTxt.setText(ResourceUtils.getFormattedString(R.string.task_title, task.completeCount, task.totalCount));
                    }
                }
                if (taskType == 12){
                    praiseTask = task;
                    basePraisetTxt.setText(ResourceUtils.getFormattedString(R.string.task_title, task.completeCount, task.totalCount));
                    basePraiseMoney.setText("+" + task.money);
                    // Basic rows turn green only on an exact match; any other count, including
                    // over-completion, keeps the pending color.
                    if (task.totalCount == task.completeCount){
                        basePraisetTxt.setTextColor(ResourceUtils.getColor(R.color.green_18b725));
                    }else {
                        basePraisetTxt.setTextColor(ResourceUtils.getColor(R.color.color_fdb70e));
                    }
                }
            }
            if (task.type == 1){
                if (taskType == 11){
                    if (task.completeCount >= task.totalCount){
                        ++ finishedTaskCount;
                        everyShortCommentTxt.setText(ResourceUtils.getFormattedString(R.string.task_title, task.totalCount, task.totalCount));
                    }else {
                        everyShortCommentTxt.setText(ResourceUtils.getFormattedString(R.string.task_title, task.completeCount, task.totalCount));
                    }
                }
                if (taskType == 12){
                    shortCommentTask = task;
                    baseShortCommentTxt.setText(ResourceUtils.getFormattedString(R.string.task_title, task.completeCount, task.totalCount));
                    baseShortMoney.setText("+" + task.money);
                    if (task.totalCount == task.completeCount){
                        baseShortCommentTxt.setTextColor(ResourceUtils.getColor(R.color.green_18b725));
                    }else {
                        baseShortCommentTxt.setTextColor(ResourceUtils.getColor(R.color.color_fdb70e));
                    }
                }
            }
            if (task.type == 2){
                if (taskType == 11){
                    if (task.completeCount >= task.totalCount){
                        ++ finishedTaskCount;
                        everyShareTxt.setText(ResourceUtils.getFormattedString(R.string.task_title, task.totalCount, task.totalCount));
                    }else {
                        everyShareTxt.setText(ResourceUtils.getFormattedString(R.string.task_title, task.completeCount, task.totalCount));
                    }
                }
                if (taskType == 12){
                    shareTask = task;
                    baseShareTxt.setText(ResourceUtils.getFormattedString(R.string.task_title, task.completeCount, task.totalCount));
                    baseShareMoney.setText("+" + task.money);
                    if (task.totalCount == task.completeCount){
                        baseShareTxt.setTextColor(ResourceUtils.getColor(R.color.green_18b725));
                    }else {
                        baseShareTxt.setTextColor(ResourceUtils.getColor(R.color.color_fdb70e));
                    }
                }
            }
            if (task.type == 3){
                if (taskType == 11){
                    if (task.completeCount >= task.totalCount){
                        ++ finishedTaskCount;
                        everyInfoCommentTxt.setText(ResourceUtils.getFormattedString(R.string.task_title, task.totalCount, task.totalCount));
                    }else {
                        everyInfoCommentTxt.setText(ResourceUtils.getFormattedString(R.string.task_title, task.completeCount, task.totalCount));
                    }
                }
                if (taskType == 12){
                    infoCommentTask = task;
                    baseInfoCommentTxt.setText(ResourceUtils.getFormattedString(R.string.task_title, task.completeCount, task.totalCount));
                    baseInfoMoney.setText("+" + task.money);
                    if (task.totalCount == task.completeCount){
                        baseInfoCommentTxt.setTextColor(ResourceUtils.getColor(R.color.green_18b725));
                    }else {
                        baseInfoCommentTxt.setTextColor(ResourceUtils.getColor(R.color.color_fdb70e));
                    }
                }
            }

            // Checked again after every task, so the last task of the last bound list decides the
            // button. Example: daily praise 3/3, short comment 2/2, share 1/1 and info comment 0/1
            // give a count of 3 and the button reads unfinished; completing the info comment makes
            // it 4 and finished.
            if (finishedTaskCount == 4){
                everyFinishBtn.setText(ResourceUtils.getString(R.string.finished));
                everyFinishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_gray_corner_4dp));
            }else {
                everyFinishBtn.setText(ResourceUtils.getString(R.string.unfinished));
                everyFinishBtn.setBackground(ResourceUtils.getDrawable(R.drawable.btn_login_style));

            }

            if (task.type == 4){
                registerTask = task;
                // One-off tasks count as done once completeCount is above zero, whatever
                // totalCount is.
                if (task.completeCount > 0){
                    routineRegistTxt.setText(ResourceUtils.getString(R.string.finished));
                    routineRegistTxt.setTextColor(ResourceUtils.getColor(R.color.green_18b725));
                }else {
                    routineRegistTxt.setText(ResourceUtils.getString(R.string.unfinished));
                    routineRegistTxt.setTextColor(ResourceUtils.getColor(R.color.color_666666));
                }
                routineRegisterMoney.setText("+" + task.money);
            }
            if (task.type == 5){
                editUserInfoTask = task;
                if (task.completeCount > 0){
                    routineInfoTxt.setText(ResourceUtils.getString(R.string.finished));
                    routineInfoTxt.setTextColor(ResourceUtils.getColor(R.color.green_18b725));
                }else {
                    routineInfoTxt.setText(ResourceUtils.getString(R.string.unfinished));
                    routineInfoTxt.setTextColor(ResourceUtils.getColor(R.color.color_666666));
                }
                routineInfoMoney.setText("+" + task.money);
            }
        }
    }


    @OnClick({R.id.routine_register_layout})
    public void goRegister(){
        // Sends the stored task as JSON under task_content; the field holds whatever the last task
        // response set, and is still null if no register task has arrived.
        Intent intent = new Intent(this, SignTaskDetailActivity.class);
        intent.putExtra("task_content", GsonUtils.toJson(registerTask));
        startActivity(intent);
    }

    @OnClick({R.id.routine_edit_userinfo_layout})
    public void goEditUserInfo(){
        // Same pattern as goRegister, using the edit-user-info task.
        Intent intent = new Intent(this, SignTaskDetailActivity.class);
        intent.putExtra("task_content", GsonUtils.toJson(editUserInfoTask));
        startActivity(intent);
    }

    @OnClick({R.id.base_info_layout})
    public void goInfoComment(){
        // Same pattern as goRegister, using the basic info-comment task.
        Intent intent = new Intent(this, SignTaskDetailActivity.class);
        intent.putExtra("task_content", GsonUtils.toJson(infoCommentTask));
        startActivity(intent);
    }

    @OnClick({R.id.base_share_layout})
    public void goShare(){
        // Same pattern as goRegister, using the basic share task.
        Intent intent = new Intent(this, SignTaskDetailActivity.class);
        intent.putExtra("task_content", GsonUtils.toJson(shareTask));
        startActivity(intent);
    }

    @OnClick({R.id.base_praise_layout})
    public void goPraise(){
        // Same pattern as goRegister, using the basic praise task.
        Intent intent = new Intent(this, SignTaskDetailActivity.class);
        intent.putExtra("task_content", GsonUtils.toJson(praiseTask));
        startActivity(intent);
    }

    @OnClick({R.id.base_short_layout})
    public void goMovieShortComment(){
        // Same pattern as goRegister, using the basic short-comment task.
        Intent intent = new Intent(this, SignTaskDetailActivity.class);
        intent.putExtra("task_content", GsonUtils.toJson(shortCommentTask));
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent event){
        // Delivered on the main thread; an event that reports finishing closes this screen, while
        // a null event or one that does not is ignored.
        if (event != null && event.isFinish()){
            finishedTaskCount = 0;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the event bus before the default back handling finishes the screen.
        EventBusUtils.unregister(this);
        finishedTaskCount = 0;

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Same pair as at startup; the summary response chains the calendar request again.
        loadSignSummary();
        loadSignTasks();
    }

}
