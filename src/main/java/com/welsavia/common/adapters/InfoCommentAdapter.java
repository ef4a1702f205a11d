/*
 * Feeds a list of comment entities into list rows and handles each row's actions: liking, showing
 * the reply count, and deleting through a server request. Callers change the backing list through
 * the replace, append, prepend, remove and set methods, and each of them ends with
 * notifyDataSetChanged so getView redraws from the current entities. getView reuses rows through a
 * Holder stored as the view tag. It writes the row's fields on every call because recycled rows
 * keep their old content, and it attaches click listeners that capture the row's entity and index.
 * A confirmed delete sends a request, and the matching comment is removed only after the server
 * reports success.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.LevelViewUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.modules.base.RxActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

    public class InfoCommentAdapter extends BaseAdapter{

    /**
     * This is the caller's own list object, stored by the constructor, so changes made here and by
     * the caller are visible to both. getCount treats null as empty.
     */
    private List<CommentEntity> comments;
    private Context context;
    /**
     * Row index of the first host comment getView draws; it stays -1 until one is drawn.
     */
    private int hostPosition = -1;
    /**
     * Same as hostPosition, but for comments whose isHost is false.
     */
    private int guestPosition = -1;

    /**
     * setOffset replaces this value and addOffset adds to it; for example, setOffset(10) followed
     * by addOffset(10) leaves 20.
     */
    private int offset;

    /**
     * When positive, this is sent as uid in delete requests unless a session uid exists. A comment
     * whose uid equals it also shows the delete button.
     */
    private int userId;
    private OnLikeClickListener likeListener;

    public void setLikeListener(OnLikeClickListener listener) {
        likeListener=listener;
    }
    public void setOffset(int offset){
        this.offset=offset;
    }
    public void addOffset(int offset){
        this.offset+=offset;
    }

    /**
     * The list is emptied before copying, so a null or empty argument leaves no rows.
     */
    public void replaceComments(List<CommentEntity> list) {
        comments.clear();
        if (list != null && list.size() > 0) {
            comments.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty list only triggers a redraw.
     */
    public void appendComments(List<CommentEntity> list) {
        if (list != null && list.size() > 0) {
            comments.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserting at index 0 puts the new comment at the top. A null comment only triggers a redraw.
     */
    public void prependComment(CommentEntity comment) {
        if (comment != null) {
            comments.add(0, comment);
        }
        notifyDataSetChanged();
    }

    /**
     * Writes only when position is below the list size; for example, with size 5 and position 5
     * nothing changes, but the list still redraws.
     */
    public void setReplyCount(int count,int position){
        if (comments!=null&&comments.size()>position){
            comments.get(position).replyCount=count;
        }
        notifyDataSetChanged();
    }
    /**
     * Counts move only when the liked state actually changes. With likeCount 3 and hasLiked false,
     * setLiked(true, i) gives 4 and true, and a repeat call leaves 4. Unliking never takes the
     * count below 0.
     */
    public void setLiked(boolean liked,int position){
        if (comments!=null&&comments.size()>position){
            if (comments.get(position).hasLiked!=liked){
                if (liked){
                    comments.get(position).likeCount++;
                }else if (comments.get(position).likeCount>0){
                    comments.get(position).likeCount--;
                }
                comments.get(position).hasLiked=liked;
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Removes the first element equal to entity; an absent or null entity only triggers a redraw.
     */
    public void removeComment(CommentEntity entity){
        if (comments!=null){
            if (entity!=null&&comments.contains(entity)) {
                comments.remove(entity);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The redraw is needed because the delete button's visibility depends on this id.
     */
    public void setUserId(int userId){
        this.userId=userId;
        notifyDataSetChanged();
    }

    /**
     * No copy is made; deleteComment's callback also removes entries from this list.
     */
    public InfoCommentAdapter(Context context,List<CommentEntity> comments){
        this.context=context;
        this.comments=comments;

    }


    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    public CommentEntity getComment(int position) {
        return comments.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getComment(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index serves as the id, so ids shift when comments are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // A row is inflated only when no recycled view is offered. The holder is stored as the
        // view tag so later calls skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_layout, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The share button is hidden on every row.
        holder.mShare.setVisibility(View.GONE);
        // Recorded on every bind so listeners created for an earlier row can tell the holder now
        // shows a different index.
        holder.setPosition(i);
        final CommentEntity entity = comments.get(i);

        if (entity != null) {
            if (entity.isHost) {
                if (hostPosition == -1 || hostPosition == i) {
                    hostPosition=i;
                }
            } else {
                if (guestPosition == -1 || guestPosition == i) {
                    guestPosition=i;
                }
            }

            GlideImageUtils.displayCircle(holder.mIvImage, entity.avatar);
            if (holder.getPosition()==i){
                LevelViewUtils.setLevelBadge(comments.get(i).level, holder.mIvGrade, holder.mIvImage, holder.mTvName, holder.mTvMessageDesc);
            }
            // With a reply target, the text combines the target's nickname and the content through
            // the comment_name string. Otherwise the content is shown alone.
            if (!StringUtils2.isEmpty(entity.replyNickName)) {
                holder.mTvMessageDesc.setText(ResourceUtils.
                        getFormattedString(R.string.comment_name,entity.replyNickName,entity.content));
            } else {
                holder.mTvMessageDesc.setText(entity.content);
            }


            // The name falls back from nickName to userName. The empty case still sets "" so a
            // recycled row does not keep the previous author.
            if (!StringUtils2.isEmpty(entity.nickName)) {
                holder.mTvName.setText(entity.nickName);
            }else if (!StringUtils2.isEmpty(entity.userName)){
                holder.mTvName.setText(entity.userName);
            }else {
                holder.mTvName.setText("");
            }
            if (!StringUtils2.isEmpty(entity.createTime)) {
                holder.mTvTime.setText(entity.createTime);
            }else {
                holder.mTvTime.setText("");
            }

            if (entity.hasLiked&&holder.getPosition()==i) {
                holder.likeImg.setSelected(true);
            } else {
                holder.likeImg.setSelected(false);
            }
            holder.likeTxt.setText(String.valueOf(entity.likeCount));


            // Zero replies shows the plain reply label with no background. Three replies, for
            // example, uses the replay_count format with 3 and the gray rounded background.
            if (entity.replyCount==0){
                holder.replayCount.setText(ResourceUtils.getString(R.string.reply));
                holder.replayCount.setBackground(null);
            }else {
                holder.replayCount.setText(ResourceUtils.getFormattedString(R.string.replay_count, entity.replyCount));
                holder.replayCount.setBackground(ResourceUtils.getDrawable(R.drawable.bg_gray_round_4dp));
            }


            // Delete is shown only to a logged-in viewer when the comment's uid matches the
            // session uid or the id from setUserId; for example, userId 42 and uid "42" show it.
            // Every other case hides it, which also clears what a recycled row showed.
            if (UserSession.isLoggedIn()){
                if (entity.uid!=null&&holder.getPosition()==i) {
                    if (entity.uid.equals(UserSession.getUidString())||entity.uid.equals(String.valueOf(userId))){
                        holder.mDelete.setVisibility(View.VISIBLE);
                    }else {
                        holder.mDelete.setVisibility(View.GONE);
                    }
                }else {
                    holder.mDelete.setVisibility(View.GONE);
                }
            }else {
                holder.mDelete.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so it captures this row's entity and index.
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showConfirmDialog(context, ResourceUtils.getString(R.string.delete_hint_title), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The comment id, not the row index, picks what to remove after the
                            // server confirms.
                            deleteComment(entity.id,i);
                        }
                    });
                }
            });
            // A final copy lets the listener below reach the holder.
            final Holder holder1=holder;
            holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.error("position....",i+"");
                    if (UserSession.isLoggedIn()){
                        // The click is acted on only while the holder still shows row i and a
                        // listener is set. Counts change locally first, so the row updates at
                        // once.
                        if (holder1.getPosition()==i&&likeListener!=null) {
                            if (entity.hasLiked) {
                                // A liked comment whose count is already 0 is left unchanged, yet
                                // the listener below is still notified.
                                if (entity.likeCount>0){
                                    entity.likeCount--;
                                    holder1.likeTxt.setText(String.valueOf(entity.likeCount));
                                    holder1.likeImg.setSelected(false);
                                    entity.hasLiked = false;
                                }

                            } else  {
                                entity.likeCount++;
                                holder1.likeTxt.setText(String.valueOf(entity.likeCount));
                                holder1.likeImg.setSelected(true);
                                entity.hasLiked = true;
                            }
                            // The listener receives the row index and the clicked view; the
                            // adapter itself sends no like request.
                            likeListener.onLikeClick(i,view);
                        }
                    }else {
                        // Logged-out users get the login dialog, and no state changes.
                        DialogUtils.showLoginDialog(context);
                    }
                }
            });
        }
        return convertView;
    }

    public interface OnLikeClickListener{
        void onLikeClick(int position,View view);
    }
    /**
     * View holder for one row. The generated binding fills its view fields when ButterKnife.bind
     * runs in the constructor.
     */
    class Holder {
        /**
         * Index of the row last drawn into this holder, set by getView.
         */
        private int position;
        @BindView(R.id.iv_user_grade)
        public ImageView mIvGrade;


        @BindView(R.id.iv_user_avatar)
        public ImageView mIvImage;

        @BindView(R.id.tv_user_name)
        public TextView mTvName;

        @BindView(R.id.tv_time)
        public TextView mTvTime;

        @BindView(R.id.tv_message_desc)
        public TextView mTvMessageDesc;

        @BindView(R.id.tv_share)
        ImageView mShare;

        @BindView(R.id.tv_reply)
        TextView mReply;

        @BindView(R.id.tv_delete)
        TextView mDelete;

        @BindView(R.id.like_comment_img)
        ImageView likeImg;

        @BindView(R.id.like_comment_txt)
        TextView likeTxt;

        @BindView(R.id.like_comment_layout)
        View likeLayout;

        @BindView(R.id.replay_count)
        TextView replayCount;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public Holder(View view){
            ButterKnife.bind(this,view);
        }
    }
     /**
      * context must be an RxActivity, because it supplies the lifecycle the request is tied to.
      */
     private void deleteComment(final String id, final int position){
         Map<String,String> map1=new HashMap<>();
         // uid starts from userId when it is positive; for example, userId 42 with an empty
         // session uid sends "42".
         if (userId>0){
             map1.put("uid",String.valueOf(userId));
         }
         // the logged-in user's uid overrides the preset one
         if (UserSession.getUidString().length()>0){
             map1.put("uid",UserSession.getUidString());
         }
         map1.put("commentId",id);
        // The request comes from the application's search DAO, and the observer below handles its
        // result.
        HttpUtils.subscribeWithLifecycle((RxActivity) context,WelsaViaApplication.getInstance().getSearchDao().deleteNewsComment(map1),new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity) o);
            }
            public void handleResult(CommonEntity<Object> entity){
                super.onNext(entity);
                // Scanning by id finds the comment wherever it now sits in the list, and the loop
                // stops at the first match.
                if (entity.status){
                    for (int k = 0; k < comments.size(); k++) {
                        CommentEntity c = comments.get(k);
                        if (c != null && id != null && id.equals(c.id)) {
                            comments.remove(k);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }else {
                    Toast.makeText(context, "服务器开小差了，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable t) {
                // Errors leave the list unchanged; the stack trace is only printed.
                super.onError(t);
                t.printStackTrace();
            }
        });

    }
}
