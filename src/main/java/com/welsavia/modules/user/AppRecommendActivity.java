/*
 * Shows a paged list of recommended apps with pull-to-refresh and load-more, and starts a download
 * when a row's button is tapped. Entries of type 1 download through DownLoadApkService, and
 * entries of type 2 open their url in WebViewActivity. Progress returns as AppDownloadEvent on the
 * main thread through EventBus; the handler sets the row state to 0 (downloading), 1 (complete) or
 * 2 (failed). isDownloading and downloadingId allow one download at a time. A running download is
 * saved as JSON under "intent_down_apk_entity" on leaving and restored as downloading on the next
 * start.
 */
package com.welsavia.modules.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.AppRecommendAdapter;
import com.welsavia.common.event.AppDownloadEvent;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.SpUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.NetworkUtils;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.AppRecommendEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.network.CommonObserver;
import com.welsavia.service.DownLoadApkService;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用推荐页面
 */
public class AppRecommendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AutoListView.OnLoadListener {

    @BindView(R.id.refreshLayout)
    AutoSwipeRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    AutoListView listView;

    private AppRecommendAdapter adapter;
    /**
     * One-based page number: reset to 1 on refresh, advanced before a load-more and stepped back
     * if that load-more reports failure.
     */
    private int pageIndex;

