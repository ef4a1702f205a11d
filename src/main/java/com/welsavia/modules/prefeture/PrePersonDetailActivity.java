/*
 * Shows the detail page of one person, identified by characterId, inside a paged list whose header
 * holds the hot count, name, labels, background image, stills, masterpieces, up to three comments
 * and the total comment count. The id, and optionally a JSON entity that fills the header early,
 * come from the launching intent in initBeforeContent. initAfterContent builds the header before
 * setting the list adapter and then requests a refresh. onRefresh loads page 1 through
 * loadPersonDetail and bindPersonDetail, and onLoad appends later pages of related items. Sending,
 * deleting, reply results and EventBus events all edit the shared commentList, commentCount and
 * allCommentText, so each path keeps the header count in step with the list.
 */
package com.welsavia.modules.prefeture;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.network.RetrofitClient;
import com.welsavia.network.CommonObserver;
import com.welsavia.common.adapters.PrePersonCommentAdapter;
import com.welsavia.common.adapters.PrePersonDetailAdapter;
import com.welsavia.common.adapters.PrePersonMasterPieceAdapter;
import com.welsavia.common.adapters.PrePersonStillsAdapter;
import com.welsavia.common.event.ShareEvent;
import com.welsavia.common.event.PersonCommentAddEvent;
import com.welsavia.common.event.PersonCommentDeleteEvent;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.ShareUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.WeakActivityHandler;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.views.AutoLinearLayoutManager;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.InformationEntity;
import com.welsavia.entity.PrePersonDetailEntity;
import com.welsavia.entity.PrePersonalEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.information.InformationActivity;
import com.welsavia.modules.information.ReplayActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 达人详情
 */
public class PrePersonDetailActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AutoListView.OnLoadListener, ReleaseListener {

    /**
     * Pull-to-refresh is routed to onRefresh by bindClickListeners, and its refreshing state is
     * cleared by loadPersonDetail only for page-1 loads.
     */
    @BindView(R.id.refreshLayout)
    AutoSwipeRefreshLayout refreshLayout;
    /**
     * Position 0 of this list is the header added in setupListHeader, so adapter items sit one
     * position lower than list positions.
     */
    @BindView(R.id.detail_listView)
    AutoListView listView;
    @BindView(R.id.comment_edTxt)
    EditText mComment;
    @BindView(R.id.pre_perfeture_layout)
    RelativeLayout mParentLayout;
    /**
     * False for a page-1 refresh and true for a next-page load; loadPersonDetail uses it to choose
     * between replacing and appending items.
     */
    private boolean isLoadMore;
    private TextView hotCountText;
    private TextView userNameText;
    private TextView labelText;
    private TextView allCommentText;
    private ImageView userBgImage;
    private ImageView signInImage;
    private View userBgView, stillsLayout, masterpieceLayout, commentLayout, personInfoLayout;
    private RelativeLayout headerLayout;

    /**
     * Set only when the intent carries a JSON entity. When it is non-null, fillPersonInfo fills
     * the header from it and bindPersonDetail leaves the header text untouched.
     */
    private PrePersonalEntity personalEntity;

    /*适配器*/
    private PrePersonDetailAdapter detailAdapter;
    private PrePersonStillsAdapter stillsAdapter;//剧照
    private PrePersonMasterPieceAdapter masterpieceAdapter;//代表作品
    private PrePersonCommentAdapter commentAdapter;

    /**弹出的视图*/
    private PopupWindow sharePopup;

    /**代表作*/
    private RecyclerView masterpieceRecycler;
    /**评论*/
    private RecyclerView commentRecycler;
    /**剧照*/
    private RecyclerView stillsRecycler;

    /**
     * Request code used by both login dialogs; onActivityResult reads the logged-in user for this
     * code.
     */
    private static final int PICK_PEOPLE = 1201;

    /**
     * 达人ID
     */
    private String characterId;

    /**
     * 代表作品
     */
    public List<PrePersonDetailEntity.Masterpiece> masterpieceList;

    /**
     * 达人--剧照数据
     */
    private List<PrePersonDetailEntity.Stills> stillsList;

    /**
     * Replaced by each page-1 bind and may be null when the response has no comments. sendComment
     * creates it in that case, while the add event and delete paths skip a null list.
     */
    private List<CommentEntity> commentList; //这个是达人的评论

