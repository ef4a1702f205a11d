package com.welsavia.common.utils;

import android.widget.TextView;

import com.welsavia.R;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Likes a tribe comment.
 */
public class PraiseUtils {

    /**
     * Comment type of tribe video comments (the type TribeVideoDetailActivity gives its adapter).
     */
    private static final int TYPE_VIDEO = 3;

    /**
     * Sends the like for the comment; on success the view gets the pink "liked" icon and no
     * longer reacts to taps. The caller raises the shown count itself. Only video comments
     * (type 3) have a known endpoint; other types are logged and not sent.
     */
    public static void praise(int commentType, int commentId, final TextView view) {
        if (commentType != TYPE_VIDEO) {
            Logger.error("PraiseUtils", "no like endpoint for comment type " + commentType);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserSession.getUidString());
        HttpUtils.subscribeThrottled(
                WelsaViaApplication.getInstance().getAddressDao().likeVideoComment(commentId, params),
                new CommonObserver<CommonEntity<Object>>() {
                    @Override
                    public void onNext(CommonEntity<Object> result) {
                        super.onNext(result);
                        if (result != null && result.status) {
                            if (view != null) {
                                view.setCompoundDrawablesWithIntrinsicBounds(
                                        ResourceUtils.getDrawable(R.drawable.icon_praise_pink), null, null, null);
                                view.setOnClickListener(null);
                            }
                        } else if (result != null && !StringUtils2.isEmpty(result.msg)) {
                            ToastUtils.show(result.msg);
                        }
                    }
                });
    }
}