    private boolean isDownloading;//是否在下载中
    /**
     * Only events carrying this id change a row's download state.
     */
    private String downloadingId;//下载中的appId
    /**
     * Kept so onDestroy can stop the service; stays null if no download started in this instance.
     */
    private Intent serviceIntent;
    /**
     * downloadEntity is the latest entity reported by an event and is what gets saved on leaving;
     * selectedEntity is the last tapped row or the restored entry.
     */
    private AppRecommendEntity downloadEntity, selectedEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_recommend;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        EventBusUtils.register(this);
        setHeaderTitle(ResourceUtils.getString(R.string.app_recommend));
        getBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs at least one event to have arrived, since downloadEntity is filled
                // only by onEventMainThread.
                if (downloadEntity != null && isDownloading) {//下载中，则存储到本地sp
                    SpUtils.putString("intent_down_apk_entity",
                            GsonUtils.toJson(downloadEntity));
                }
                finish();
            }
        });
        adapter = new AppRecommendAdapter(getBaseContext());
        String appEntity = SpUtils.getString("intent_down_apk_entity", null);
        // Completion and failure write an empty string, which the length check skips, so only an
        // unfinished download is restored as state 0.
        if (appEntity != null && appEntity.length() > 0) {
            selectedEntity = GsonUtils.fromJson(appEntity, AppRecommendEntity.class);
            isDownloading = true;
            downloadingId = selectedEntity.id;
            adapter.setDownloadState(downloadingId, 0);
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (downloadEntity != null && isDownloading) {//下载中，则存储到本地sp
            SpUtils.putString("intent_down_apk_entity",
                    GsonUtils.toJson(downloadEntity));
        }
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // The first page loads as a refresh, replacing the adapter's contents rather than
        // appending.
        pageIndex = 1;
        loadData(false);
        adapter.setDownloadListener(new AppRecommendAdapter.OnDownloadClickListener() {
            @Override
            public void onDownloadClick(int pos) {
                // Stored in a field so the dialog callback below downloads the same row.
                selectedEntity = (AppRecommendEntity) adapter.getItem(pos);
                if (NetworkUtils.isWifiConnected(AppRecommendActivity.this)) {
                    downloadApp(selectedEntity);
                } else {
                    // Off Wi-Fi, the download starts only from the dialog's listener.
                    DialogUtils.showCustomDialog(AppRecommendActivity.this, "是否在非wifi环境下下载APP", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            downloadApp(selectedEntity);
                        }
                    });
                }
            }
        });
    }

    private void downloadApp(AppRecommendEntity entity) {
        // For example, while app "a" downloads, tapping "a" again shows down_loading_hint and
        // tapping "b" shows down_loading_none_hint; either way nothing starts.
        if (isDownloading || entity == null) {
            if (entity != null && entity.id.equals(downloadingId)) {
                showToast(ResourceUtils.getString(R.string.down_loading_hint));
            } else {
                showToast(ResourceUtils.getString(R.string.down_loading_none_hint));
            }
            return;
        }

        // Reported before the type check, so taps on both types are counted.
        reportDownload(entity.id);

        if (entity.type == 1) {
            isDownloading = true;
            downloadingId = entity.id;
            showToast(ResourceUtils.getString(R.string.down_load_start_title));
            adapter.setDownloadState(downloadingId, 0);

            serviceIntent = new Intent(this, DownLoadApkService.class);
            // The service receives the whole entity as JSON under "appEntity".
            serviceIntent.putExtra("appEntity", GsonUtils.toJson(entity));
            startService(serviceIntent);
        } else if (entity.type == 2) {
            // Opening a web page leaves isDownloading and row states untouched.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("cover", entity.url);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppDownloadEvent event) {
        if (event == null || event.getEntity() == null) return;

        downloadEntity = event.getEntity();
        // isDownloading follows every event, even for a different id.
        isDownloading = downloadEntity.isDownLoading;
        if (downloadEntity.id.equals(downloadingId)) {
            // Completion is checked first, so an event marked complete sets state 1 whatever its
            // isDownLoading flag says.
            if (downloadEntity.isDownComplete) {//下载完成
                SpUtils.putString("intent_down_apk_entity", "");
                isDownloading = false;
                adapter.setDownloadState(downloadingId, 1);
            } else if (isDownloading) {//下载中
                isDownloading = true;
                adapter.setDownloadState(downloadingId, 0);
            } else if (downloadEntity.isDownFail) {//下载失败
                SpUtils.putString("intent_down_apk_entity", "");
                isDownloading = false;
                adapter.setDownloadState(downloadingId, 2);
            }
        }
        // Runs for every event so the list redraws even when no state changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onLoad() {
        pageIndex++;
        loadData(true);
    }

    private void loadData(final boolean isLoadMore) {
        // Pages hold 10 items and are requested by the current pageIndex.
        HttpUtils.subscribe(WelsaViaApplication.getInstance().getDaoSession().getAppRecommendations(10, pageIndex), new CommonObserver<CommonEntity<List<AppRecommendEntity>>>() {
            @Override
            public void onNext(CommonEntity<List<AppRecommendEntity>> commonEntity) {
                super.onNext(commonEntity);
                if (commonEntity.status) {
                    if (isLoadMore) {
                        adapter.appendApps(commonEntity.data);
                    } else {
                        adapter.setApps(commonEntity.data);
                    }
                } else {
                    showToast(commonEntity.msg);
                    if (isLoadMore) {
                        // For example, a failed request for page 3 puts pageIndex back to 2, so
                        // the next onLoad asks for page 3 again.
                        pageIndex--;
                    }
                }

                // Only a refresh started the swipe spinner, so only a refresh stops it.
                if (!isLoadMore) {
                    refreshLayout.setRefreshing(false);
                }
                // Passes the last-page flag so the list can stop offering more pages.
                listView.onLoadComplete(commonEntity.isLastPage());
            }
        });
    }

    /**
     * 上报下载统计
     */
    private void reportDownload(String id) {
        // Only the base observer handles the result; the list and download state are not affected.
        HttpUtils.subscribe(WelsaViaApplication.getInstance().getDaoSession().reportAppDownload(id), new CommonObserver<CommonEntity<Object>>() {
            @Override
            public void onNext(CommonEntity<Object> objectCommonEntity) {
                super.onNext(objectCommonEntity);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service started here is stopped when the activity is destroyed, and the EventBus
        // subscription ends with it.
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
        isDownloading = false;
        EventBusUtils.unregister(this);
    }
}
