/*
 * Shows the signed-in user's video watch history as a paged list, with a "recent" section held in
 * a list header, and lets the user select and delete records. onRefresh (page 1, replace) and
 * onLoad (next page, append) both go through loadVideoHistory, whose result handler rebuilds both
 * adapters on a refresh and only appends rows on load-more. An edit mode, toggled from the header
 * action, shares selectedEntities, isAllSelected and totalItems among both adapters' selection
 * callbacks, the select-all button and the delete flow. A delete sends either a delete-all flag or
 * the selected record ids, then either shows the empty state or leaves edit mode and reloads from
 * page 1.
 */
package com.welsavia.modules.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.common.adapters.VideoHistoryAdapter;
import com.welsavia.common.adapters.VideoHistoryHeaderAdapter;
import com.welsavia.common.event.MainTabEvent;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.VideoHistoryEntity;
import com.welsavia.entity.VideoHistoryListEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.modules.video.VideoPlayDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AutoListView.OnLoadListener {

    @BindView(R.id.refresh_layout) AutoSwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_view) AutoListView listView;
    @BindView(R.id.line) View line;
    @BindView(R.id.delete_layout) View deleteLayout;
    @BindView(R.id.selected_all_txt) TextView selectedAllTxt;
    @BindView(R.id.delete_txt) TextView deleteTxt;
    @BindView(R.id.history_empty_layout) View emptyLayout;
    @BindView(R.id.video_history_layout) View historyLayout;

    /**
     * Set by onRefresh and onLoad before each request; the response and error handlers read it to
     * choose between append and replace, and to decide whether to roll back currentPage.
     */
    private boolean isLoadingMore;

    /**
     * One-based page number sent with each request; onLoad raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int currentPage = 1;
    private boolean isEditMode;
    private boolean isAllSelected;
    /**
     * Only a refresh response sets it; both selection callbacks compare the selection count
     * against it to decide whether everything is selected.
     */
    private int totalItems; //视频总条数
    private View headerView;
    private RecyclerView recentRecyclerView;
    private TextView earlyTitle;
    private TextView recentTitle;
    private VideoHistoryHeaderAdapter recentAdapter;
    private VideoHistoryAdapter historyAdapter;
    /**
     * Rebuilt from selectedEntities each time a partial delete is sent.
     */
    private List<String> selectedRecordIds;
    /**
     * Selected entities from both the paged list and the recent header; setAllItemsSelected writes
     * isSelected on each entity held here.
     */
    private List<VideoHistoryEntity> selectedEntities;
    private View recentHeaderLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_history;
    }

    /**
     * Both selection lists are created before the first load because resetEditState, reached from
     * the refresh response, reads them, and initRecentHeader must run first because the response
     * handler uses the header views and recentAdapter.
     */
    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setHeaderTitle(ResourceUtils.getString(R.string.video_history));
        setHeaderActionText(ResourceUtils.getString(R.string.edit));
        getHeaderAction().setTextColor(ResourceUtils.getColor(R.color.color_666666));
        historyAdapter = new VideoHistoryAdapter(this);
        listView.setAdapter(historyAdapter);
        selectedRecordIds = new ArrayList<>();
        selectedEntities = new ArrayList<>();
        initRecentHeader();
        showErrorLayout();
        loadVideoHistory();
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Leaving edit mode goes through resetEditState(false), which also clears the selection
        // and pushes the flags to both adapters; entering it slides in the delete bar and switches
        // both adapters to edit mode.
        getHeaderAction().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (isEditMode) {
                    resetEditState(false);
                } else {
                    line.setVisibility(View.VISIBLE);
                    deleteLayout.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.menu_bottombar_in_short));
                    deleteLayout.setVisibility(View.VISIBLE);
                    isEditMode = true;
                    getHeaderAction().setText(ResourceUtils.getString(R.string.cancel));
                    historyAdapter.setEditMode(isEditMode);
                    recentAdapter.setEditMode(isEditMode);
                }
            }
        });

        // In edit mode, the entity's isSelected value decides whether it joins or leaves the
        // shared selection, and the bar labels are recomputed from the new count; outside edit
        // mode, a tap opens the record.
        historyAdapter.setOnSelectListener(new VideoHistoryAdapter.OnSelectChangeListener() {
            @Override public void onSelectChanged(int position, boolean isSelected) {
                VideoHistoryEntity entity = historyAdapter.getEntity(position);
                if (entity != null) {
                    if (isEditMode) {
                        if (entity.isSelected) {
                            selectedEntities.add(entity);
                        } else {
                            selectedEntities.remove(entity);
                        }
                        if (selectedEntities.size() == 0) {
                            selectedAllTxt.setText(ResourceUtils.getString(R.string.all_selected));
                            selectedAllTxt.setSelected(false);
                            deleteTxt.setSelected(false);
                            isAllSelected = false;
                        } else {
                            // For example, with totalItems 12, selecting the eleventh entity keeps
                            // the select-all label, and selecting the twelfth switches it to
                            // cancel-all and sets isAllSelected.
                            if (selectedEntities.size() == totalItems) {
                                selectedAllTxt.setText(ResourceUtils.getString(R.string.cancel_all_selected));
                                selectedAllTxt.setSelected(true);
                                isAllSelected = true;
                            } else {
                                isAllSelected = false;
                                selectedAllTxt.setText(ResourceUtils.getString(R.string.all_selected));
                                selectedAllTxt.setSelected(false);
                            }
                            deleteTxt.setSelected(true);
                        }
                        Logger.error("RxVideo selsecteAdapterSize` =", selectedEntities.size() + ", " + totalItems);
                    } else {
                        openRecord(entity);
                    }
                }
            }
        });

        // Same logic as the paged-list callback, and it shares selectedEntities with it, so the
        // count compared with totalItems spans both sections.
        recentAdapter.setOnSelectListener(new VideoHistoryHeaderAdapter.OnSelectChangeListener() {
            @Override public void onSelectChanged(int position, boolean isSelected) {
                VideoHistoryEntity entity = recentAdapter.getEntity(position);
                if (entity != null) {
                    if (isEditMode) {
                        if (entity.isSelected) {
                            selectedEntities.add(entity);
                        } else {
                            selectedEntities.remove(entity);
                        }
                        if (selectedEntities.size() == 0) {
                            isAllSelected = false;
                            selectedAllTxt.setText(ResourceUtils.getString(R.string.all_selected));
                            selectedAllTxt.setSelected(false);
                            deleteTxt.setSelected(false);
                        } else {
                            if (selectedEntities.size() == totalItems) {
                                isAllSelected = true;
                                selectedAllTxt.setText(ResourceUtils.getString(R.string.cancel_all_selected));
                                selectedAllTxt.setSelected(true);
                            } else {
                                isAllSelected = false;
                                selectedAllTxt.setText(ResourceUtils.getString(R.string.all_selected));
                                selectedAllTxt.setSelected(false);
                            }
                            deleteTxt.setSelected(true);
                        }
                        Logger.error("RxVideo selsecteAdapterSize =", selectedEntities.size() + ", " + totalItems);
                    } else {
                        openRecord(entity);
                    }
                }
            }
        });
    }

    /**
     * Records with no eid, or with platform 1, open the native player with the video_id and
     * video_eid extras; any other platform opens WebViewActivity, passing playUrl as "cover" and
     * title only when each is non-empty.
     */
    private void openRecord(VideoHistoryEntity entity) {
        if (entity.eid == null) {
            Intent intent = new Intent(this, VideoPlayDetailActivity.class);
            intent.putExtra("video_id", entity.videoId);
            intent.putExtra("video_eid", entity.eid);
            startActivity(intent);
        } else {
            if (entity.platform == 1) {
                Intent intent = new Intent(this, VideoPlayDetailActivity.class);
                intent.putExtra("video_id", entity.videoId);
                intent.putExtra("video_eid", entity.eid);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, WebViewActivity.class);
                if (!StringUtils2.isEmpty(entity.playUrl)) {
                    intent.putExtra("cover", entity.playUrl);
                }
                if (!StringUtils2.isEmpty(entity.title)) {
                    intent.putExtra("title", entity.title);
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Builds the header that holds the recent-records RecyclerView and both section titles, and
     * adds it above the paged rows of listView.
     */
    private void initRecentHeader() {
        headerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.history_header_layout, null);
        recentRecyclerView = (RecyclerView) headerView.findViewById(R.id.video_history_recycler_view);
        earlyTitle = (TextView) headerView.findViewById(R.id.early_title);
        recentTitle = (TextView) headerView.findViewById(R.id.recent_title);
        recentHeaderLayout = headerView.findViewById(R.id.header_history_layout);
        recentRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recentRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the RecyclerView does not scroll on its own, so the recent
        // rows scroll with the outer list.
        recentRecyclerView.setNestedScrollingEnabled(false);
        recentAdapter = new VideoHistoryHeaderAdapter(this);
        recentRecyclerView.setAdapter(recentAdapter);
        listView.addHeaderView(headerView);
        // The cast requires earlyTitle's parent to be a LinearLayout; a different parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) earlyTitle.getLayoutParams();
        layoutParams.width = getScreenWidth();
        earlyTitle.setLayoutParams(layoutParams);
    }

    /**
     * Requests the page in currentPage for the signed-in uid; which mode the response is applied
     * in depends on isLoadingMore at the time it arrives.
     */
    private void loadVideoHistory() {
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getDaoSession().getVideoHistory(UserSession.getUidString(), 10, currentPage), new CommonObserver() {
            @Override public void onNext(Object value) {
                handleResult((CommonEntity<VideoHistoryListEntity>) value);
            }

            public void handleResult(CommonEntity<VideoHistoryListEntity> value) {
                super.onNext(value);
                setLoadingVisible(false);
                if (value.status) {
                    if (value.data != null) {
                        List<VideoHistoryEntity> list = value.data.otherRecords;
                        // Load-more appends only otherRecords; the recent records and totalItems
                        // keep their values from the last refresh. If everything is selected, the
                        // new rows join the selection and are marked selected, so select-all stays
                        // in effect.
                        if (isLoadingMore) {
                            historyAdapter.addList(list);
                            if (isAllSelected && list != null) {
                                selectedEntities.addAll(list);
                                historyAdapter.setAllSelected(isAllSelected);
                            }
                        } else {
                            totalItems = value.totalItems;
                            Logger.error("RxJava refresh", "totalitems = " + totalItems);
                            // isRefresh true clears the selection state without pushing the edit
                            // or select flags to the adapters, which then receive new lists below.
                            resetEditState(true);
                            List<VideoHistoryEntity> recentList = value.data.recentRecords;
                            if (recentList != null && recentList.size() > 0) {
                                recentHeaderLayout.setVisibility(View.VISIBLE);
                                recentAdapter.setList(recentList);
                            } else {
                                recentHeaderLayout.setVisibility(View.GONE);
                            }
                            if (list != null && list.size() > 0) {
                                earlyTitle.setVisibility(View.VISIBLE);
                                historyAdapter.setList(list);
                            } else {
                                earlyTitle.setVisibility(View.GONE);
                                historyAdapter.setList(new ArrayList<VideoHistoryEntity>());
                            }
                            // The empty layout appears only when both lists are null; a non-null
                            // but empty pair keeps the history layout, with both section headings
                            // hidden.
                            if (recentList == null && list == null) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                historyLayout.setVisibility(View.GONE);
                                getHeaderAction().setVisibility(View.GONE);
                            } else {
                                getHeaderAction().setVisibility(View.VISIBLE);
                                historyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // When data is null, the empty layout is shown, but the header action's
                        // visibility is left unchanged.
                        emptyLayout.setVisibility(View.VISIBLE);
                        historyLayout.setVisibility(View.GONE);
                    }
                } else {
                    showToast(value.getMsg());
                }
                // The null checks cover views that unbind has cleared, in case the response
                // arrives after the activity has gone.
                if (listView != null) {
                    listView.onLoadComplete(value.isLastPage());
                }
                // Only a refresh shows the swipe spinner, so only a refresh stops it.
                if (!isLoadingMore && refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                setLoadingVisible(false);
                if (isLoadingMore) {
                    // This rolls back the increment from onLoad; for example, page 2 moved to 3,
                    // the request failed, and the next onLoad asks for page 3 again.
                    currentPage -= 1;
                }
                if (listView != null) {
                    listView.onLoadComplete(false);
                }
                if (!isLoadingMore && refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Builds the delete parameters: isDeleteAll is always sent, and recordIds only for a partial
     * delete. For example, two selected entities with ids a and b give isDeleteAll false and
     * recordIds [a, b].
     */
    private void deleteSelectedRecords() {
        showLoadingDialog(ResourceUtils.getString(R.string.delete_ing));
        Map<String, Object> params = new HashMap<>();
        params.put("isDeleteAll", isAllSelected);
        if (!isAllSelected) {
            selectedRecordIds.clear();
            for (VideoHistoryEntity entity : selectedEntities) {
                selectedRecordIds.add(entity.id);
            }
            params.put("recordIds", selectedRecordIds);
        }
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getConfigDao().deleteVideoRecord(params), new CommonObserver() {
            @Override public void onNext(Object value) {
                handleResult((CommonEntity<Object>) value);
            }

            public void handleResult(CommonEntity<Object> value) {
                super.onNext(value);
                dismissLoadingDialog();
                if (value.status) {
                    // After a delete-all, the header action is hidden and the empty layout is
                    // shown without reloading; after a partial delete, edit mode is reset and the
                    // list reloads from page 1.
                    if (isAllSelected) {
                        if (isAllSelected) {
                            getHeaderAction().setVisibility(View.GONE);
                        }
                        historyLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        resetEditState(false);
                        onRefresh();
                    }
                } else {
                    showToast(value.msg);
                }
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                // On failure, only the dialog is dismissed; the selection and edit mode stay, so
                // the user can confirm again.
                dismissLoadingDialog();
                e.printStackTrace();
            }
        });
    }

    /**
     * Leaves edit mode and clears every selection structure; the delete bar animates out only if
     * it is showing.
     */
    private void resetEditState(boolean isRefresh) {
        line.setVisibility(View.GONE);
        if (deleteLayout.getVisibility() == View.VISIBLE) {
            deleteLayout.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.menu_bottombar_out_short));
            deleteLayout.setVisibility(View.GONE);
        }
        if (selectedRecordIds.size() > 0) {
            selectedRecordIds.clear();
        }
        // Must run before selectedEntities is cleared, because it only unmarks entities still held
        // in that list; clearing first would leave them flagged as selected.
        setAllItemsSelected(false);
        if (selectedEntities.size() > 0) {
            selectedEntities.clear();
        }
        isEditMode = false;
        isAllSelected = false;
        selectedAllTxt.setText(ResourceUtils.getString(R.string.all_selected));
        selectedAllTxt.setSelected(false);
        deleteTxt.setSelected(false);
        Logger.error("RxJava isRefresh = ", "isRefresh = " + isRefresh);
        // A refresh skips this because the adapters get new lists; otherwise both adapters are
        // told edit mode and select-all are off.
        if (!isRefresh) {
            historyAdapter.setAllSelected(isAllSelected);
            recentAdapter.setAllSelected(isAllSelected);
            historyAdapter.setEditMode(isEditMode);
            recentAdapter.setEditMode(isEditMode);
        }
        getHeaderAction().setText(ResourceUtils.getString(R.string.edit));
    }

    @OnClick(R.id.selected_all_txt)
    public void deleteAllClick() {
        if (isAllSelected) {
            // Entities are unmarked before the list is cleared, for the same reason as in
            // resetEditState.
            setAllItemsSelected(false);
            selectedEntities.clear();
            selectedAllTxt.setText(ResourceUtils.getString(R.string.all_selected));
            selectedAllTxt.setSelected(false);
            deleteTxt.setSelected(false);
            isAllSelected = false;
        } else {
            selectedEntities.clear();
            selectedEntities.addAll(historyAdapter.getList());
            selectedEntities.addAll(recentAdapter.getList());
            deleteTxt.setSelected(true);
            selectedAllTxt.setSelected(true);
            selectedAllTxt.setText(ResourceUtils.getString(R.string.cancel_all_selected));
            isAllSelected = true;
            // This runs after the list is filled, since it marks only the entities held in
            // selectedEntities.
            setAllItemsSelected(true);
        }
        historyAdapter.setAllSelected(isAllSelected);
        recentAdapter.setAllSelected(isAllSelected);
        Logger.error("RxVideo id size", "" + selectedEntities.size());
    }

    /**
     * Touches only the entities in selectedEntities, not every row in the adapters.
     */
    private void setAllItemsSelected(boolean isSelected) {
        for (VideoHistoryEntity entity : selectedEntities) {
            entity.isSelected = isSelected;
        }
    }

    @OnClick(R.id.delete_txt)
    public void deleteClick() {
        if (selectedEntities != null && selectedEntities.size() > 0) {
            DialogUtils.showConfirmDialog(this, isAllSelected ? ResourceUtils.getString(R.string.delete_all_video_history_hint) : ResourceUtils.getString(R.string.delete_video_history_hint), null, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    deleteSelectedRecords();
                }
            });
        } else {
            showToast("请选择你要删除的视频");
        }
    }

    /**
     * Also called after a partial delete, to reload from page 1 in replace mode.
     */
    @Override public void onRefresh() {
        currentPage = 1;
        isLoadingMore = false;
        loadVideoHistory();
    }

    /**
     * Marks the request as load-more, so the response appends rows and a failure rolls the page
     * back.
     */
    @Override public void onLoad() {
        currentPage += 1;
        isLoadingMore = true;
        loadVideoHistory();
    }

    @OnClick(R.id.history_go_video_btn)
    public void goVideo() {
        Intent intent = new Intent(this, MainActivity.class);
        EventBusUtils.post(new MainTabEvent(0));
        startActivity(intent);
        finish();
    }

}
