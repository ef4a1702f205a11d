/*
 * Collects five star ratings for a requirement and posts them to the API. onCreate reads requireId
 * and type from the intent, sets labels whose wording depends on type, and wires up the back and
 * submit buttons. Submitting builds a map of the current user's uid and each bar's star count. It
 * sends that map with commentRequire and hands the response to RatingSubscriber on the main
 * thread.
 */
package com.welsavia.modules.require.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.RatingBarView;
import com.welsavia.config.AppConfig;
import com.welsavia.modules.base.BaseActivity;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequireCommentsActivity extends BaseActivity implements View.OnClickListener {
    private String requireId;//需求的id
    private String type;//需求的状态

    @BindView(R.id.header_back)
    public TextView mTvBack;
    @BindView(R.id.header_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_comment)
    public Button mBtnComments;
    @BindView(R.id.rb_comments_impression)//评论中的总体感觉
    public RatingBarView mRbImpression;
    @BindView(R.id.rb_comments_credibility)//评论中的可信度
    public RatingBarView mRbCredibility;
    @BindView(R.id.rb_comments_products)//评论中的产品质量
    public RatingBarView mRbProducts;
    @BindView(R.id.rb_comments_attitude)//评论中的合作态度
    public RatingBarView mRbAttitude;
    @BindView(R.id.rb_comments_other)//评论中的其他
    public RatingBarView mRbOther;
    @BindView(R.id.tv_comments_impression)
    public TextView mTvImpression;
    @BindView(R.id.tv_comments_credibility)
    public TextView mTvCredibility;
    @BindView(R.id.tv_comments_products)
    public TextView mTvProducts;
    @BindView(R.id.tv_comments_attitude)
    public TextView mTvAttitude;
    @BindView(R.id.tv_comments_other)
    public TextView mTvOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);

        // Must run before bindTexts, which reads type.
        readIntent();

        bindTexts();
        bindListeners();
    }

    private void readIntent() {
        Intent intent = getIntent();
        requireId = intent.getStringExtra("requireId");
        type = intent.getStringExtra("type");
    }

    private void bindTexts() {
        mTvTitle.setText(ResourceUtils.getString(R.string.comment));
        mTvImpression.setText(ResourceUtils.getString(R.string.overall_impression));
        mTvAttitude.setText(ResourceUtils.getString(R.string.cooperative_attitude));

        // type must be non-null here. "confirm" selects one set of labels and any other value
        // selects the other. Only the label text changes: the same five bars are sent under the
        // same keys either way.
        if (type.equals("confirm")) {
            mTvCredibility.setText(ResourceUtils.getString(R.string.impression_of));
            mTvProducts.setText(ResourceUtils.getString(R.string.products_quality));
            mTvOther.setText(ResourceUtils.getString(R.string.professional_skill));

        } else {
            mTvCredibility.setText(ResourceUtils.getString(R.string.impression_of_pay_info));
            mTvProducts.setText(ResourceUtils.getString(R.string.revision_of));
            mTvOther.setText(ResourceUtils.getString(R.string.additional_requirements));

        }
    }

    private void bindListeners() {
        mTvBack.setOnClickListener(this);
        mBtnComments.setOnClickListener(this);
    }

    /**
     * 提交评论
     */
    private void submitComments() {
        // The keys first to penta map in order to the impression, credibility, products, attitude
        // and other bars, whatever labels bindTexts gave them. For example, four stars on the
        // impression bar sends first=4.
        HashMap<String, Object> comments = new HashMap<>();
        // The uid goes in the body, while requireId is passed to the call as a separate argument.
        comments.put("uid", UserManager.getCurrentUser().uid);
        comments.put("first", mRbImpression.getStarCount());
        comments.put("double", mRbCredibility.getStarCount());
        comments.put("triple", mRbProducts.getStarCount());
        comments.put("quadra", mRbAttitude.getStarCount());
        comments.put("penta", mRbOther.getStarCount());

        // The request runs on the io scheduler and the result is delivered on the main thread to
        // RatingSubscriber. Each tap on btn_comment sends a new request.
        AppConfig.getInstance().getApiService().commentRequire(requireId, comments)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RatingSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        // Only the two views wired in bindListeners arrive here.
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.btn_comment:
                submitComments();
                break;
        }
    }
}
