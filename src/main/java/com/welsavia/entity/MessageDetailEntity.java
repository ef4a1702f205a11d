/*
 * Response envelope for one message whose results holds the inviter and invitee, the RequireEntity
 * it targets, its state and type, and its comments. All nested types are inner, not static, so
 * each needs an enclosing MessageDetailEntity instance to be created.
 */
package com.welsavia.entity;

import com.welsavia.modules.require.entity.RequireEntity;

import java.util.List;

public class MessageDetailEntity {
    public String status;
    public String message;
    public MessageDetailInfoEntity results;

     public class MessageDetailInfoEntity{

        /**
         * Field names here are snake_case, unlike the nested user and comment types.
         */
        public String inviter_uid;
        public String id;
        public String invite_uid;
        public String state;
        public String type;
        public String target_id;
        public String create_time;
        public RequireEntity target_entity;
        public InviteUserEntity invite_user;
        public InviterUserEntity inviter_user;
        public List<CommentEntity> comments;

    }
    /**
     * InviterUserEntity and InviteUserEntity have identical fields but stay separate types.
     */
    public class InviterUserEntity {

        public String avatar;
        public String uid;
        public String nickName;
    }
    public class InviteUserEntity {

        public String avatar;
        public String uid;
        public String nickName;
    }

    /**
     * Separate from com.welsavia.entity.CommentEntity. Inside this class, the comments list and
     * AddCommonEntity resolve to this type.
     */
    public class CommentEntity {

        public String avatar;
        public String cont;
        public String nickName;
        public String uid;
        public String postTime;
    }
}
