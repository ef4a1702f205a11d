/*
 * Shows a video's comments in a panel and lets a logged-in user post, reply to, like, unlike and
 * delete them. Comments load ten per page through the order service: page one replaces the list
 * and later pages are appended on scroll. The total from a page-one load seeds commentCount, which
 * each successful post or delete changes and rebroadcasts as a CommentCountEvent. Writing happens
 * in a popup with its own input and submit button, built once in initViews and reset through
 * releaseInput. Replies go to ReplayActivity, and onActivityResult applies its result to the
 * selected row, so initViews must run before initListeners, which uses the popup's input.
 */
package com.welsavia.fragments.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.adapters.PrePersonCommentAdapter;
import com.welsavia.common.event.VideoPanelCloseEvent;
import com.welsavia.common.event.CommentCountEvent;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.AutoLinearLayoutManager;
import com.welsavia.common.views.AutoRecyclerView;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.base.BaseFragment;
import com.welsavia.modules.information.ReplayActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.modules.prefeture.ReleaseListener;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCommentFragment extends BaseFragment implements View.OnClickListener,
        AutoRecyclerView.OnLoadMoreListener, ReleaseListener {
    @BindView(R.id.recycler_view)
    AutoRecyclerView recyclerView;
    @BindView(R.id.close_btn)
    ImageView closeBtn;
    @BindView(R.id.comment_edit_btn)
    EditText mEtCommentBtn;
    /**
     * Null until initHeaderListeners builds it; the null check there keeps a single instance.
     */
    private PopupWindow commentPopup = null;
    private View commentLayout;
    /**
     * This button and the input below belong to the popup layout, not the fragment's own view, so
     * they are looked up by hand instead of bound.
     */
    private TextView submitButton;
    private EditText inputEdit;
    private PrePersonCommentAdapter adapter;
    private String videoId;
    /**
     * Set only from a 1201 result and passed on to the adapter's comment mode.
     */
    private int userId;
    /**
     * 1-based; onLoad increments it before each load-more request.
     */
    private int page = 1;
    private boolean loadingMore = false;
    /**
     * Empty means a top-level comment; a non-empty id is sent by sendComment as commentId.
     */
    private String replyCommentId = "";
    /**
     * True only after a successful post so that releaseInput clears the text; every releaseInput
     * call resets it to false.
     */
    private boolean commentSent;
    /**
     * Row index of the last delete, like or reply tap. onActivityResult updates the row at this
     * index, so it must still point at the same comment when the result comes back.
     */
    private int selectedPosition;
    /**
     * Comment taken from the delete button's tag; the confirm dialog deletes it and a successful
     * response removes it from the adapter.
     */
    private CommentEntity selectedComment;
    private CommentEntity newComment;
    /**
     * Taken from the server total on each page-one load, then changed by one for each local post
     * or delete until the next reload.
     */
    private int commentCount;


    /**
     * Stores the id under "video_id", the key initArgs reads back.
     */
    public static VideoCommentFragment newInstance(String videoId) {
        VideoCommentFragment fragment = new VideoCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Affects only requests made after the call; it does not reload.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.frag_video_comment_layout;
    }

    @Override
    public void initArgs() {
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        videoId = getArguments().getString("video_id");
    }

    @Override
    public void initViews() {
        setHeaderLayoutVisible(false);
        setStatusBarVisible(false);
        recyclerView.setLayoutManager(new AutoLinearLayoutManager(getActivity()));
        adapter = new PrePersonCommentAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        // Builds the popup and finds its input and submit button, which initListeners needs next.
        initHeaderListeners();
    }

    @Override
    public void initListeners() {
        ((BaseActivity) getActivity()).registerListener(this, true);
        recyclerView.setOnLoadMoreListener(this);
        // With no key listener the bottom box cannot be typed into; taps go to onClick, which
        // opens the popup where text is entered.
        mEtCommentBtn.setKeyListener(null);
        mEtCommentBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusUtils.post(new VideoPanelCloseEvent());
            }
        });
        adapter.setOnDeleteListener(new PrePersonCommentAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                selectedPosition = position;
                // The adapter puts the row's CommentEntity in the view's tag. It is kept in a
                // field so the dialog callback and the delete response act on the same comment.
                selectedComment = (CommentEntity) view.getTag();
                DialogUtils.showConfirmDialog(getActivity(), ResourceUtils.getString(R.string.delete_hint_title),
                        null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                deleteComment(selectedComment.id, selectedComment.uid);
                            }
                        });
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The selected state starts at four characters: "abc" leaves the button unselected
                // and "abcd" selects it. It only changes how the button looks; submitting checks
                // isValidComment on its own.
                if (editable.length() >= 4) {
                    submitButton.setSelected(true);
                } else {
                    submitButton.setSelected(false);
                }
            }
        });
        getBaseBgLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the dimmed background hides the keyboard only if it is showing.
                if (isKeyboardShowing()) {
                    KeyboardUtils.hideKeyboard(getActivity());
                }
            }
        });
        adapter.setOnLikeListener(new PrePersonCommentAdapter.OnLikeClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                selectedPosition = position;
                CommentEntity comment = adapter.getComment(position);
                // getComment can yield null for the position, in which case no request is sent.
                if (comment != null) {
                    // The adapter has already flipped hasLiked, so it holds the state to send.
                    // Only a failure shows a toast.
                    if (comment.hasLiked) {
                        likeComment(videoId, comment.id);
                    } else {
                        cancelLike(videoId, comment.id);
                    }
                }
            }
        });
        adapter.setOnReplayListener(new PrePersonCommentAdapter.OnReplayClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                selectedPosition = position;
                CommentEntity comment = adapter.getComment(position);
                if (comment != null) {

                    // The id is needed only for the intent and is cleared right after launch, so
                    // it does not carry into a later popup post. Request code 1 matches the branch
                    // in onActivityResult.
                    replyCommentId = String.valueOf(comment.id);
                    Intent intent = new Intent(getActivity(), ReplayActivity.class);
                    intent.putExtra("intent_reply_comment_id", replyCommentId);
                    intent.putExtra("intent_reply_comment_entity", GsonUtils.toJson(comment));
                    intent.putExtra("intent_reply_content_id", videoId);
                    intent.putExtra("intent_reply_type", 1);
                    startActivityForResult(intent, 1);
                    replyCommentId = "";
                }
            }
        });
    }

    /**
     * Sends videoId and commentId to the unlike endpoint. On failure only a toast appears, and the
     * adapter keeps its flipped state.
     */
    private void cancelLike(String videoId, String commentId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("videoId", videoId);
        params.put("commentId", commentId);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getApp().getConfigDao().unlikeComment(params),
                new CommonObserver<CommonEntity<Object>>() {
                    @Override
                    public void onNext(CommonEntity<Object> commonEntity) {
                        super.onNext(commonEntity);
                        if (!commonEntity.status) {
                            ToastUtils.show(commonEntity.msg);
                        }
                    }
                });
    }

    /**
     * Same parameters as cancelLike, sent to the like endpoint, with the same toast-only handling
     * of failure.
     */
    private void likeComment(String videoId, String commentId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("videoId", videoId);
        params.put("commentId", commentId);
        HttpUtils.subscribeThrottled(WelsaViaApplication.getApp().getConfigDao().likeComment(params),
                new CommonObserver<CommonEntity<Object>>() {
                    @Override
                    public void onNext(CommonEntity<Object> commonEntity) {
                        super.onNext(commonEntity);
                        if (!commonEntity.status) {
                            ToastUtils.show(commonEntity.msg);
                        }
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        // The first load resets paging to page 1 in replace mode.
        loadComments(videoId, page = 1, loadingMore = false);
    }


    @Override
    public void onLoad() {
        // The pre-increment requests the next page, so after page 1 this asks for page 2 and
        // appends it.
        loadComments(videoId, ++page, loadingMore = true);
    }

    /**
     * Same as initData, available to callers that need a fresh list from page 1.
     */
    public void reloadComments() {
        loadComments(videoId, page = 1, loadingMore = false);
    }

    /**
     * 适配器中条目，点击“回复”时执行的回调
     */
    @Override
    public void onPublish(String userName, String commentId) {
        // Set before the popup shows. releaseInput clears it when the popup closes, so a
        // reply target lasts one popup session.
        replyCommentId = commentId;
        showCommentPopup();
        // The hint names the user being replied to, and releaseInput restores the default hint
        // afterwards.
        inputEdit.setHint(ResourceUtils.getFormattedString(R.string.reply_info, userName));
        inputEdit.requestFocus();
        mEtCommentBtn.setFocusable(true);
        mEtCommentBtn.setFocusableInTouchMode(true);
    }

    @Override
    public void releaseInput() {
        // inputEdit is null only before initViews; in that case only commentSent is reset.
        if (inputEdit != null) {
            // Text and hint are cleared only after a reply or a successful post, so a cancelled
            // plain draft keeps its text for the next opening.
            if (replyCommentId.length() > 0 || commentSent) {
                replyCommentId = "";
                inputEdit.setText("");
                inputEdit.setHint(ResourceUtils.getString(R.string.send_mind));
            }
            if (isKeyboardShowing()) {
                // Puts the keyboard back in pan mode as the popup closes, the counterpart of the
                // resize mode set in showCommentPopup.
                KeyboardUtils.showKeyboardInPopupPan(getActivity(), commentPopup);
            }
            inputEdit.clearFocus();
            inputEdit.setClickable(true);
            hideBaseBg();
            // releaseInput also runs from the dismiss listener, when the popup has already closed,
            // so dismiss is called only while it is still showing.
            if (commentPopup.isShowing()) {
                commentPopup.dismiss();
            }
        }
        commentSent = false;
    }

    /**
     * Page and mode are passed in explicitly, and the callback captures loadMore, so later changes
     * to the fields do not affect a response in flight.
     */
    private void loadComments(String videoId, int page, final boolean loadMore) {
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getOrderService().getVideoComments(page, 10, videoId),
                new CommonObserver<CommonEntity<List<CommentEntity>>>() {
                    @Override
                    public void onNext(CommonEntity<List<CommentEntity>> listCommonEntity) {
                        if (listCommonEntity.status) {
                            if (!loadMore) {
                                adapter.setComments(listCommonEntity.data);
                                // The total is taken only from page-one loads; appended pages
                                // leave it unchanged.
                                commentCount = listCommonEntity.getTotalItems();
                            } else {
                                adapter.addComments(listCommonEntity.data);
                            }
                        } else {
                            showToast(listCommonEntity.msg);
                        }
                        // The binding may clear recyclerView before the response arrives, so the
                        // call is skipped then.
                        if (recyclerView != null)
                            recyclerView.onLoadComplete(listCommonEntity.isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        if (recyclerView != null)
                            recyclerView.onLoadComplete(true);
                        // The error page appears only when nothing is listed; comments already
                        // shown stay. Its refresh button restarts at page 1 in replace mode.
                        if (adapter.getItemCount() == 0) {
                            showNetError();
                            getRefreshButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VideoCommentFragment.this.page = 1;
                                    loadingMore = false;
                                    loadComments(VideoCommentFragment.this.videoId, VideoCommentFragment.this.page, loadingMore);
                                }
                            });
                        }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        // Handles the header back image, the bottom edit box, and the popup's cancel and submit
        // buttons, which initHeaderListeners wires to this listener.
        switch (view.getId()) {
            case R.id.header_back_img:
                getActivity().finish();
                break;
            case R.id.comment_edit_btn:
                inputEdit.requestFocus();
                inputEdit.setFocusable(true);
                mEtCommentBtn.setFocusableInTouchMode(true);
                showCommentPopup();
                break;
            case R.id.comment_cancel:
                // Dismissing triggers the popup's dismiss listener, which runs releaseInput.
                if (commentPopup.isShowing()) {
                    commentPopup.dismiss();
                    hideBaseBg();
                }
                break;
            case R.id.comment_submit:
                // Users who are not logged in get a login prompt instead of a request.
                if (UserSession.isLoggedIn()) {
                    // Content is sent only if isValidComment accepts it. Otherwise nothing happens
                    // and no message is shown.
                    if (StringUtils2.isValidComment(inputEdit.getText().toString()))
                        sendComment(videoId, replyCommentId, inputEdit.getText().toString());
                } else {
                    DialogUtils.showTitledLoginDialog(getActivity(),
                            ResourceUtils.getString(R.string.commend_tips), ResourceUtils.getString(R.string.register_login_tips));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A 1201 result carries a user as JSON under "user_name", and its uid switches the
            // adapter's comment mode.
            if (requestCode == 1201) {
                String userJsonStr = data.getStringExtra("user_name");
                UserEntity user = GsonUtils.fromJson(userJsonStr, UserEntity.class);
                userId = user.uid;
                //更改评论的模式
                adapter.setCommentMode(userId);
            }
            // Code 1 is the reply screen started from the reply listener; selectedPosition still
            // names the row it was opened for.
            if (requestCode == 1) {
                int commentCount = data.getIntExtra("comment_count", 0);
                boolean isDeleted = data.getBooleanExtra("intent_reply_delete", false);
                boolean liked = data.getBooleanExtra("intent_comment_like", false);
                // A deleted comment is removed and the count drops by one, for example from 12 to
                // 11, and the new count is broadcast.
                if (isDeleted) {
                    CommentEntity comment = adapter.getComment(selectedPosition);
                    adapter.removeComment(comment);
                    this.commentCount--;
                    EventBusUtils.post(new CommentCountEvent(this.commentCount));
                } else {
                    // Otherwise the row takes the returned like state and reply count, which
                    // default to false and 0 when the extras are absent.
                    adapter.updateLiked(liked, selectedPosition);
                    adapter.updateReplyCount(commentCount, selectedPosition);
                }
            }
        }

    }

    /**
     * @param videoId   视频id
     * @param commentId 回复的评论ID
     * @param content   回复内容
     */
    private void sendComment(String videoId, String commentId, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        // commentId is added only for a reply; a top-level comment omits the key.
        if (!StringUtils2.isEmpty(commentId))
            params.put("commentId", commentId);
        params.put("content", content);
        params.put("uid", UserSession.getUid());
        // Disabled while the request is in flight; both onNext and onError enable it again.
        submitButton.setClickable(false);

        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getConfigDao().addVideoComment(params), new CommonObserver<CommonEntity<CommentEntity>>() {
            @Override
            public void onNext(CommonEntity<CommentEntity> commentEntityCommonEntity) {
                super.onNext(commentEntityCommonEntity);
                submitButton.setClickable(true);
                if (commentEntityCommonEntity.status) {
                    // Must be set before releaseInput so that the input and hint are
                    // cleared.
                    commentSent = true;
                    releaseInput();
                    // On success the count rises by one, the new comment is added to the list, and
                    // the count is broadcast.
                    commentCount++;
                    newComment = commentEntityCommonEntity.data;
                    adapter.addComment(newComment);
                    EventBusUtils.post(new CommentCountEvent(commentCount));
                    // A successful post is followed by a reward claim through RemoteRequests.
                    RemoteRequests.claimTaskReward(3);
                    // releaseInput has usually closed the popup already, so this runs only if it
                    // is still showing.
                    if (commentPopup.isShowing()) {
                        commentPopup.dismiss();
                        hideLoading();
                    }
                } else {
                    showToast(commentEntityCommonEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                submitButton.setClickable(true);
            }
        });
    }


    /**
     * Deletion is allowed only when the comment's uid is non-empty and equals the logged-in user's
     * uid string; otherwise a no-permission toast appears. On success the count drops, the event
     * is posted and selectedComment is removed, so callers must set selectedComment to this
     * comment first, as the delete dialog does.
     */
    public void deleteComment(String commentId, String commentUid) {
        if (!StringUtils2.isEmpty(commentUid) && commentUid.equals(UserSession.getUidString())) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", commentId);
            params.put("uid", UserSession.getUid());
            HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getOrderService()
                    .deleteVideoComment(params), new CommonObserver<CommonEntity<Object>>() {
                @Override
                public void onNext(CommonEntity<Object> objectCommonEntity) {
                    super.onNext(objectCommonEntity);
                    if (objectCommonEntity.status) {
                        commentCount--;
                        EventBusUtils.post(new CommentCountEvent(commentCount));
                        adapter.removeComment(selectedComment);
                    } else {
                        showToast(objectCommonEntity.getMsg());
                    }
                }
            });
        } else {
            showToast(ResourceUtils.getString(R.string.no_permission));
        }
    }


    private void initHeaderListeners() {
        // Builds the popup once; later calls change nothing.
        if (commentPopup == null) {
            //自定义评论弹出界面-------------------------------------------------
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_news_comment, null);
            view.findViewById(R.id.comment_cancel).setOnClickListener(this);
            submitButton = (TextView) view.findViewById(R.id.comment_submit);
            commentLayout = view.findViewById(R.id.news_comment_layout);
            inputEdit = (EditText) view.findViewById(R.id.comment_edTxt);
            submitButton.setOnClickListener(this);
            commentPopup = createPopupWindow(commentPopup, view, true);
            // Every way the popup can close runs releaseInput, so focus, background and reply
            // state reset the same way.
            commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    commentPopup.dismiss();
                    releaseInput();
                }
            });
        }
    }

    private void showCommentPopup() {
        // The popup opens only for logged-in users; others get the same login prompt as submit.
        if (UserSession.isLoggedIn()) {
            if (commentPopup != null) {
                // The keyboard uses resize mode while the popup is up. releaseInput
                // switches it to pan mode on close.
                KeyboardUtils.showKeyboardInPopupResize(getActivity(), commentPopup);
                showBaseBg();
                // The popup is shown at the bottom edge of the window, using the list as the
                // anchor view.
                commentPopup.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
            }
        } else {
            DialogUtils.showTitledLoginDialog(getActivity(),
                    ResourceUtils.getString(R.string.commend_tips),
                    ResourceUtils.getString(R.string.register_login_tips));
        }
    }


}