    /**
     * Reset to 1 by onRefresh and increased by onLoad before each request; it is sent together
     * with a page size of 10.
     */
    private int page = 1;/*页数*/
    /**
     * Empty means a new comment. Otherwise it is sent as "commentId" so the comment becomes a
     * reply. It is reset to empty in releaseInput.
     */
    private String replyCommentId = "";
    /**
     * Recorded by shareTo; the share fields below are filled from the person data in
     * fillPersonInfo or bindPersonDetail.
     */
    private String sharePlatform;
    private String shareUrl;
    private String shareTitle;
    private String shareText;
    private String shareImage;

    /**
     * 评论数
     */
    private int commentCount;
    /**
     * 剧照总数
     */
    private int photoCount;

    /**
     * Set by the delete and reply listeners; deleteComment sends this value as "commentId" and the
     * reply listener passes it to the reply screen.
     */
    private String selectedCommentId;

    /**
     * Makes releaseInput clear the text even when no reply target is set; releaseInput resets it
     * to false each time it runs.
     */
    private boolean commentSent;//评论发送成功后重置输入框

    /**
     * Adapter position of the comment opened in the reply screen, used when that screen returns
     * with request code 7.
     */
    private int replyPosition;//正在回复的评论位置

    /**
     * Only ever set to true, by a checked-in bind or a successful sign-in, so once set, later taps
     * show the "already signed" message instead of sending again.
     */
    private boolean hasSignedIn;//控制用户签到
    private boolean fromAds;//从广告位进入
    /**
     * Stays -1 until a login result arrives. When above zero it replaces the session uid in
     * deleteComment and sendComment because it is put into the map afterwards.
     */
    private int loginUid = -1;

