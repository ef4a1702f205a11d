package com.welsavia.common.utils;

import com.welsavia.entity.TribeCommentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens a tribe comment page into the one list the comment adapter shows.
 */
public class CommentUtils {

    /**
     * Hot comments first (converted, still marked hot and keeping their liked state), then the
     * ordinary comments. A null page gives an empty list.
     */
    public static List<TribeCommentEntity.Comment> toCommentList(TribeCommentEntity entity) {
        List<TribeCommentEntity.Comment> list = new ArrayList<>();
        if (entity == null) {
            return list;
        }
        if (entity.hots != null) {
            for (TribeCommentEntity.Hot hot : entity.hots) {
                if (hot == null) {
                    continue;
                }
                TribeCommentEntity.Comment comment = hot.conversionToComment(hot);
                comment.isHot = true;
                comment.hasLiked = hot.hasLiked;
                list.add(comment);
            }
        }
        if (entity.comments != null) {
            list.addAll(entity.comments);
        }
        return list;
    }
}
