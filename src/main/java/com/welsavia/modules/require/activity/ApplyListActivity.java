/*
 * Paged list of applicants or submissions for a demand, where the demand owner checks one entry
 * and confirms it. The type extra (1 for applications, 2 for submissions, as the field comment
 * says) sets the title and the button text. Pull-to-refresh resets currentPage to 1 and reloads,
 * and loading at the end of the list increments it and appends. Both paths go through
 * loadApplyList, which hands the append flag to ApplyListSubscriber. The choice button takes the
 * adapter's checked item and posts it, and applyingcount stops a second post while one is counted.
 */
package com.welsavia.modules.require.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.api.ApiClient;
import com.welsavia.common.adapters.ApplyListAdapter;
import com.welsavia.common.utils.ActivityTitleUtils;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.require.entity.ApplyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  一对多需求，需求方选择创作者
 */

public class ApplyListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,AutoListView.OnLoadListener{

    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.listView)
    public AutoListView mListView;

    @BindView(R.id.btn_choice)
    public TextView btn_choice;

    ApplyListAdapter mAdapter;
    /**
     * Page number to request next; onRefresh resets it to 1, and onLoad increments it before
     * requesting.
     */
    public int currentPage = 1;
    //当前需求的id
    private int requireId = 0;
    //1为报名列表；2为投稿列表
    public int type = 1;
    private Map<String,Object> params = new HashMap<String,Object>();
    ApiClient dataManager = ApiClient.getInstance();

    public boolean isLoading = false;
    /**
     * submitApply returns early while this is above 0 and increments it before posting; it is
     * public and is not lowered anywhere in this class.
     */
    public int applyingcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_list);
        ButterKnife.bind(this);
        loadIntentExtras();
        setupViews();
        bindListeners();
        // This is called after the refresh listener is bound, so any refresh it triggers reaches
        // onRefresh.
        mRefreshLayout.AutoRefresh();
    }

    private void loadIntentExtras(){
        // If the extras are missing, requireId is 0 and type is 1.
        requireId = getIntent().getIntExtra("requireId",0);
        type = getIntent().getIntExtra("type",1);
    }

    private void setupViews(){
        // A type other than 1 or 2 keeps the layout's default title and button text.
        if(type==1){
            ActivityTitleUtils.setTitle(this,"报名列表");
            btn_choice.setText("征用创作人");
        }else if(type==2){
            btn_choice.setText("选用作品");
            ActivityTitleUtils.setTitle(this,"投稿列表");
        }
        mAdapter = new ApplyListAdapter(this,new ArrayList<ApplyEntity>());
        mListView.setAdapter(mAdapter);
    }

    private void bindListeners(){
        mListView.setOnLoadListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void loadApplyList(boolean isAppend){
        // This local map hides the params field, so each request starts with a fresh set of
        // parameters.
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("currentPage",this.currentPage);
        params.put("uid", UserManager.getInstance().uid);
        dataManager.getRequireApi().getApplyList(requireId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplyListSubscriber(this,isAppend));
    }

    @OnClick(R.id.btn_choice)
    public void goApply(){
        ApplyEntity apply = mAdapter.getCheckedItem();
        Log.i("选择的报名者",new Gson().toJson(apply));
        // If nothing is checked, a toast is shown instead of submitting.
        if(apply!=null){
            submitApply(apply);
        }else{
            ToastUtils.show("请先选择报名者！");
        }
    }

    public void submitApply(ApplyEntity apply){
        if(applyingcount>0){
            return;
        }
        applyingcount++;
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("applyId",apply.applyId);
        // This sends the chosen applicant's uid, not the signed-in user's uid that loadApplyList
        // sends.
        params.put("uid", apply.uid);
        dataManager.getRequireApi().submitApply(requireId,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplySubmitSubscriber(this));

    }

    @Override
    public void onRefresh() {
        this.currentPage = 1;
        loadApplyList(false);
    }

    @Override
    public void onLoad() {
        // The page is increased before the request. For example, from page 1 the first onLoad asks
        // for page 2 with isAppend true, so rows are added to the list instead of replacing it.
        this.currentPage++;
        loadApplyList(true);
    }

    @OnClick(R.id.header_back)
    void goBakc() { finish(); }
}
