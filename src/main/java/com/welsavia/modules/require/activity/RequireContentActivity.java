/*
 * Shows one requirement with its publisher, terms, applicants and a paged comment list, and lets
 * the viewer apply, submit work, comment or close it. The requirement id arrives in the Intent;
 * onRefresh and onResume request the detail, and every server call runs on an I/O thread with its
 * result delivered on the main thread to a subscriber object that receives this activity. Shared
 * state ties the flow together: requireEntity must be set before showRequireInfo,
 * updateViewsByRole or the click handlers run, commentPage drives comment paging, and commentId
 * picks a top-level comment or a reply. Which controls appear depends on whether the logged-in
 * user published the requirement.
 */
package com.welsavia.modules.require.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.api.ApiClient;
import com.welsavia.common.adapters.ApplyRequireListAdapter;
import com.welsavia.common.adapters.RequireCommentsAdapter;
import com.welsavia.common.utils.ActivityTitleUtils;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.TouchUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.require.entity.ApplyEntity;
import com.welsavia.modules.require.entity.RequireEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.widget.HListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequireContentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AutoListView.OnLoadListener {
    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout autoSwipeRefreshLayout;
    @BindView(R.id.listView)
    public AutoListView commentListView;
    @BindView(R.id.bottom_menu)
    public LinearLayout bottom_menu;
    @BindView(R.id.comment_box)
    public RelativeLayout comment_box;
    @BindView(R.id.et_comment_content)
    public EditText et_comment_content;
    @BindView(R.id.tv_comment)
    public TextView tv_comment;
    @BindView(R.id.btn_comment_middle_line)
    public View btn_comment_middle_line;
    @BindView(R.id.btn_apply)
    public TextView btn_apply;


    public View headerView;
    public HListView applyList;

    public LinearLayout applyListBox;//仅需求发布者可见
    public TextView applyTotal;
    public TextView moreApplyUsers;
    public TextView userNickname;
    public CircleImageView userAvatar;
    public TextView userCity;
    public TextView requireName;
    public TextView requireSkills;
    public TextView requireSkillsLabel;
    public TextView requireReward;
    public TextView requireMargin;
    public TextView requireCity;
    public TextView requireCreateDate;
    public TextView requireDeadline;
    public TextView requireDetails;
    public TextView commentTotal;
    public RequireEntity requireEntity;

    public RequireCommentsAdapter commentsAdapter;
    public ApplyRequireListAdapter applyRequireAdapter;
    /**
     * Stays 0 when the Intent carries no id, and loadRequire then sends no request.
     */
    private int requireId = 0;
    /**
     * One-based page of comments; onRefresh resets it to 1 and onLoad advances it.
     */
    public int commentPage = 1;
    public List<ApplyEntity> applyUsers = new ArrayList<>();
    /**
     * 0 means a top-level comment; any other value is sent as the comment being replied to.
     */
    public int commentId = 0;
    Context activityContext;
    private Map<String, Object> params = new HashMap<>();
    ApiClient apiService = ApiClient.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_require_content);
        activityContext = this;
        EventBusUtils.register(this);
        // Binding must come before initViews, which uses the bound refresh layout and list view.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
    }

    private void initViews() {
        if (getIntent().hasExtra("requireId")) {
            this.requireId = getIntent().getIntExtra("requireId", 0);
        }

        // The header is inflated without a parent and added to the comment list, so the
        // requirement details scroll together with the comments.
        headerView = LayoutInflater.from(this).inflate(R.layout.require_content_header, null, false);

        requireName = (TextView) headerView.findViewById(R.id.require_name);
        requireSkills = (TextView) headerView.findViewById(R.id.require_skills);
        requireSkillsLabel = (TextView) headerView.findViewById(R.id.require_skills_label);
        requireReward = (TextView) headerView.findViewById(R.id.require_reward);
        requireMargin = (TextView) headerView.findViewById(R.id.require_margin);
        requireCity = (TextView) headerView.findViewById(R.id.require_city);
        requireCreateDate = (TextView) headerView.findViewById(R.id.require_create_date);
        requireDeadline = (TextView) headerView.findViewById(R.id.require_deadline);
        requireDetails = (TextView) headerView.findViewById(R.id.require_details);
        userNickname = (TextView) headerView.findViewById(R.id.user_nickname);
        userAvatar = (CircleImageView) headerView.findViewById(R.id.user_avatar);
        userCity = (TextView) headerView.findViewById(R.id.user_city);

        //加载报名用户列表相关信息
        applyList = (HListView) headerView.findViewById(R.id.apply_list);
        moreApplyUsers = (TextView) headerView.findViewById(R.id.more_apply_users);
        applyTotal = (TextView) headerView.findViewById(R.id.apply_total);
        applyListBox = (LinearLayout) headerView.findViewById(R.id.apply_list_box);
        commentTotal = (TextView) headerView.findViewById(R.id.comment_total);

        //设置刷新监听
        autoSwipeRefreshLayout.setOnRefreshListener(this);
        commentListView.setOnLoadListener(this);
        //加载评论列表
        commentsAdapter = new RequireCommentsAdapter(this, new ArrayList<>());
        commentListView.addHeaderView(headerView);
        commentListView.setAdapter(commentsAdapter);

        //请求数据
        autoSwipeRefreshLayout.AutoRefresh();
    }

    /**
     * The page sent is the current commentPage field, so callers set it first; isLoadMore is
     * handed to the subscriber alongside this activity.
     */
    private void loadComments(final boolean isLoadMore) {
        Log.i("onCompleted", "初始化了评论列表");
        apiService.requireApi().getComments(requireId, commentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentLoadSubscriber(this, isLoadMore));
    }

    /**
     * 更新控件显示，根据角色展示不同控件
     */
    final void updateViewsByRole() {
        // isLogin is checked first so getUser is only read for a logged-in user; requireEntity
        // must already be loaded here.
        if (UserManager.isLogin() && requireEntity.userInfo.uid == UserManager.getUser().uid) {
            // The close action is offered only for statuses 0, 1 and 3; other statuses keep the
            // header action text unchanged.
            if (requireEntity.status == 0 || requireEntity.status == 1 || requireEntity.status == 3) {
                ActivityTitleUtils.setActionText(this, "关闭需求");
            }
            //标题显示关闭需求
            applyListBox.setVisibility(View.VISIBLE);
            //加载报名用户列表
            applyRequireAdapter = new ApplyRequireListAdapter(this, applyUsers);
            applyList.setAdapter(applyRequireAdapter);
            moreApplyUsers.setOnClickListener(new ApplyCountClickListener(this));
            applyList.setOnItemClickListener(new ApplyItemClickListener(this));
            //报名按钮消失
            btn_apply.setVisibility(View.GONE);
            btn_comment_middle_line.setVisibility(View.GONE);
            loadApplyUsers();
        } else {
            // The three checks run in order and later ones override earlier ones. Example: status
            // 3 without an application shows the button here, then the next check hides it; status
            // 4 with an application is shown here and hidden by the last check. A status such as 2
            // without an application matches none, so the button keeps whatever visibility it
            // already had.
            if (requireEntity.status == 1 || requireEntity.status == 3 || requireEntity.hasApplied) {
                btn_apply.setVisibility(View.VISIBLE);
                btn_comment_middle_line.setVisibility(View.VISIBLE);
            }

            if (requireEntity.status == 3 && !requireEntity.hasApplied) {
                btn_apply.setVisibility(View.GONE);
                btn_comment_middle_line.setVisibility(View.GONE);
            }
            //状态为4时隐藏报名按钮
            if (requireEntity.status == 4) {
                btn_apply.setVisibility(View.GONE);
                btn_comment_middle_line.setVisibility(View.GONE);
            }

            applyListBox.setVisibility(View.GONE);
            //隐藏报名列表，标题变为需求详情
            ActivityTitleUtils.setTitle(this, "需求详情");
        }
        bottom_menu.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after initViews, because userAvatar comes from the inflated header rather than from
     * ButterKnife.
     */
    private void bindListeners() {
        commentListView.setOnLoadListener(this);
        autoSwipeRefreshLayout.setOnRefreshListener(this);
        commentListView.setOnItemClickListener(new CommentItemClickListener(this));
        commentListView.setOnTouchListener(new CommentListTouchListener(this));
        userAvatar.setOnClickListener(new AvatarClickListener(this));
    }

    /**
     * 加载报名列表
     */
    private void loadApplyUsers() {
        // Sent as an empty map; the requirement id alone selects the applicants.
        HashMap<String, Object> params = new HashMap<>();
        apiService.requireApi().getApplyUsers(requireId, params)//需求id
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplyListSubscriber(this));
    }

    /**
     * 获取需求详情
     */
    private void loadRequire() {
        // Called from both onResume and onRefresh, so returning from the contribute screens
        // reloads the detail, including hasApplied.
        if (requireId != 0) {
            Map<String, Object> params = new HashMap<>();
            // uid is added only for a logged-in user, so anonymous viewers send an empty map.
            if (UserManager.isLogin()) {
                params.put("uid", UserManager.getUser().uid);
            }
            apiService.requireApi().getRequireDetail(requireId, params)//需求id
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequireDetailSubscriber(this));
        }
    }

    /**
     * 展示详情
     */
    public void showRequireInfo() {
        // Only types 1 and 2 change the title, skills label and button text; any other type leaves
        // them as they were. Skills or work types are joined with "、", so ["A","B"] shows as
        // "A、B".
        if (requireEntity.type == 1) {
            ActivityTitleUtils.setTitle(this, "招募创作人");
            requireSkillsLabel.setText("所需技能");
            requireSkills.setText(StringUtils.join(requireEntity.skills, "、"));
            if (requireEntity.hasApplied) {
                btn_apply.setText("已报名");
            } else {
                btn_apply.setText("报名");
            }
        } else if (requireEntity.type == 2) {
            ActivityTitleUtils.setTitle(this, "征集作品");
            requireSkillsLabel.setText("作品类型");
            requireSkills.setText(StringUtils.join(requireEntity.worksTypes, "、"));
            if (requireEntity.hasApplied) {
                btn_apply.setText("查看投稿作品");
            } else {
                btn_apply.setText("投稿");
            }
        }
        userNickname.setText(requireEntity.userInfo.nickName);
        userCity.setText(requireEntity.userInfo.city);
        ImageLoader.getInstance().displayImage(requireEntity.userInfo.avatar, userAvatar);
        requireName.setText(requireEntity.name);
        requireReward.setText(requireEntity.reward + " 元");
        requireMargin.setText(requireEntity.margin + " 元");
        requireCity.setText(requireEntity.city);
        // Both dates share one try block, so if the creation time fails to parse the deadline is
        // not set either.
        try {
            requireCreateDate.setText(DateUtils.formatDate(requireEntity.createTime, "yyyy-MM-dd"));
            requireDeadline.setText(DateUtils.formatDate(requireEntity.deadline, "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        requireDetails.setText(requireEntity.details);

    }

    @OnClick(R.id.header_action)
    public void closeRequire() {
        // Status 3 uses the custom warning dialog, which asks the publisher to confirm sending a
        // closing request; every other status uses the standard confirmation dialog.
        if (requireEntity.status == 3)
            showCloseRequireDialog();
        else
            DialogUtils.showConfirmDialog(this, ResourceUtils.getString(R.string.close_require),
                    ResourceUtils.getString(R.string.is_close_require),
                    new CloseRequireClickListener(this));
    }

    public void showCloseRequireDialog() {
        View alertDialoglayout = LayoutInflater.from(this).inflate(R.layout.dialog_show_warning, null);
        Button dialog_cancel = (Button) alertDialoglayout.findViewById(R.id.dialog_cancel);
        Button dialog_enter = (Button) alertDialoglayout.findViewById(R.id.dialog_enter);
        TextView warning_msg = (TextView) alertDialoglayout.findViewById(R.id.warning_msg);
        dialog_cancel.setText("取消");
        dialog_enter.setText("确定");
        warning_msg.setText("关闭需求需要征得创作人的同意，确定后将发出申请！");
        // The listeners are attached after show() and are given the dialog instance itself.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(alertDialoglayout).create();
        dialog.show();
        dialog_enter.setOnClickListener(new CloseRequireConfirmListener(this, dialog));
        dialog_cancel.setOnClickListener(new DialogCancelListener(this, dialog));
    }

    /**
     * Package-private so the dialog listener classes can call it; it reads the current user's uid,
     * so it assumes a logged-in user.
     */
    final void closeRequireOnServer() {
        if (requireEntity != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("uid", UserManager.getUser().uid);
            apiService.requireApi().closeRequire(requireId, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CloseRequestSubscriber(this));
        }
    }

    @OnClick(R.id.btn_apply)
    void toApply() {
        // The three checks never overlap: the first two differ by type, and the third requires
        // hasApplied, which the second excludes. Example: type 2, applied, status 3 opens the
        // preview; type 2, applied, status 1 opens the contribute screen. A type 1 requirement
        // already applied to does nothing.
        if (UserManager.isLogin()) {
            if (requireEntity.type == 1
                    && !requireEntity.hasApplied && requireEntity.status == 1) {
                submitApply(false);//报名
            }
            if (requireEntity.type == 2
                    && !requireEntity.hasApplied && requireEntity.status == 1) {
                submitApply(true);//报名
            }
            if (requireEntity.type == 2 && requireEntity.hasApplied) {
                if (requireEntity.status == 3)
                    openContributePreview();
                else {
                    openContribute();
                }
            }
        } else {
            DialogUtils.showLoginDialog(this);
        }
    }

    final void openContribute() {
        Intent intent = new Intent(this, com.welsavia.modules.require.activity.ContributeActivity.class);
        intent.putExtra("requireId", requireId);
        startActivity(intent);
    }

    private void openContributePreview() {
        Intent intent = new Intent(this, com.welsavia.modules.require.activity.ContributePreviewActivity.class);
        intent.putExtra("requireId", requireId);
        startActivity(intent);
    }

    /**
     * 需求报名
     */
    public void submitApply(final Boolean jumpToContribute) {
        if (requireEntity != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("uid", UserManager.getUser().uid);
            apiService.requireApi().applyRequire(requireId, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApplySubscriber(this, jumpToContribute));
        }
    }

    @OnClick(R.id.btn_comment)
    void openComment() {
        bottom_menu.setVisibility(View.GONE);
        comment_box.setVisibility(View.VISIBLE);
        // Resetting the reply target here means the comment button always starts a top-level
        // comment.
        commentId = 0;
        // The soft input is toggled before being explicitly shown on the comment field.
        hideKeyboard(this);
        KeyboardUtils.showSoftInput(et_comment_content);

    }

    @OnClick(R.id.tv_comment)
    void confirmComment() {
        Log.i("CommentID", "CommentID" + commentId);
        // The empty-text check runs before the login check, so an anonymous user with no text sees
        // the toast rather than the login dialog.
        if (TextUtils.isEmpty(et_comment_content.getText().toString())) {
            showToast("请输入评论内容！");
            return;
        }
        if (UserManager.isLogin()) {
            submitComment(et_comment_content.getText().toString(), commentId);
        } else {
            DialogUtils.showLoginDialog(this);
        }
    }

    private void submitComment(String content, int commentId) {
        if (requireEntity != null) {
            Map<String, Object> params = new HashMap<>();
            // A null value is put explicitly, so the key is present in the map even for a
            // top-level comment; the commentId parameter shadows the field of the same name.
            if (commentId != 0) params.put("commentId", commentId);
            else params.put("commentId", null);
            params.put("content", content);
            params.put("uid", UserManager.getUser().uid);
            apiService.requireApi().addComment(requireId, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommentSubscriber(this));
        }
    }

    /**
     * 隐藏软件盘
     */
    public static void hideKeyboard(Context ct) {
        ((InputMethodManager) ct.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside the focused input, as judged by TouchUtils, the keyboard is
        // hidden before the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (TouchUtils.shouldHideInput(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v
                            .getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other actions go to the window and then to onTouchEvent, the same order
        // Activity.dispatchTouchEvent uses after a touch-down.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRequire();
    }

    @OnClick(R.id.header_back)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoad() {
        Log.i("加载更多评论", "run...");
        // The page is advanced before the request, so the first load-more asks for page 2.
        commentPage++;
        loadComments(true);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 and passing false lets the subscriber treat this as a fresh list;
        // the requirement detail is reloaded at the same time.
        commentPage = 1;
        loadComments(false);
        loadRequire();
    }
}
