/*
 * Static helpers for a user's relations: two open the attention or fans list screen for a user id,
 * and two send like or unlike requests as the signed-in user. The navigation methods pass the id
 * under the "uid" extra. The network calls run on the IO scheduler, and LikeSubscriber or
 * UnlikeSubscriber gets the result on the Android main thread.
 */
package com.welsavia.modules.like.entity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welsavia.common.utils.UserManager;
import com.welsavia.config.AppConfig;
import com.welsavia.modules.like.UserAttentionActivity;
import com.welsavia.modules.like.UserFansActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoLikeController {

    public static void goToLikeList(Activity activity, String uid) {
        // A null or empty uid returns without starting any screen.
        if(TextUtils.isEmpty(uid)){
            return;
        }
        Intent intent = new Intent(activity, UserAttentionActivity.class);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    public static void goToFollowList(Activity activity, String uid) {
        if(TextUtils.isEmpty(uid)){
            return;
        }
        Intent intent = new Intent(activity, UserFansActivity.class);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    public static void likeUser(String uid) {
        // The target uid goes first and the signed-in user's uid second; adding "" turns the
        // current uid into a String whatever its field type is.
        AppConfig.getInstance().getLikeApi().like(uid, UserManager.getInstance().uid + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LikeSubscriber());
    }

    public static void unLikeUser(String uid) {
        AppConfig.getInstance().getLikeApi().unlike(uid, UserManager.getInstance().uid + "")
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new UnlikeSubscriber());
    }


}
