/*
 * Feeds a ListView with tribe comments, recycling row views through Holder and putting a section
 * header above one hot comment and one ordinary comment. The adapter works on the caller's list in
 * place: replaceComments, addComments and a successful delete change it, then rescan header rows
 * with updateHeaderPositions before notifyDataSetChanged. Each row lets a logged-in user like a
 * comment not yet liked, and lets the comment's author delete it through a confirm dialog and a
 * request tied to the hosting RxActivity's lifecycle. The header count and the type sent with like
 * and delete requests come from setCommentCount and setCommentType as they stand when a row is
 * bound or clicked.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.event.TribeCommentCountEvent;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.PraiseUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.TribeCommentEntity;
import com.welsavia.modules.base.RxActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TribeCommentAdapter extends BaseAdapter {

	/**
	 * Used for inflation and dialogs, and cast to RxActivity when deleting, so deleting needs an
	 * RxActivity here.
	 */
	private Context context;
	/**
	 * The caller's list itself: replaceComments clears it and addComments appends to it, so it
	 * must be mutable.
	 */
	private List<TribeCommentEntity.Comment> comments;
	private LayoutInflater inflater;
	/**
	 * Both values are -1 until a row of that kind is first bound. After that, only the row at the
	 * stored position shows the header. Add, replace and a successful delete recompute them from
	 * the list.
	 */
	private int hotPosition = -1;
	private int commonPosition = -1;
	/**
	 * Shown in the ordinary-comment header; a successful delete lowers it by one, never below
	 * zero.
	 */
	private int commentCount;
	/**
	 * Sent as the type of like and delete requests, and with the count event after a delete.
	 */
	private int commentType;

	public TribeCommentAdapter(Context context,
							   List<TribeCommentEntity.Comment> comments) {
		super();
		this.context = context;
		this.comments = comments;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null argument leaves the list empty rather than unchanged.
	 */
	public void replaceComments(List<TribeCommentEntity.Comment> comments) {
		this.comments.clear();
		if (null != comments) {
			this.comments.addAll(comments);
		}
		updateHeaderPositions();
		notifyDataSetChanged();
	}

	/**
	 * Example: [hot, hot, normal, null, normal] gives hotPosition 0 and commonPosition 2. Null
	 * entries are skipped, and a kind with no rows stays at -1.
	 */
	private void updateHeaderPositions() {
		hotPosition = -1;
		commonPosition = -1;
		for (int i = 0; i < this.comments.size(); i++) {
			TribeCommentEntity.Comment c = this.comments.get(i);
			if (null == c) {
				continue;
			}
			if (c.isHot) {
				if (hotPosition == -1) {
					hotPosition = i;
				}
			} else if (commonPosition == -1) {
				commonPosition = i;
			}
		}
	}

	/**
	 * A null argument changes nothing and triggers no refresh.
	 */
	public void addComments(List<TribeCommentEntity.Comment> comments) {
		if (null != comments) {
			this.comments.addAll(comments);
			updateHeaderPositions();
			notifyDataSetChanged();
		}
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	/**
	 * A null list and an empty list both give zero rows.
	 */
	@Override
	public int getCount() {
		if (null != comments && comments.size() > 0) {
			return comments.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view;
		final Holder holder;
		// Inflated without a parent; the Holder is kept as the view tag so recycled views skip the
		// lookups.
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_tribe_comment, null);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
			// A recycled row still shows what its last position set, so the header, reply area and
			// like icon go back to their defaults before binding.
			holder.mLayoutReplyContent.setVisibility(View.GONE);
			holder.mLayoutCommentType.setVisibility(View.GONE);
			// 默认没点过赞
			holder.mTvApproveCount
					.setCompoundDrawablesWithIntrinsicBounds(
							ResourceUtils
									.getDrawable(R.drawable.icon_praise_unenable),
							null, null, null);
		}
		final TribeCommentEntity.Comment comment = comments.get(position);
		// Recorded so the delete listener can tell whether this holder still shows the same
		// position.
		holder.setPosition(position);
		if (null != comment) {
			if (comment.isHot) {
				// A value of -1 means no row owns the hot header yet, so this row claims it; the
				// ordinary branch below works the same way.
				if ((hotPosition == -1) || (hotPosition == position)) {
					hotPosition = position;
					holder.mLayoutCommentType.setVisibility(View.VISIBLE);
					holder.mTvCommentType.setText(ResourceUtils
							.getString(R.string.hot_comment));
				}
			} else {
				if ((commonPosition == -1) || (commonPosition == position)) {
					commonPosition = position;
					holder.mLayoutCommentType.setVisibility(View.VISIBLE);
					holder.mTvCommentType.setText(ResourceUtils
							.getFormattedString(R.string.common_comment_count,
									commentCount));
				}
			}
			ImageLoader.getInstance().displayImage(comment.avatar,
					holder.mIvUserImage);
			// Delete is offered only when the session user's uid string equals the comment's uid.
			if (UserSession.isLoggedIn()
					&& UserSession.getUidString().equals(
					String.valueOf(comment.uid))) {
				holder.mTvDelete.setVisibility(View.VISIBLE);
			} else {
				holder.mTvDelete.setVisibility(View.GONE);
			}
			holder.mTvUserName.setText(comment.userName);
			// A reply shows its target's nickname and the content through the comment_name format;
			// otherwise the content is shown as is.
			if (!StringUtils2.isEmpty(comment.replyNickName)) {
				holder.mTvCommentContent.setText(ResourceUtils
						.getFormattedString(R.string.comment_name,
								comment.replyNickName, comment.content));
			} else {
				holder.mTvCommentContent.setText(comment.content);
			}
			holder.mTvTime.setText(DateUtils.getFriendlyTime(Long
					.valueOf(comment.createTime)));
			holder.mTvApproveCount.setText("" + comment.likesCount);
			// A liked row gets the pink icon, and its click listener is cleared.
			if (comment.hasLiked) {
				holder.mTvApproveCount.setOnClickListener(null);
				holder.mTvApproveCount
						.setCompoundDrawablesWithIntrinsicBounds(
								ResourceUtils
										.getDrawable(R.drawable.icon_praise_pink),
								null, null, null);
			} else {
				// On a logged-in click the request goes out through PraiseUtils and the model's
				// count and flag change at once, so a later rebind shows the row as liked.
				holder.mTvApproveCount.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (UserSession.isLoggedIn()) {
							PraiseUtils.praise(commentType, comment.id, (TextView) view);
							comment.likesCount += 1;
							comment.hasLiked = true;
							((TextView) view).setText(""
									+ comment.likesCount);
						} else {
							DialogUtils.showLoginDialog(context);
						}
					}
				});
			}
			holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position must still match the holder's, since the view may have
                    // been reused for another row; the comment is then read from the list at that
                    // position.
                    if (UserSession.isLoggedIn()
                            && position == holder.getPosition()) {
                        confirmDelete(comments.get(position));
                    }
                }
            });
		}
		return view;
	}

	private void confirmDelete(final TribeCommentEntity.Comment comment) {
		// deleteComment runs only from the dialog's click listener, with the adapter's current
		// commentType.
		DialogUtils.showConfirmDialog(context,
				ResourceUtils.getString(R.string.delete_hint),
				ResourceUtils.getString(R.string.delete_comment_hint),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteComment(comment, commentType);
					}
				});
	}

	private void deleteComment(final TribeCommentEntity.Comment comment,
							   final int type) {
		Map<String, Object> params = new HashMap<>();
		// Login is checked again because the session can end while the dialog is open.
		if (!UserSession.isLoggedIn()) {
			return;
		}
		params.put("uid", UserSession.getUidString());
		params.put("commentId", comment.id);
		params.put("type", type);
		HttpUtils.subscribeWithLifecycle(((RxActivity) context),
				WelsaViaApplication.getInstance().getDaoSession()
						.deleteTribeComment(params),
				new CommonObserver() {
					@SuppressWarnings("unchecked")
					@Override
					public void onNext(Object value) {
						handleEntity((CommonEntity<Object>) value);
					}

					public void handleEntity(CommonEntity<Object> entity) {
						super.onNext(entity);
						if (entity.status) {
							// Removal is by object, not by index, so rows shifted by other changes
							// do not matter. The new count is posted with the type, and header
							// rows are recomputed because the removed row may have owned one.
							comments.remove(comment);
							if (commentCount > 0) {
								commentCount -= 1;
							}
							EventBusUtils.post(new TribeCommentCountEvent(
									commentCount, type));
							updateHeaderPositions();
							notifyDataSetChanged();
						}
					}

					@Override
					public void onError(Throwable e) {
						// On failure the list and the count stay as they were.
						super.onError(e);
						e.printStackTrace();
					}
				});
	}

	/**
	 * Row view cache; position tracks which list index the row was last bound to.
	 */
	class Holder {

		private int position;
		@BindView(R.id.iv_user_avatar)
		public CircleImageView mIvUserImage;
		@BindView(R.id.tv_user_name)
		public TextView mTvUserName;
		@BindView(R.id.tv_comments_content)
		public TextView mTvCommentContent;
		@BindView(R.id.tv_reply_content)
		public TextView mTvReplyContent;
		@BindView(R.id.tv_time)
		public TextView mTvTime;
		@BindView(R.id.tv_approve_count)
		public TextView mTvApproveCount;
		@BindView(R.id.layout_reply_content)
		public RelativeLayout mLayoutReplyContent;
		@BindView(R.id.layout_comment_type)
		public LinearLayout mLayoutCommentType;
		@BindView(R.id.tv_comment_type)
		public TextView mTvCommentType;
		@BindView(R.id.tv_delete)
		public TextView mTvDelete;

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public Holder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
