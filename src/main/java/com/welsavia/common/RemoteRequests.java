/*
 * Static fire-and-forget helpers build request parameter maps, issue the calls through the
 * application's DAO and Retrofit objects, and turn each CommonEntity reply into an EventBus event
 * or a toast. Task, statistics and record calls subscribe a plain Subscriber that runs the request
 * on the IO scheduler and delivers results on the Android main thread. Comment, like and delete
 * calls hand the Observable to HttpUtils together with a CommonObserver. Handlers that act on a
 * reply branch on commonEntity.status: true posts an event such as ShareEvent, ReplyEvent,
 * LikeAddedEvent or CommentDeletedEvent, and false shows or logs a message. No method returns
 * anything, so screens learn of results only through those events.
 */
package com.welsavia.common;

import android.support.v4.util.ArrayMap;
import android.widget.Toast;

import com.welsavia.R;
import com.welsavia.common.event.CharacterCommentAddedEvent;
import com.welsavia.common.event.CommentDeletedEvent;
import com.welsavia.common.event.ContentCommentAddedEvent;
import com.welsavia.common.event.LikeAddedEvent;
import com.welsavia.common.event.LikeRemovedEvent;
import com.welsavia.common.event.NewsCommentAddedEvent;
import com.welsavia.common.event.ReplyEvent;
import com.welsavia.common.event.ShareEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.SpUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.ToastUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.SignEntity;
import com.welsavia.entity.TaskEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Has no fields; methods that need the user read it from UserSession at call time instead of
 * caching it, so a later login is picked up by the next call.
 */
public class RemoteRequests {

