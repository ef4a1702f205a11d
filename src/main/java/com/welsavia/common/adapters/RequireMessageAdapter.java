/*
 * Shows message rows built from the item_require_message layout: avatar, name, formatted time,
 * title, content and an optional contact phone. Depending on the message's state string, a row
 * also shows accept and refuse buttons or a status line. getView resets the recycled parts of a
 * row, binds the message, and delegates the state-driven views to updateStatusViews. It then
 * attaches click listeners built from the adapter and the bound message. updateRequireState posts
 * a new state to the server through AppConfig's API with RxJava and passes the result to a
 * RequireStateSubscriber built with this adapter. The message list is the caller's list and is
 * mutated in place by setMessages and addMessages.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.DateUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.config.AppConfig;
import com.welsavia.entity.MessageListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequireMessageAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference from the constructor, so setMessages and addMessages change the caller's
     * list too.
     */
    private List<MessageListEntity.MessageEntity> messages;

    public RequireMessageAdapter(Context context, ArrayList<MessageListEntity.MessageEntity> messages) {
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clears first, then copies; a null argument leaves no rows and still redraws.
     */
    public void setMessages(List<MessageListEntity.MessageEntity> messages) {
        this.messages.clear();
        if (messages != null) {
            this.messages.addAll(messages);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Null is ignored without a redraw; otherwise the page is appended after the current rows.
     */
    public void addMessages(List<MessageListEntity.MessageEntity> messages) {
        if (messages != null) {
            this.messages.addAll(messages);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Replaces the rows with a page of messages (see setMessages).
     */
    public void setData(List<? extends MessageListEntity.MessageEntity> items) {
        setMessages(items == null ? null : new ArrayList<MessageListEntity.MessageEntity>(items));
    }

    /**
     * Copies a list of any MessageEntity subtype into a new ArrayList so it matches addMessages'
     * parameter type; null passes through and is ignored.
     */
    public void add(List<? extends MessageListEntity.MessageEntity> items) {
        addMessages(items == null ? null : new ArrayList<MessageListEntity.MessageEntity>(items));
    }

    @Override
    public int getCount() {
        // Returns 0 for both a null and an empty list.
        return messages != null && messages.size() > 0 ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hold hold = null;
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_require_message, null);
            hold = new Hold(view);
            view.setTag(hold);
        } else {
            view = convertView;
            hold = (Hold)view.getTag();
            // updateStatusViews only sets what a given state needs, so every view it may touch is
            // reset here first. Without this, a row recycled from state "12" and reused for state
            // "8" would still show the accept and refuse buttons.
            hold.mTvPhone.setVisibility(View.GONE);
            hold.mLayoutReplyInfo.setVisibility(View.GONE);
            hold.mTvAcceptInfo.setBackgroundColor(ResourceUtils.getColor(R.color.normalWhite));
            hold.mTvRefuseInfo.setBackgroundColor(ResourceUtils.getColor(R.color.normalWhite));
            hold.mTvAcceptInfo.setVisibility(View.GONE);
            hold.mTvRefuseInfo.setVisibility(View.GONE);
            hold.mTvRequireStatus.setText("");
        }
        MessageListEntity.MessageEntity message = messages.get(position);
        // Logs the whole message on every bind, before the null check below.
        Log.i("RequireMessageAdapter", "数据:" + message.toString());
        if (message!=null) {
            //设置标签内容
            ImageLoader.getInstance().displayImage(message.avatar, hold.mIvImage);
            hold.mTvName.setText(message.nickName);
            try {
                // createTime is parsed as a long. On a parse failure the time text is cleared.
                hold.mTvTime.setText(DateUtils.formatTime(Long.valueOf(message.createTime)));
            } catch (Exception e) {
                hold.mTvTime.setText("");
                Log.i("RequireMessageAdapter", "createTime: " + message.createTime, e);
            }
            hold.mTvMessageType.setText(message.title);
            hold.mTvMessageDesc.setText(message.content);
            // The reply area is shown only for a state that StringUtils2 does not treat as empty.
            if (!StringUtils2.isEmpty(message.state)) {
                hold.mLayoutReplyInfo.setVisibility(View.VISIBLE);
            } else {
                hold.mLayoutReplyInfo.setVisibility(View.GONE);
            }
            updateStatusViews(message.state,hold.mTvRequireStatus,hold.mTvAcceptInfo,hold.mTvRefuseInfo);
            if (!StringUtils2.isEmpty(message.mobile)) {
                hold.mTvPhone.setVisibility(View.VISIBLE);
                // The phone line is filled through the contact_info format string and shown only
                // when a mobile value is present.
                hold.mTvPhone.setText(ResourceUtils.getString(R.string.contact_info,message.mobile));
            } else {
                hold.mTvPhone.setVisibility(View.GONE);
            }
            // New listeners are made on every bind, so a recycled row's buttons and avatar always
            // act on the message now at this position.
            hold.mTvAcceptInfo.setOnClickListener(new AcceptInfoClickListener(this, message));
            hold.mTvRefuseInfo.setOnClickListener(new RefuseInfoClickListener(this, message));
            hold.mIvImage.setOnClickListener(new MessageAvatarClickListener(this, message));
        }
        return view;
    }

    //根据消息状态，更新界面内容
    private void updateStatusViews(String status,TextView mTvRequireStatus,TextView mTvAcceptInfo,TextView mTvRefuseInfo){
        if (status != null && !"".equals(status)) {
            if (status.equals("2")) {
                mTvAcceptInfo.setVisibility(View.VISIBLE);
                mTvAcceptInfo.setBackgroundColor(ResourceUtils.getColor(R.color.yellow));
                mTvAcceptInfo.setText(ResourceUtils.getString(R.string.accept_invited));
                mTvRefuseInfo.setVisibility(View.VISIBLE);
                mTvRefuseInfo.setBackgroundColor(ResourceUtils.getColor(R.color.normalBlack));
                mTvRefuseInfo.setText(ResourceUtils.getString(R.string.refuse_invited));
            } else if (status.equals("8")){
                mTvRequireStatus.setText(ResourceUtils.getString(R.string.has_agree_invited));
            } else if (status.equals("9")) {
                mTvRequireStatus.setText(ResourceUtils.getString(R.string.has_refuse_invited));
            } else if (status.equals("10")){
                mTvRequireStatus.setText(ResourceUtils.getString(R.string.has_agree));
            } else if (status.equals("11")){
                mTvRequireStatus.setText(ResourceUtils.getString(R.string.has_refuse));
            } else if (status.equals("12")){
                mTvAcceptInfo.setVisibility(View.VISIBLE);
                mTvAcceptInfo.setBackgroundColor(ResourceUtils.getColor(R.color.yellow));
                mTvAcceptInfo.setText(ResourceUtils.getString(R.string.agree));
                mTvRefuseInfo.setVisibility(View.VISIBLE);
                mTvRefuseInfo.setBackgroundColor(ResourceUtils.getColor(R.color.normalBlack));
                mTvRefuseInfo.setText(ResourceUtils.getString(R.string.refuse));
            }else if (status.equals("14")){
                mTvAcceptInfo.setVisibility(View.VISIBLE);
                mTvAcceptInfo.setBackgroundColor(ResourceUtils.getColor(R.color.yellow));
                mTvAcceptInfo.setText(ResourceUtils.getString(R.string.has_confirm_draft));
                mTvRefuseInfo.setVisibility(View.GONE);
            }else if (status.equals("17")){
                mTvAcceptInfo.setVisibility(View.VISIBLE);
                mTvAcceptInfo.setBackgroundColor(ResourceUtils.getColor(R.color.yellow));
                mTvAcceptInfo.setText(ResourceUtils.getString(R.string.has_complete_draft));
                mTvRefuseInfo.setVisibility(View.GONE);
            }else if (status.equals("18")){
                mTvAcceptInfo.setVisibility(View.VISIBLE);
                mTvAcceptInfo.setBackgroundColor(ResourceUtils.getColor(R.color.yellow));
                mTvAcceptInfo.setText("评价");
                mTvRefuseInfo.setVisibility(View.GONE);
            }else if (status.equals("19")){
                mTvRequireStatus.setText(ResourceUtils.getString(R.string.has_comment));
            }else if (status.equals("24")){
                mTvRequireStatus.setText(ResourceUtils.getString(R.string.has_draft));
            }
        }
    }

    //调用接口，更新求稿状态
    final void updateRequireState(String id,String orderId,String state) {
        // Sends the current user's uid (as a string), the message id and the new state as request
        // parameters.
        Map paramMap = new HashMap<>();
        paramMap.put("uid", "" + UserManager.getInstance().uid);
        paramMap.put("id", id);
        paramMap.put("state", state);
        AppConfig.getInstance().getApi().updateRequire(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequireStateSubscriber(this));
    }

    class Hold {

        @BindView(R.id.iv_image)
        public CircleImageView mIvImage;

        @BindView(R.id.tv_name)
        public TextView mTvName;

        @BindView(R.id.tv_time)
        public TextView mTvTime;

        @BindView(R.id.tv_message_type)
        public TextView mTvMessageType;

        @BindView(R.id.tv_phone)
        public TextView mTvPhone;

        @BindView(R.id.tv_message_desc)
        public TextView mTvMessageDesc;

        @BindView(R.id.tv_accept_info)
        public TextView mTvAcceptInfo;

        @BindView(R.id.tv_refuse_info)
        public TextView mTvRefuseInfo;

        @BindView(R.id.layout_reply_info)
        public LinearLayout mLayoutReplyInfo;

        @BindView(R.id.tv_require_status)
        public TextView mTvRequireStatus;

        public Hold(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
