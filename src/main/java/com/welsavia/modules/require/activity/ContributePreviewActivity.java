/*
 * Shows a grid of artwork entries for one requirement, combining works handed over in the
 * launching intent with works fetched from the server. initData fills the shared artworks list
 * from the intent right away and starts an asynchronous fetch that appends more later. initView
 * hands that same list to the adapter. The fetch callback calls the adapter when the response
 * arrives, so initView must have created it by then.
 */
package com.welsavia.modules.require.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.api.ApiClient;
import com.welsavia.common.adapters.ContributePreviewAdapter;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.require.entity.FileArtworkEntity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContributePreviewActivity extends BaseActivity implements
        View.OnClickListener {
    @BindView(R.id.header_back)
    public TextView mTvBack;
    @BindView(R.id.header_title)
    public TextView mTvTitle;

    @BindView(R.id.gridView)
    public GridView mGridView;

    //列表适配器
    ContributePreviewAdapter adapter;
    /**
     * Single list that the adapter is built on. Both the intent items and the fetched items are
     * appended here and never cleared, so the adapter is told to refresh after each append.
     */
    private List<FileArtworkEntity> artworks = new ArrayList<FileArtworkEntity>();

    /**
     * @return contentView 界面的资源ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_contribute_preview;
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("INTENT_POST_APPLY_WORKS")) {
            // The extra is cast unchecked and must hold a serializable List of FileArtworkEntity.
            // These items come first in the grid because the fetched ones only arrive later,
            // asynchronously.
            artworks.addAll((List<FileArtworkEntity>) getIntent().getSerializableExtra("INTENT_POST_APPLY_WORKS"));
        } else {
            Log.i("投稿预览", "没有获取到稿件");
        }
        if (intent.hasExtra("requireId")) {
            Log.i("投稿预览", "根据需求id获取投稿列表");
            // hasExtra has already been checked, so the 0 default only applies if the stored extra
            // is not an int.
            loadContributes(intent.getIntExtra("requireId",0));
        } else {
            Log.i("投稿预览", "没有拿到需求id");
        }
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        mTvTitle.setText(ResourceUtils.getString(R.string.detail));
        adapter = new ContributePreviewAdapter(this, artworks);
        mGridView.setAdapter(adapter);
    }

    /**
     * 初始化组件监听器
     */
    @Override
    public void initListener() {
        mTvBack.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Requests the works for requirement rid on behalf of the current user. The request runs on
     * the io scheduler, and results are delivered on the main thread so the list and adapter are
     * only touched on the UI thread. Each call appends, so calling it twice duplicates entries. On
     * failure the error is only logged and the grid keeps what it already had.
     */
    public void loadContributes(int rid) {
        ApiClient.getInstance().getService().getContributeWorks(rid,UserManager.getCurrentUser().uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<FileArtworkEntity>>() {
                @Override
                public void call(List<FileArtworkEntity> fileArtworkEntities) {
                    artworks.addAll(fileArtworkEntities);
                    adapter.notifyDataSetChanged();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.e("投稿预览", "获取投稿列表失败", throwable);
                }
            });
    }

    /**
     * 单击响应
     *
     * @param v View layout中所设置的id
     */
    @Override
    public void onClick(View v) {
        // Only the header back view is handled. Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }
}