    /**
     * Passed to showPopupAnimation for ShareEvent; onDestroy clears its queue and sets it to null.
     */
    WeakActivityHandler handler = new WeakActivityHandler(this);


    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_perfetrue_detial;
    }

    /**
     * Registers for EventBus before the content exists; exitPage and onDestroy unregister. The
     * JSON extra wins over the plain id extra: when it is non-empty, the parsed entity's id
     * becomes characterId and "person_detail_id" is not read.
     */
    @Override
    public void initBeforeContent() {
        super.initBeforeContent();
        showErrorLayout();
        EventBusUtils.register(this);
        Intent intent = getIntent();
        if (intent != null) {
            String detailData = intent.getStringExtra("infor_detail_data");
            if (detailData != null && detailData.length() > 0) {
                PrePersonalEntity entity = GsonUtils.fromJson(detailData, PrePersonalEntity.class);
                personalEntity = entity;
                characterId = personalEntity.id;
            } else {
                characterId = intent.getStringExtra("person_detail_id");
            }
            //从广告位进来
            fromAds = intent.getBooleanExtra("intent_ads", false);
        }
    }
    /**
     * Order matters: the header views and their adapters are created before the list adapter is
     * set, and the refresh request comes last so the response finds every view it writes to.
     */
    @Override
    public void initAfterContent() {
        setStatusBarTransparent(true);
        getHeaderBackImg().setOnClickListener(this);
        getHeaderActionImg().setOnClickListener(this);
        setImmersiveMode(true);
        setOnStatusListener(this);
        setNetworkTimeout(60);
        // setupListHeader adds the list header, so it must run before setAdapter. Older ListView
        // versions throw if addHeaderView is called after an adapter is set.
        setupListHeader();
        detailAdapter = new PrePersonDetailAdapter(this);
        listView.setAdapter(detailAdapter);
        refreshLayout.AutoRefresh();
    }
    /**
     * Inflates the header, keeps references to its views, and gives stills and masterpieces
     * horizontal layouts and comments a vertical one. bindClickListeners dereferences
     * allCommentText and the three adapters created here, so it depends on this method having run.
     * It ends by filling the header from personalEntity, when present, and sizing it.
     */
    private void setupListHeader() {
        // The layout is inflated with no parent, so its root layout params are not applied until
        // the list adds it as a header.
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_pre_person_detail_header, null);
        hotCountText = (TextView) view.findViewById(R.id.person_hot_count);
        userNameText = (TextView) view.findViewById(R.id.person_user_name);
        labelText = (TextView) view.findViewById(R.id.person_label);
        allCommentText = (TextView) view.findViewById(R.id.all_comment_person);
        userBgImage = (ImageView) view.findViewById(R.id.img_user_bg);
        signInImage = (ImageView) view.findViewById(R.id.person_sign_in);
        userBgView = view.findViewById(R.id.img_user_bg_view);
        stillsLayout = view.findViewById(R.id.stills_layout);
        masterpieceLayout = view.findViewById(R.id.magnum_layout);
        commentLayout = view.findViewById(R.id.comment_layout);
        personInfoLayout = view.findViewById(R.id.person_info_layout);
        stillsRecycler = (RecyclerView) view.findViewById(R.id.person_stills_recyclerview);
        stillsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stillsAdapter = new PrePersonStillsAdapter(this);
        stillsRecycler.setAdapter(stillsAdapter);
        masterpieceRecycler = (RecyclerView) view.findViewById(R.id.person_magnum_opus_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        masterpieceRecycler.setLayoutManager(manager);
        masterpieceAdapter = new PrePersonMasterPieceAdapter(this);
        masterpieceRecycler.setAdapter(masterpieceAdapter);
        commentRecycler = (RecyclerView) view.findViewById(R.id.person_comment_recycler);
        commentRecycler.setLayoutManager(new AutoLinearLayoutManager(this));
        commentAdapter = new PrePersonCommentAdapter(this, this);
        commentRecycler.setAdapter(commentAdapter);
        headerLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
        // The header is added as selectable, so taps on it reach onItemClick with position 0,
        // which that listener ignores.
        listView.addHeaderView(view, null, true);
        signInImage.setOnClickListener(this);
        fillPersonInfo();
        adjustHeaderSize();
    }
    /**
     * Makes the header box and its background image one third of the screen height, e.g. a
     * 1920-pixel screen gives 640 pixels. The casts assume the header's parent is a LinearLayout
     * and the image's parent a RelativeLayout; userBgView is given the very same params object as
     * the image.
     */
    private void adjustHeaderSize() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        layoutParams.height = getScreenHeight() / 3;
        headerLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) userBgImage.getLayoutParams();
        bgLayoutParams.height = getScreenHeight() / 3;
        userBgImage.setLayoutParams(bgLayoutParams);
        userBgView.setLayoutParams(bgLayoutParams);
    }
    /**
     * Does nothing when the page was opened by id alone; bindPersonDetail later fills the header
     * in that case. The label loop joins contents with "/" and skips the separator after the last
     * one, so labels A, B, C become "A/B/C" and a single label A stays "A".
     */
    private void fillPersonInfo() {
        if (personalEntity != null) {
            hotCountText.setText(String.valueOf(personalEntity.hot));
            if (!TextUtils.isEmpty(personalEntity.name)) {
                userNameText.setText(personalEntity.name);
            }
            GlideImageUtils.loadHBigImg(personalEntity.avatar, userBgImage);
            if (personalEntity.lables != null && personalEntity.lables.size() > 0) {
                int n = personalEntity.lables.size();
                StringBuilder sb = new StringBuilder("");
                if (n > 0) {
                    for (int i = 0; i < n; i++) {
                        if ((n - 1) != i) {
                            sb.append(personalEntity.lables.get(i).content).append("/");
                        } else {
                            sb.append(personalEntity.lables.get(i).content);
                        }
                    }
                    labelText.setText(sb.toString());
                }
            }
            shareImage = personalEntity.avatar;
            shareTitle = personalEntity.name;
            // shareText is read back from the view, so when there are no labels it is whatever
            // labelText already showed.
            shareText = labelText.getText().toString();
            shareUrl = "";
        }
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();

        allCommentText.setOnClickListener(this);

        listView.setOnLoadListener(this);

        refreshLayout.setOnRefreshListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the header at position 0 and shifts by one: tapping the first row,
                // position 1, opens item 0.
                if (position > 0) {
                    InformationEntity item = (InformationEntity) detailAdapter.getItem(position - 1);
                    Intent intent = new Intent(PrePersonDetailActivity.this, InformationActivity.class);
                    intent.putExtra("infor_data", GsonUtils.toJson(item));
                    startActivity(intent);
                }
            }
        });

        mComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled. An invalid comment keeps focus and the keyboard
                // and returns true so the action is consumed; a valid one is sent and false is
                // returned.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!StringUtils2.isValidComment(mComment.getText().toString())) {
                        mComment.setFocusable(true);
                        mComment.setFocusableInTouchMode(true);
                        mComment.requestFocus();
                        KeyboardUtils.showKeyboard(PrePersonDetailActivity.this, mComment);
                        return true;
                    }
                    // An empty replyCommentId posts a new comment; one set by onPublish makes it a
                    // reply.
                    sendComment(mComment.getText().toString(), replyCommentId);
                }
                return false;
            }

        });

        mComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //更多图片
        stillsAdapter.setMoreClickListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(PrePersonDetailActivity.this, PersonalPhotoActivity.class);
                intent.putExtra("intent_photo_count", photoCount);
                intent.putExtra("intent_key_contentId", String.valueOf(characterId));
                startActivity(intent);
            }
        });
        //点击剧照
        stillsAdapter.setItemClickListener(new SelectListener() {
            @Override
            public void onSelected(int pos) {
                Intent intent = new Intent(PrePersonDetailActivity.this, PersonalPhotoDetailActivity.class);
                intent.putExtra("intent_gallery_photo", GsonUtils.toJson(stillsList));
                intent.putExtra("intent_key_contentId", String.valueOf(characterId));
                intent.putExtra("intent_gallery_position", pos);
                intent.putExtra("intent_photo_count", stillsList.size());
                startActivity(intent);
            }
        });

        // The activity is started only when the list and the tapped entry are non-null.
        masterpieceAdapter.setItemClickListener(new SelectListener() {
            @Override
            public void onSelected(int pos) {
                Intent intent = new Intent(PrePersonDetailActivity.this, PreNewsDetailActivity.class);
                if (masterpieceList != null && masterpieceList.get(pos) != null) {
                    intent.putExtra("news_detail_id", masterpieceList.get(pos).contentId);
                    startActivity(intent);
                }
            }
        });

        // The id is stored now, and the confirmed dialog later looks the comment up again by
        // position; deleteComment sends the stored id.
        commentAdapter.setOnDeleteListener(new PrePersonCommentAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClick(final int pos, View v) {
                if (commentList != null && commentList.size() > 0) {
                    selectedCommentId = commentList.get(pos).id;
                    DialogUtils.showConfirmDialog(PrePersonDetailActivity.this, ResourceUtils.getString(R.string.delete_hint_title), null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteComment(commentList.get(pos));
                                }
                            });
                }

            }
        });

        // Neither request changes commentList or the adapter here; only a failed status is
        // reported, as a toast of the server message.
        commentAdapter.setOnLikeListener(new PrePersonCommentAdapter.OnLikeClickListener() {
            @Override
            public void onItemClick(int pos, View v) {
                CommentEntity comment = commentAdapter.getComment(pos);
                if (comment != null) {
                    if (comment.hasLiked) {
                        likeComment(characterId, comment.id);
                    } else {
                        unlikeComment(characterId, comment.id);
                    }
                }
            }
        });

        // Remembers the position for the result, then opens the reply screen with the comment as
        // JSON, this person's id and type 4 under request code 7, which onActivityResult handles.
        commentAdapter.setOnReplayListener(new PrePersonCommentAdapter.OnReplayClickListener() {
            @Override
            public void onItemClick(int pos, View v) {
                replyPosition = pos;
                CommentEntity comment = commentAdapter.getComment(pos);
                if (comment != null) {
                    selectedCommentId = String.valueOf(comment.id);
                    Intent replyIntent = new Intent(PrePersonDetailActivity.this, ReplayActivity.class);
                    replyIntent.putExtra("intent_reply_comment_id", selectedCommentId);
                    replyIntent.putExtra("intent_reply_comment_entity", GsonUtils.toJson(comment));
                    replyIntent.putExtra("intent_reply_content_id", characterId);
                    replyIntent.putExtra("intent_reply_type", 4);
                    startActivityForResult(replyIntent, 7);
                }
            }
        });

        // With nested scrolling off, the comment list inside the header does not take scroll
        // gestures for itself, leaving scrolling to the outer list.
        commentRecycler.setNestedScrollingEnabled(false);

    }

    /**
     * Sends the person id and comment id as "characterId" and "commentId"; a successful status
     * produces no visible change here.
     */
    private void likeComment(String contentId, String reviewId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("characterId", contentId);
        map.put("commentId", reviewId);

        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getHistoryDao().likeCharacterComment(map), new CommonObserver<CommonEntity<Object>>() {
            @Override
            public void onNext(CommonEntity<Object> result) {
                super.onNext(result);
                if (!result.status) {
                    ToastUtils.show(result.msg);
                }
            }
        });

    }

    /**
     * Same request shape as likeComment, sent to the unlike call; only a failure is shown.
     */
    private void unlikeComment(String contentId, String reviewId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("characterId", contentId);
        map.put("commentId", reviewId);

        HttpUtils.subscribeThrottled(WelsaViaApplication.getAppInstance().getHistoryDao().unlikeCharacterComment(map), new CommonObserver<CommonEntity<Object>>() {
            @Override
            public void onNext(CommonEntity<Object> result) {
                super.onNext(result);
                if (!result.status) {
                    ToastUtils.show(result.msg);
                }
            }
        });
    }

    /**
     * The request names the comment by selectedCommentId, and on success the given entity is
     * removed from commentList and the count drops, held at zero: 5 becomes 4, 0 stays 0.
     */
    private void deleteComment(final CommentEntity entity) {
        Map<String, String> map = new HashMap<>();
        if (UserSession.getUidString().length() > 0) {
            map.put("uid", UserSession.getUidString());
        }
        // Put after the session uid so a uid from a login result replaces it under the same key.
        if (loginUid > 0) {
            map.put("uid", String.valueOf(loginUid));
        }
        map.put("characterId", characterId);
        map.put("commentId", selectedCommentId);

        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getHistoryDao().deleteCharacterComment(map), new CommonObserver<CommonEntity<Object>>() {


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onNext(CommonEntity<Object> result) {
                super.onNext(result);
                if (result.status) {
                    commentList.remove(entity);
                    commentAdapter.setComments(commentList);
                    if (commentCount > 0) {
                        commentCount--;
                    }
                    allCommentText.setText(ResourceUtils.getFormattedString(R.string.common_comment_count, commentCount));
                } else {
                    // A failed status is only logged; the list and count stay as they were.
                    Logger.error("PrePersonCommentAdapter delete comment ", "error");
                }
            }
        });
    }

    /**
     * 获得达人详情的数据
     *
     * @param loadMore 是否为加载更多
     */
    private void loadPersonDetail(final boolean loadMore) {
        // Requests one page of 10 for this person with the session uid. Errors and failed statuses
        // both show the error layout with a retry button that repeats the refresh. A successful
        // page 1 toggles the three header sections and rebinds the header, while later pages only
        // append related items.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getHistoryDao().getCharacterDetail(characterId, UserSession.getUidString(), page, 10), new CommonObserver<CommonEntity<PrePersonDetailEntity>>() {


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The refreshing indicator belongs to page-1 loads only; load-more progress is
                // ended through onLoadComplete.
                if (!loadMore && refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                showLoadingLayout();
                // Each error installs a new listener, replacing the one set by an earlier error.
                getRefreshButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showErrorLayout();
                        if (refreshLayout != null) {
                            refreshLayout.AutoRefresh();
                        }
                    }
                });
            }


            @Override
            public void onNext(CommonEntity<PrePersonDetailEntity> result) {
                super.onNext(result);
                if (result.status) {
                    setLoading(false);
                    if (loadMore) {
                        detailAdapter.addItems(result.data.relatedInfos);
                    } else {
                        //界面显示内容
                        if (result.data.stills == null) {
                            stillsLayout.setVisibility(View.GONE);
                        } else {
                            stillsLayout.setVisibility(View.VISIBLE);
                        }
                        if (result.data.masterpiece == null) {
                            masterpieceLayout.setVisibility(View.GONE);
                        } else {
                            masterpieceLayout.setVisibility(View.VISIBLE);
                        }
                        if (result.data.comments == null) {
                            commentLayout.setVisibility(View.GONE);
                        } else {
                            commentLayout.setVisibility(View.VISIBLE);
                        }
                        bindPersonDetail(result.data);
                        detailAdapter.setItems(result.data.relatedInfos);
                    }
                } else {
                    showLoadingLayout();
                    getRefreshButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showErrorLayout();
                            refreshLayout.AutoRefresh();
                        }
                    });
                    showMessage(result.msg);
                }
                // Runs after both branches, so a failed page-1 load also stops the spinner and the
                // list learns whether this was the last page.
                if (!loadMore && refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                listView.onLoadComplete(result.isLastPage());
                // Overwritten by every response, including load-more pages, and read by the stills
                // "more" click.
                photoCount = result.totalItems;
            }
        });
    }

    /**
     * Header text, image and share fields are written here only for a page opened by id, since
     * fillPersonInfo already wrote them from personalEntity. The stills, masterpiece and comment
     * data, the sign-in state and the comment total are set on every page-1 load.
     */
    private void bindPersonDetail(PrePersonDetailEntity prePersonDetailEntity) {
        if (personalEntity == null) {
            hotCountText.setText(String.valueOf(prePersonDetailEntity.hot));
            if (!TextUtils.isEmpty(prePersonDetailEntity.name)) {
                userNameText.setText(prePersonDetailEntity.name);
            }
            GlideImageUtils.loadHBigImg(prePersonDetailEntity.avatar, userBgImage);

            if (prePersonDetailEntity.lables != null && prePersonDetailEntity.lables.size() > 0) {
                int n = prePersonDetailEntity.lables.size();
                StringBuilder sb = new StringBuilder("");
                if (n > 0) {
                    for (int i = 0; i < n; i++) {
                        if ((n - 1) != i) {
                            sb.append(prePersonDetailEntity.lables.get(i).content).append("/");
                        } else {
                            sb.append(prePersonDetailEntity.lables.get(i).content);
                        }
                    }
                    labelText.setText(sb.toString());
                }
            }
            shareImage = prePersonDetailEntity.avatar;
            shareTitle = prePersonDetailEntity.name;
            shareText = labelText.getText().toString();
            shareUrl = "";
        }
        stillsAdapter.setStills(prePersonDetailEntity.stills);
        masterpieceAdapter.setMasterpieces(prePersonDetailEntity.masterpiece);
        commentList = new ArrayList<>();
        stillsList = new ArrayList<>();
        masterpieceList = new ArrayList<>();
        // The fields keep the response's own lists, so later edits to commentList act on the list
        // that was handed to commentAdapter.
        stillsList = prePersonDetailEntity.stills;
        masterpieceList = prePersonDetailEntity.masterpiece;
            commentList = prePersonDetailEntity.comments;
            commentAdapter.setComments(prePersonDetailEntity.comments);
            commentAdapter.setReplyHint(characterId);
        //已签到则显示签到状态
        if (prePersonDetailEntity.isCheckIn) {
            signInImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.details_performer_sign_selected));
            hasSignedIn = true;
        }

        // The total from the server, independent of how many comments are shown; for example 12
        // total with 3 listed shows 12.
        commentCount = prePersonDetailEntity.commentCount;
        allCommentText.setText(ResourceUtils.getFormattedString(R.string.common_comment_count, commentCount));
    }

    /**
     * A successful check-in switches the sign-in image, sets hasSignedIn and adds one to the shown
     * hot count; a failure shows the server message and leaves all three unchanged.
     */
    private void signIn() {
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getHistoryDao().checkIn(characterId, UserSession.getUidString()), new CommonObserver<CommonEntity<Object>>() {


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onNext(CommonEntity<Object> result) {
                super.onNext(result);
                if (result.status) {
                    signInImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.details_performer_sign_selected));
                    hasSignedIn = true;
                    // Display only: the hot count shown goes up by one, so hot 41 shows 42. It is
                    // read from the view because a page opened by id has no personalEntity.
                    int signHot = Integer.parseInt(hotCountText.getText().toString()) + 1;
                    hotCountText.setText(String.valueOf(signHot));
                } else {
                    showMessage(result.msg);
                }
            }
        });
    }

    /**
     * Called from the comment adapter. The given id becomes replyCommentId, which sendComment
     * sends as "commentId", and the hint names the person being replied to.
     */
    @Override
    public void onPublish(String name, String userId) {
        replyCommentId = userId;
        mComment.setHint(ResourceUtils.getFormattedString(R.string.reply_info, name));
        mComment.requestFocus();
        KeyboardUtils.toggleKeyboard(this);
    }

    /**
     * Text and hint are cleared only while replying or right after a send, so a draft typed for a
     * new comment survives losing focus. Focus is always cleared, the keyboard hidden if shown,
     * and commentSent reset.
     */
    @Override
    public void releaseInput() {

        if (replyCommentId.length() > 0 || commentSent) {
            replyCommentId = "";
            mComment.setText("");
            mComment.setHint(ResourceUtils.getString(R.string.send_mind));
        }
        if (isKeyboardShowing()) {
            KeyboardUtils.hideKeyboard(this);
        }
        mComment.clearFocus();
        commentSent = false;

    }

    /**
     * 发表评论，userId 不为空时为回复
     * */

    public void sendComment(String comment, String userId) {
        // A guest gets the login dialog under PICK_PEOPLE and the comment is not sent; the typed
        // text stays in the box.
        if (!UserSession.isLoggedIn()) {
            DialogUtils.showTitledLoginDialogForResult(this, ResourceUtils.getString(R.string.commend_tips), ResourceUtils.getString(R.string.register_login_tips), PICK_PEOPLE);
            KeyboardUtils.hideKeyboard(this);
        } else {

            Map<String, Object> map = new HashMap<>();
            if (UserSession.getUidString().length() > 0) {
                map.put("uid", UserSession.getUidString());
            }
            if (loginUid > 0) {
                map.put("uid", String.valueOf(loginUid));
            }
            map.put("characterId", characterId);
            map.put("content", comment);
            // Only a non-empty id adds "commentId", turning the post into a reply.
            if (userId.length() > 0) {
                map.put("commentId", userId);
            }

            // Posts through the feed service, while the other requests on this page go through the
            // history DAO.
            HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getFeedService().addCharacterComment(map), new CommonObserver<CommonEntity<CommentEntity>>() {


                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                }

                @Override
                public void onNext(CommonEntity<CommentEntity> result) {
                    if (result.status) {
                        commentLayout.setVisibility(View.VISIBLE);
                        // Must be set before releaseInput so the input text is cleared.
                        commentSent = true;
                        releaseInput();
                        CommentEntity commentEntity = result.data;
                        commentCount++;
                        allCommentText.setText(ResourceUtils.getFormattedString(R.string.common_comment_count, commentCount));
                        if (commentList == null) {
                            commentList = new ArrayList<>();
                        }
                        //最多显示3条评论
                        if (commentList.size() < 3) {
                            commentList.add(0, commentEntity);
                            commentAdapter.setComments(commentList);
                        }
                        showMessage(ResourceUtils.getString(R.string.send_comment_success));
                    } else {
                        showMessage(result.msg);
                    }
                }
            });
        }
    }

    /**
     * Page 1 in replace mode, so the header data and related items are rebuilt from scratch.
     */
    @Override
    public void onRefresh() {
        isLoadMore = false;
        page = 1;
        loadPersonDetail(isLoadMore);
    }

    /**
     * Builds the popup once and reuses it afterwards; every button routes to onClick. It does not
     * show the popup itself: the header action case in onClick shows or hides it.
     */
    private void showSharePopup() {
        if (sharePopup == null) {
            View shareView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_share_view, null);
            shareView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            shareView.findViewById(R.id.wei_chat_moments_btn).setOnClickListener(this);
            shareView.findViewById(R.id.sina_btn).setOnClickListener(this);
            shareView.findViewById(R.id.wei_chat_friends_btn).setOnClickListener(this);
            shareView.findViewById(R.id.qq_btn).setOnClickListener(this);
            shareView.findViewById(R.id.copy_btn).setOnClickListener(this);
            sharePopup = createPopupWindow(sharePopup, shareView, true);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hideBaseBg();
                    sharePopup.dismiss();
                }
            });
        }

    }

    /**
     * The page goes up before the request, e.g. the first load-more after a refresh asks for page
     * 2.
     */
    @Override
    public void onLoad() {
        isLoadMore = true;
        page++;
        loadPersonDetail(isLoadMore);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Copies shareUrl, which the fill methods set to an empty string, then closes the
            // popup.
            case R.id.copy_btn:
                DeviceUtils.copyToClipboard(getApplicationContext(), shareUrl);
                showMessage(ResourceUtils.getString(R.string.copy_complete));
                sharePopup.dismiss();

                break;

            case R.id.sina_btn:

                shareTo(SinaWeibo.NAME);

                break;

            case R.id.qq_btn:

                shareTo(QQ.NAME);

                break;

            case R.id.wei_chat_friends_btn:

                shareTo(Wechat.NAME);

                break;

            case R.id.wei_chat_moments_btn:

                shareTo(WechatMoments.NAME);

                break;

            case R.id.header_back_img:

                exitPage();

                break;

            // Builds the popup if needed, then toggles it, showing or hiding the dimmed background
            // to match.
            case R.id.header_action_img:

                showSharePopup();

                if (sharePopup.isShowing()) {

                    sharePopup.dismiss();

                    hideBaseBg();

                } else {

                    showBaseBg();

                    setupPopup(sharePopup);

                    sharePopup.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);

                }

                break;

            // Logged-in users sign in once; later taps show the already-signed message. Guests get
            // the login dialog, whose result sets loginUid.
            case R.id.person_sign_in:

                if (UserSession.isLoggedIn()) {
                    if (!hasSignedIn) {
                        signIn();
                    } else {
                        showMessage(ResourceUtils.getString(R.string.have_sign));
                    }
                } else {
                    DialogUtils.showLoginDialogForResult(this, PICK_PEOPLE);
                }


                break;

            case R.id.all_comment_person:

                // Opens the full comment list for this person; changes made there can come back
                // through the PersonComment events handled below.
                Intent intent = new Intent(this, PrePersonCommentActivity.class);
                intent.putExtra("character_id", characterId);
                startActivityForResult(intent, 1205);

                break;


        }

    }

    /**
     * Shares with the title built from shareTitle, the labels as text, shareUrl and the avatar
     * image, then closes the popup.
     */
    private void shareTo(String platform) {
        sharePlatform = platform;
        ShareUtils.share(this, sharePlatform, ResourceUtils.getFormattedString(R.string.share_pre_person, shareTitle), shareText, shareUrl, shareImage);
        sharePopup.dismiss();
    }


    /**
     * Removes the first comment whose id equals the deleted one and lowers the count, held at
     * zero. The break is required: removing during a for-each and then continuing the loop would
     * throw ConcurrentModificationException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PersonCommentDeleteEvent event) {
        if (event != null) {
            CommentEntity deletedComment = event.getComment();
            if (commentList != null && deletedComment != null) {
                for (CommentEntity entity : commentList) {
                    if (entity.id.equals(deletedComment.id)) {
                        commentList.remove(entity);
                        commentAdapter.setComments(commentList);
                        if (commentCount > 0) {
                            commentCount--;
                        }
                        allCommentText.setText(ResourceUtils.getFormattedString(R.string.common_comment_count, commentCount));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Ignores events without content; otherwise shows the popup animation over the parent layout
     * using the page handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        if (event == null || event.getContent() == null)
            return;
        showPopupAnimation(event.getContent(), handler, mParentLayout, R.drawable.pop_tribe_money_icon);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PersonCommentAddEvent event) {
        // Nothing happens when commentList is null, so on a page that loaded no comments the event
        // changes neither the list nor the count.
        if (event != null) {
            CommentEntity commentEntity = event.getComment();
            // Only appended while fewer than 3 are shown, but always counted. Unlike sendComment,
            // it goes at the end.
            if (commentEntity != null && commentList != null) {
                if (commentList.size() < 3) {
                    commentList.add(commentEntity);
                    commentAdapter.setComments(commentList);
                }
                commentCount++;
                allCommentText.setText(ResourceUtils.getFormattedString(R.string.common_comment_count, commentCount));
            }
        }
    }

    /**
     * exitPage finishes the page first, then the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        exitPage();
        super.onBackPressed();
    }

    /**
     * When opened from an ad, MainActivity is started before this page finishes.
     */
    private void exitPage() {
        // This page unregisters from EventBus here and again in onDestroy.
        EventBusUtils.unregister(this);
        if (fromAds) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
        }
        finish();
    }

    /**
     * Removes every pending callback and message on the handler, then drops the reference before
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Results without data are ignored. PICK_PEOPLE reads the user JSON from "user_name" to set
     * loginUid and the adapter's comment mode. Code 7 either removes the comment at replyPosition
     * and lowers the count, held at zero, or updates its liked state and reply count, which
     * defaults to 0 when absent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {

            if (requestCode == PICK_PEOPLE) {
                UserEntity userEntity = GsonUtils.fromJson(data.getStringExtra("user_name"), UserEntity.class);
                loginUid = userEntity.uid;
                commentAdapter.setCommentMode(loginUid);
            }

            if (requestCode == 7) {
                int replyCount = data.getIntExtra("comment_count", 0);
                boolean delete = data.getBooleanExtra("intent_reply_delete", false);
                boolean liked = data.getBooleanExtra("intent_comment_like", false);

                if (delete) {
                    CommentEntity item = commentAdapter.getComment(replyPosition);
                    commentAdapter.removeComment(item);
                    if (commentCount > 0) {
                        commentCount--;
                    }
                    allCommentText.setText(ResourceUtils.getFormattedString(R.string.common_comment_count, commentCount));
                } else {
                    commentAdapter.updateLiked(liked, replyPosition);
                    commentAdapter.updateReplyCount(replyCount, replyPosition);
                }
            }

        }
    }


}
