/*
 * Rating screen where the user scores a completed exchange on five star bars and submits the
 * scores. onCreate binds the views, reads the requireId, messageId and type extras, and then sets
 * the bar labels; three of those labels depend on whether type is "confirm". The submit button
 * sends the user id, both ids and the five star counts to the comment API on an IO thread, and
 * CommentSubmitSubscriber handles the result on the main thread. The back header closes the
 * screen.
 */
package com.welsavia.modules.message;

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
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// 评价界面
public class CommentsActivity extends BaseActivity implements View.OnClickListener{

    private String messageId;

    private String requireId;

    /**
     * Chooses between the two label sets and is read from the "type" extra.
     */
    private String type;

    @BindView(R.id.tv_comments_impression)
    public TextView mTvImpression;

    @BindView(R.id.rb_comments_impression)
    public RatingBarView mRbImpression;

    @BindView(R.id.tv_comments_credibility)
    public TextView mTvCredibility;

    @BindView(R.id.rb_comments_credibility)
    public RatingBarView mRbCredibility;

    @BindView(R.id.tv_comments_products)
    public TextView mTvProducts;

    @BindView(R.id.rb_comments_products)
    public RatingBarView mRbProducts;

    @BindView(R.id.tv_comments_attitude)
    public TextView mTvAttitude;

    @BindView(R.id.rb_comments_attitude)
    public RatingBarView mRbAttitude;

    @BindView(R.id.tv_comments_other)
    public TextView mTvOther;

    @BindView(R.id.rb_comments_other)
    public RatingBarView mRbOther;

    @BindView(R.id.header_back)
    public TextView mTvBack;

    @BindView(R.id.header_title)
    public TextView mTvTitle;

    @BindView(R.id.btn_comment)
    public Button mBtnComments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Binding must happen before setupLabels and setupClickListeners, because both write to
        // the bound views.
        ButterKnife.bind(this);
        // Extras are read before the labels are set because setupLabels branches on type.
        readIntentExtras();
        setupLabels();
        setupClickListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        requireId = intent.getStringExtra("requireId");
        messageId = intent.getStringExtra("messageId");
        type = intent.getStringExtra("type");
    }

    private void setupLabels() {
        mTvTitle.setText("评价");
        mTvImpression.setText(ResourceUtils.getString(R.string.overall_impression));
        mTvAttitude.setText(ResourceUtils.getString(R.string.cooperative_attitude));
        // Type "confirm" gets the first label set for the credibility, products and other rows,
        // and any other value gets the second set; the impression and attitude labels are the same
        // in both cases.
        if(type.equals("confirm")){
            //需求成交
            mTvCredibility.setText(ResourceUtils.getString(R.string.impression_of));
            mTvProducts.setText(ResourceUtils.getString(R.string.products_quality));
            mTvOther.setText(ResourceUtils.getString(R.string.professional_skill));
        }else{
            mTvCredibility.setText(ResourceUtils.getString(R.string.impression_of_pay_info));
            mTvProducts.setText(ResourceUtils.getString(R.string.revision_of));
            mTvOther.setText(ResourceUtils.getString(R.string.additional_requirements));
        }
    }

    private void setupClickListeners(){
        mTvBack.setOnClickListener(this);
        mBtnComments.setOnClickListener(this);
    }

    private void submitComment(){
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().uid);
        params.put("id", messageId);
        params.put("rid", requireId);
        // Each bar is sent under a fixed key: impression as first, credibility as double, products
        // as triple, attitude as quadra and other as penta. Switching the labels through type does
        // not change the key that a bar's count is sent under.
        params.put("first", mRbImpression.getStarCount());
        params.put("double", mRbCredibility.getStarCount());
        params.put("triple", mRbProducts.getStarCount());
        params.put("quadra", mRbAttitude.getStarCount());
        params.put("penta", mRbOther.getStarCount());
        AppConfig.getInstance().getCommentApi().submit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentSubmitSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        // Only the back header and the submit button are given this listener, so any other id
        // falls through to default.
        switch (v.getId()){
            case R.id.header_back:
                finish();
                break;
            case R.id.btn_comment:
                submitComment();
                break;
            default:
                break;

        }
    }
}