    /**
     * Fetches share info for the current uid and, when the reply's status is true, posts a
     * ShareEvent carrying the TaskEntity payload; a false status or an error produces nothing.
     */
    public static void claimDailyReward(BaseActivity activity) {
        // subscribeOn(Schedulers.io()) keeps the request off the main thread, and
        // observeOn(mainThread) delivers onNext there, so posting events from the handler happens
        // on the UI thread.
        WelsaViaApplication.getInstance()
                .getOrderDao()
                .getShareInfo(UserSession.getUidString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            // Failures are dropped without a toast or an event, so the caller cannot tell this
            // request from one that never ran.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                // The Subscriber is raw, so onNext receives Object; at run time the cast checks
                // only the CommonEntity class, because the TaskEntity type argument is erased.
                CommonEntity<TaskEntity> commonEntity = (CommonEntity<TaskEntity>) o;
                handleResult(commonEntity);
            }

            // A plain helper on the anonymous Subscriber, not an override; onNext is its only
            // caller.
            public void handleResult(CommonEntity<TaskEntity> commonEntity) {
                if (commonEntity.status) {
                    Logger.error("callback...onNext", "true");
                    SignEntity tmpEntity = new SignEntity();
                    tmpEntity.todayMoney = 2;
                    EventBusUtils.post(new ShareEvent(commonEntity.data));
                }
            }
        });
    }

    /**
     * Sends the current uid in a map to the check-in call. Success posts the same ShareEvent as
     * the other task calls, while a false status only logs the server message.
     */
    public static void fetchTaskInfo() {
        Map<String, String> params = new HashMap<>();
        String uid = UserSession.getUidString();
        params.put("uid", uid);
        WelsaViaApplication.getInstance()
                .getOrderDao()
                .checkInSign(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error is only printed to the log; no event is posted.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        CommonEntity<TaskEntity> commonEntity = (CommonEntity<TaskEntity>) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<TaskEntity> commonEntity) {
                        if (commonEntity.status) {
                            EventBusUtils.post(new ShareEvent(commonEntity.data));
                        } else {
                            Logger.error("msg...", commonEntity.getMsg());
                        }
                    }
                });
    }

    /**
     * Reports task taskId for the current user. likeContentComment calls this with 0 after a
     * successful like. Success posts a ShareEvent, and a false status or an error is ignored.
     */
    public static void claimTaskReward(int taskId) {
        WelsaViaApplication.getInstance()
                .getOrderDao()
                .getTaskInfo(UserSession.getUidString(), taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        CommonEntity<TaskEntity> commonEntity = (CommonEntity<TaskEntity>) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<TaskEntity> commonEntity) {
                        if (commonEntity.status) {
                            EventBusUtils.post(new ShareEvent(commonEntity.data));
                        }
                    }
                });
    }

    /**
     * Records a banner click under the key bannerId. The reply is cast and passed to an empty
     * handler, so neither success nor failure changes anything in the app.
     */
    public static void recordBannerClick(String bannerId) {
        Map<String, String> params = new HashMap<>();
        params.put("bannerId", bannerId);
        WelsaViaApplication.getInstance()
                .getFavoriteDao()
                .recordBannerStats(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        CommonEntity commonEntity = (CommonEntity) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<Object> commonEntity) {
                    }
                });
    }

    /**
     * Sends all three values as strings; for example statsType 3, startTime 1000 and endTime 5000
     * become "3", "1000" and "5000". As with the banner call, the reply and any error are ignored.
     */
    public static void reportUsageStats(int statsType, long startTime, long endTime) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(statsType));
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        WelsaViaApplication.getInstance()
                .getFavoriteDao()
                .recordModuleStayTime(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        CommonEntity commonEntity = (CommonEntity) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<Object> commonEntity) {
                    }
                });
    }

    /**
     * 记录特定的视频浏览记录
     *
     * @param vid 视频id
     * @param eid 视频的eid
     */
    public static void recordVideoView(String vid, String eid) {
        // Only values that StringUtils2.isEmpty accepts as non-empty are added. With vid "v1" and
        // an empty eid the body is {videoId=v1}, and with both empty the request still goes out
        // with an empty map.
        Map<String, Object> params = new HashMap<>();
        if (!StringUtils2.isEmpty(vid)) {
            params.put("videoId", vid);
        }
        if (!StringUtils2.isEmpty(eid)) {
            params.put("eid", eid);
        }

        // Goes through the config DAO rather than the favorite DAO used by the statistics calls
        // above; the reply is ignored.
        WelsaViaApplication.getInstance()
                .getConfigDao()
                .addVideoRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        CommonEntity commonEntity = (CommonEntity) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<Object> commonEntity) {
                    }
                });
    }

    /**
     * 上报视频播放时长
     *
     * @param vid      视频id
     * @param playTime 播放时长
     */
    public static void reportVideoPlayTime(String vid, String playTime) {
        // playTime is passed through as the caller's string without any conversion, so its unit is
        // whatever the caller used; an empty value leaves the key out.
        Map<String, Object> params = new HashMap<>();
        if (!StringUtils2.isEmpty(vid)) {
            params.put("videoId", vid);
        }
        if (!StringUtils2.isEmpty(playTime)) {
            params.put("playTime", playTime);
        }

        // Like the watch record above, the request is sent even when both keys were skipped, and
        // its reply and errors are ignored.
        WelsaViaApplication.getInstance()
                .getConfigDao()
                .reportPlayTime(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        CommonEntity commonEntity = (CommonEntity) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<Object> commonEntity) {
                    }
                });
    }

    /**
     * 记录特定的news浏览记录
     *
     * @param newsId     news id
     * @param browseTime 浏览时间
     */
    public static void recordNewsBrowse(String newsId, String browseTime) {
        // Both newsId and browseTime are optional in the body; a value that is empty is omitted
        // rather than sent blank.
        Map<String, Object> params = new HashMap<>();
        if (!StringUtils2.isEmpty(newsId)) {
            params.put("newsId", newsId);
        }
        if (!StringUtils2.isEmpty(browseTime)) {
            params.put("browseTime", browseTime);
        }

        // Goes through the search DAO; the empty handler means a failed browse record is never
        // retried or reported.
        WelsaViaApplication.getInstance()
                .getSearchDao()
                .recordNewsBrowse(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        CommonEntity<Object> commonEntity = (CommonEntity<Object>) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<Object> commonEntity) {
                    }
                });
    }

    /**
     * 增加用户使用app的时间记录
     */
    public static void reportAppUseTime() {
        // Measures use time in milliseconds from the stored login_time to now. For example,
        // login_time 1000 and a current time of 61000 give useTime 60000. When login_time was
        // never stored, it defaults to 0.
        long loginTime = SpUtils.getLong("login_time", 0L);
        long useTime = System.currentTimeMillis() - loginTime;
        Map<String, String> params = new HashMap<>();
        params.put("useTime", String.valueOf(useTime));
        WelsaViaApplication.getInstance().getDaoSession()
                .reportAppUseTime(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // onCompleted runs only after the request finished without error, so a
                        // failed report leaves both preferences untouched. On success isClickHome
                        // becomes true and login_time is set to -1.
                        SpUtils.putBoolean("isClickHome", true);
                        SpUtils.putLong("login_time", -1L);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        CommonEntity commonEntity = (CommonEntity) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<Object> commonEntity) {
                    }
                });
    }

    /**
     * videoId, content and uid are always sent, while commentId and replyCommentId are added only
     * when non-empty. With both empty the body holds just the three required keys.
     */
    public static void postVideoComment(String videoId, String content, String commentId, String replyCommentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        if (!StringUtils2.isEmpty(commentId)) {
            params.put("commentId", commentId);
        }
        params.put("content", content);
        params.put("uid", UserSession.getUidString());
        if (!StringUtils2.isEmpty(replyCommentId)) {
            params.put("replyCommentId", replyCommentId);
        }

        Observable observable = WelsaViaApplication.getInstance().getConfigDao().addVideoComment(params);
        // No subscribeOn or observeOn is applied here, unlike the Subscriber-based methods above,
        // so thread choice rests with HttpUtils.subscribeThrottled.
        HttpUtils.subscribeThrottled(observable, new CommonObserver() {
            @Override
            public void onNext(Object o) {
                CommonEntity<CommentEntity> commonEntity = (CommonEntity<CommentEntity>) o;
                handleResult(commonEntity);
            }

            // Passes the reply to CommonObserver's own onNext first. Then status true posts a
            // ReplyEvent with the returned CommentEntity, and false toasts the server's msg.
            public void handleResult(CommonEntity<CommentEntity> commonEntity) {
                super.onNext(commonEntity);
                if (commonEntity.status) {
                    EventBusUtils.post(new ReplyEvent(commonEntity.data));
                } else {
                    ToastUtils.show(commonEntity.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Calls CommonObserver's onError before printing the trace, so whatever the base
                // observer does on error still happens.
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Same shape as the video comment, but the body is a String map keyed by newsId, and success
     * posts a NewsCommentAddedEvent.
     */
    public static void postNewsComment(String newsId, String content, String commentId, String replyCommentId) {
        Map<String, String> params = new HashMap<>();
        params.put("newsId", newsId);
        params.put("uid", UserSession.getUidString());
        params.put("content", content);
        if (!StringUtils2.isEmpty(commentId)) {
            params.put("commentId", commentId);
        }
        if (!StringUtils2.isEmpty(replyCommentId)) {
            params.put("replyCommentId", replyCommentId);
        }
        Observable observable = WelsaViaApplication.getInstance().getSearchDao().addNewsComment(params);
        HttpUtils.subscribeThrottled(observable, new CommonObserver() {
            @Override
            public void onNext(Object o) {
                CommonEntity<CommentEntity> commonEntity = (CommonEntity<CommentEntity>) o;
                handleResult(commonEntity);
            }

            public void handleResult(CommonEntity<CommentEntity> commonEntity) {
                super.onNext(commonEntity);
                if (commonEntity.status) {
                    EventBusUtils.post(new NewsCommentAddedEvent(commonEntity.data));
                } else {
                    ToastUtils.show(commonEntity.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * The first argument is sent under the key characterId. Success posts a
     * CharacterCommentAddedEvent, and failure toasts the server message.
     */
    public static void postCharacterComment(String xrChId, String content, String commentId, String replyCommentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("characterId", xrChId);
        params.put("uid", UserSession.getUidString());
        params.put("content", content);
        if (!StringUtils2.isEmpty(commentId)) {
            params.put("commentId", commentId);
        }
        if (!StringUtils2.isEmpty(replyCommentId)) {
            params.put("replyCommentId", replyCommentId);
        }
        Observable observable = WelsaViaApplication.getInstance().getHistoryDao().addCharacterComment(params);
        HttpUtils.subscribeThrottled(observable, new CommonObserver() {
            @Override
            public void onNext(Object o) {
                CommonEntity<CommentEntity> commonEntity = (CommonEntity<CommentEntity>) o;
                handleResult(commonEntity);
            }

            public void handleResult(CommonEntity<CommentEntity> commonEntity) {
                super.onNext(commonEntity);
                if (commonEntity.status) {
                    EventBusUtils.post(new CharacterCommentAddedEvent(commonEntity.data));
                } else {
                    ToastUtils.show(commonEntity.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * atType -1 means no type: the key is left out. Any other value is sent as a string, so atType
     * 2 becomes type "2". Success posts a ContentCommentAddedEvent.
     */
    public static void postContentComment(String contentId, String content, String commentId, int atType, String replyCommentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        params.put("uid", UserSession.getUidString());
        if (atType != -1) {
            params.put("type", String.valueOf(atType));
        }
        params.put("content", content);
        if (!StringUtils2.isEmpty(commentId)) {
            params.put("commentId", commentId);
        }
        if (!StringUtils2.isEmpty(replyCommentId)) {
            params.put("replyCommentId", replyCommentId);
        }

        // The request goes through the cache DAO, while the reply handling matches the other
        // comment posts.
        Observable observable = WelsaViaApplication.getInstance().getCacheDao().addContentComment(params);
        HttpUtils.subscribeThrottled(observable, new CommonObserver() {
            @Override
            public void onNext(Object o) {
                CommonEntity<CommentEntity> commonEntity = (CommonEntity<CommentEntity>) o;
                handleResult(commonEntity);
            }

            public void handleResult(CommonEntity<CommentEntity> commonEntity) {
                super.onNext(commonEntity);
                if (commonEntity.status) {
                    EventBusUtils.post(new ContentCommentAddedEvent(commonEntity.data));
                } else {
                    ToastUtils.show(commonEntity.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Likes a content comment using the activity-bound subscription. On success it posts a
     * LikeAddedEvent and then calls claimTaskReward(0), which starts a second request. On a false
     * status it shows a fixed toast on the activity instead of the server message.
     */
    public static void likeContentComment(String id, String commentId, BaseActivity activity) {
        Map<String, String> params = new HashMap<>();
        // Both checks put the value under the same key, so the map holds at most one uid entry.
        if (UserSession.getUidString() != null) {
            params.put("uid", UserSession.getUidString());
        }
        if (UserSession.getUidString().length() > 0) {
            params.put("uid", UserSession.getUidString());
        }
        params.put("contentId", id);
        params.put("commentId", commentId);
        Observable observable = WelsaViaApplication.getInstance().getCacheDao().likeContentComment(params);

        // subscribeWithLifecycle takes the activity as well as the Observable, unlike the
        // throttled calls. The same activity is used as the toast context below.
        HttpUtils.subscribeWithLifecycle(activity, observable, new CommonObserver() {
            @Override
            public void onNext(Object o) {
                CommonEntity<Object> commonEntity = (CommonEntity<Object>) o;
                handleResult(commonEntity);
            }

            public void handleResult(CommonEntity<Object> commonEntity) {
                super.onNext(commonEntity);
                if (commonEntity.status) {
                    EventBusUtils.post(new LikeAddedEvent());
                    // Runs only after the like event is posted, and only on success, so a failed
                    // like never claims the task reward.
                    RemoteRequests.claimTaskReward(0);
                } else {
                    Toast.makeText(activity, "服务器开小差，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Mirrors likeContentComment but posts a LikeRemovedEvent and claims no task reward.
     */
    public static void unlikeContentComment(String id, String commentId, BaseActivity activity) {
        Map<String, String> params = new HashMap<>();
        if (UserSession.getUidString() != null) {
            params.put("uid", UserSession.getUidString());
        }
        if (UserSession.getUidString().length() > 0) {
            params.put("uid", UserSession.getUidString());
        }
        params.put("contentId", id);
        params.put("commentId", commentId);
        Observable observable = WelsaViaApplication.getInstance().getCacheDao().unlikeContentComment(params);

        HttpUtils.subscribeWithLifecycle(activity, observable, new CommonObserver() {
            @Override
            public void onNext(Object o) {
                CommonEntity<Object> commonEntity = (CommonEntity<Object>) o;
                handleResult(commonEntity);
            }

            public void handleResult(CommonEntity<Object> commonEntity) {
                super.onNext(commonEntity);
                if (commonEntity.status) {
                    EventBusUtils.post(new LikeRemovedEvent());
                } else {
                    Toast.makeText(activity, "服务器开小差，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * The body holds only characterId and commentId in an ArrayMap, with no uid. Success posts a
     * LikeAddedEvent, and failure toasts the server's msg.
     */
    public static void likeCharacterComment(String id, String commentId) {
        Map<String, String> tmpMap = new ArrayMap<>();
        tmpMap.put("characterId", id);
        tmpMap.put("commentId", commentId);
        HttpUtils.subscribeThrottled(
                WelsaViaApplication.getAppInstance().getHistoryDao().likeCharacterComment(tmpMap), new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        CommonEntity commonEntity = (CommonEntity) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<Object> commonEntity) {
                        super.onNext(commonEntity);
                        if (commonEntity.status) {
                            EventBusUtils.post(new LikeAddedEvent());
                        } else {
                            ToastUtils.show(commonEntity.msg);
                        }
                    }
                });
    }

    /**
     * Same body as the character like, sent to the unlike call. Success posts a LikeRemovedEvent.
     */
    public static void unlikeCharacterComment(String id, String commentId) {
        Map<String, String> tmpMap = new ArrayMap<>();
        tmpMap.put("characterId", id);
        tmpMap.put("commentId", commentId);
        HttpUtils.subscribeThrottled(
                WelsaViaApplication.getAppInstance().getHistoryDao().unlikeCharacterComment(tmpMap), new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        CommonEntity commonEntity = (CommonEntity) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<Object> commonEntity) {
                        super.onNext(commonEntity);
                        if (commonEntity.status) {
                            EventBusUtils.post(new LikeRemovedEvent());
                        } else {
                            ToastUtils.show(commonEntity.msg);
                        }
                    }
                });
    }

    /**
     * Unlike the character and video comment likes, this body also carries the session uid next to
     * newsId and commentId.
     */
    public static void likeNewsComment(String id, String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("newsId", id);
        params.put("uid", UserSession.getUidString());
        params.put("commentId", commentId);
        HttpUtils.subscribeThrottled(
                WelsaViaApplication.getAppInstance().getSearchDao().likeNewsComment(params), new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        CommonEntity<Object> commonEntity = (CommonEntity<Object>) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<Object> commonEntity) {
                        super.onNext(commonEntity);
                        if (commonEntity.status) {
                            EventBusUtils.post(new LikeAddedEvent());
                        } else {
                            ToastUtils.show(commonEntity.msg);
                        }
                    }
                });
    }

    /**
     * Same body as likeNewsComment, sent to the unlike call. Success posts a LikeRemovedEvent
     * instead.
     */
    public static void unlikeNewsComment(String id, String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("newsId", id);
        params.put("uid", UserSession.getUidString());
        params.put("commentId", commentId);
        HttpUtils.subscribeThrottled(
                WelsaViaApplication.getAppInstance().getSearchDao().unlikeNewsComment(params), new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        CommonEntity<Object> commonEntity = (CommonEntity<Object>) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<Object> commonEntity) {
                        super.onNext(commonEntity);
                        if (commonEntity.status) {
                            EventBusUtils.post(new LikeRemovedEvent());
                        } else {
                            ToastUtils.show(commonEntity.msg);
                        }
                    }
                });
    }

    /**
     * Sends videoId and commentId through the config DAO's comment-like call. The reply handling
     * matches the character comment like.
     */
    public static void likeVideoComment(String videoId, String commentId) {
        Map<String, String> tmpMap = new ArrayMap<>();
        tmpMap.put("videoId", videoId);
        tmpMap.put("commentId", commentId);
        HttpUtils.subscribeThrottled(
                WelsaViaApplication.getAppInstance().getConfigDao().likeComment(tmpMap), new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        CommonEntity commonEntity = (CommonEntity) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<Object> commonEntity) {
                        super.onNext(commonEntity);
                        if (commonEntity.status) {
                            EventBusUtils.post(new LikeAddedEvent());
                        } else {
                            ToastUtils.show(commonEntity.msg);
                        }
                    }
                });
    }

    /**
     * Counterpart of likeVideoComment: the same two keys are sent to the unlike call, and success
     * posts a LikeRemovedEvent.
     */
    public static void unlikeVideoComment(String videoId, String commentId) {
        Map<String, String> tmpMap = new ArrayMap<>();
        tmpMap.put("videoId", videoId);
        tmpMap.put("commentId", commentId);
        HttpUtils.subscribeThrottled(
                WelsaViaApplication.getAppInstance().getConfigDao().unlikeComment(tmpMap), new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        CommonEntity commonEntity = (CommonEntity) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<Object> commonEntity) {
                        super.onNext(commonEntity);
                        if (commonEntity.status) {
                            EventBusUtils.post(new LikeRemovedEvent());
                        } else {
                            ToastUtils.show(commonEntity.msg);
                        }
                    }
                });
    }

    // 只有发布者本人可以删除
    public static void deleteOwnItem(String id, String uid) {
        // Checks the caller-supplied owner uid before any request. An empty uid, or one different
        // from the session uid, shows the no_permission toast and returns. For example, uid "12"
        // with session uid "12" proceeds, while uid "7" stops here.
        if (StringUtils2.isEmpty(uid) || !uid.equals(UserSession.getUidString())) {
            ToastUtils.show(ResourceUtils.getString(R.string.no_permission));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The body takes UserSession.getUid() rather than the string form compared above.
        params.put("uid", UserSession.getUid());
        // Goes straight through RetrofitClient's order service instead of an application DAO.
        // Success posts a CommentDeletedEvent, and failure toasts the server message.
        HttpUtils.subscribeThrottled(RetrofitClient.getInstance().getOrderService().deleteVideoComment(params), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                CommonEntity commonEntity = (CommonEntity) o;
                handleResult(commonEntity);
            }

            public void handleResult(CommonEntity<Object> commonEntity) {
                super.onNext(commonEntity);
                if (commonEntity.status) {
                    EventBusUtils.post(new CommentDeletedEvent());
                } else {
                    ToastUtils.show(commonEntity.getMsg());
                }
            }
        });
    }

    /**
     * Deletes a news comment with the activity-bound subscription. Success posts a
     * CommentDeletedEvent, and a false status shows a fixed toast on the activity rather than the
     * server message.
     */
    public static void deleteNewsComment(String commentId, BaseActivity activity) {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils2.isEmpty(UserSession.getUidString())) {
            params.put("uid", UserSession.getUidString());
        }
        if (UserSession.getUidString().length() > 0) {
            params.put("uid", UserSession.getUidString());
        }
        params.put("commentId", commentId);
        Observable observable = WelsaViaApplication.getInstance().getSearchDao().deleteNewsComment(params);

        HttpUtils.subscribeWithLifecycle(activity, observable, new CommonObserver() {
            @Override
            public void onNext(Object o) {
                CommonEntity<Object> commonEntity = (CommonEntity<Object>) o;
                handleResult(commonEntity);
            }

            public void handleResult(CommonEntity<Object> commonEntity) {
                super.onNext(commonEntity);
                if (commonEntity.status) {
                    EventBusUtils.post(new CommentDeletedEvent());
                } else {
                    Toast.makeText(activity, "服务器开小差了，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Uses the throttled subscription with no activity, so a false status shows its fixed text
     * through ToastUtils. Success posts a CommentDeletedEvent, as the other deletes do.
     */
    public static void deleteContentComment(String contentId, String commentId) {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils2.isEmpty(UserSession.getUidString())) {
            params.put("uid", String.valueOf(UserSession.getUidString()));
        }
        if (UserSession.getUidString().length() > 0) {
            params.put("uid", UserSession.getUidString());
        }
        params.put("contentId", contentId);
        params.put("commentId", commentId);

        HttpUtils.subscribeThrottled(
                WelsaViaApplication.getInstance().getCacheDao().deleteContentComment(params), new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        CommonEntity<Object> commonEntity = (CommonEntity<Object>) o;
                        handleResult(commonEntity);
                    }

                    public void handleResult(CommonEntity<Object> commonEntity) {
                        super.onNext(commonEntity);
                        if (commonEntity.status) {
                            EventBusUtils.post(new CommentDeletedEvent());
                        } else {
                            ToastUtils.show("服务器开小差了，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * uid is added only when the session uid string has characters. characterId and commentId are
     * always sent.
     */
    public static void deleteCharacterComment(String cid, String commentId) {
        Map<String, String> params = new HashMap<>();
        if (UserSession.getUidString().length() > 0) {
            params.put("uid", UserSession.getUidString());
        }
        params.put("characterId", cid);
        params.put("commentId", commentId);
        Observable observable = WelsaViaApplication.getInstance().getHistoryDao().deleteCharacterComment(params);
        //网络请求
        HttpUtils.subscribeThrottled(observable, new CommonObserver() {
            @Override
            public void onNext(Object o) {
                CommonEntity<Object> commonEntity = (CommonEntity<Object>) o;
                handleResult(commonEntity);
            }

            public void handleResult(CommonEntity<Object> commonEntity) {
                super.onNext(commonEntity);
                if (commonEntity.status) {
                    EventBusUtils.post(new CommentDeletedEvent());
                } else {
                    // A false status is only logged under a fixed tag; the user sees no message
                    // and no event is posted.
                    Logger.error("PrePersonCommentAdapter delete comment ", "error");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Runs CommonObserver's error handling first, then prints the stack trace.
                super.onError(e);
                e.printStackTrace();
            }
        });
    }
}
