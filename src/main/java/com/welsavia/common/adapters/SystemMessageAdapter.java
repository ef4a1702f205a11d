package com.welsavia.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.entity.SystemMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for system messages. It keeps its own list and copies incoming items into it.
 */
public class SystemMessageAdapter extends BaseAdapter{
    private Context context;
    private List<SystemMessageEntity> messages;

    public SystemMessageAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();
    }

    /**
     * Unlike appendMessages, a null list here still empties the adapter.
     */
    public void setMessages(List<SystemMessageEntity> messages) {
        this.messages.clear();
        if(null != messages)
            this.messages.addAll(messages);
        this.notifyDataSetChanged();
    }

    public void appendMessages(List<SystemMessageEntity> messages) {
        if (null != messages)
            this.messages.addAll(messages);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int i) {
        // A position past the end gives null. A negative one still throws from get.
        if(messages == null || messages.size() <= 0 || i >= messages.size()){
            return null;
        }
        return messages.get(i);
    }

    /**
     * An index past the end is ignored, but the list still refreshes. A negative index throws.
     */
    public void setMessageRead(boolean read, int i){
        if(messages != null && messages.size() > 0 && messages.size() > i){
            messages.get(i).isRead = read;
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids are not stable across inserts or removals.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // New rows store their holder in the view's tag and recycled rows read it back, so every
        // convertView passed in must come from this method.
        if(null == view){
            view = LayoutInflater.from(context).inflate(R.layout.item_system_message, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.setPosition(i);
        SystemMessageEntity item = messages.get(i);
        if (null != item) {
            if(!StringUtils2.isEmpty(item.content))
                viewHolder.systemContent.setText(item.content);
            else
                viewHolder.systemContent.setText("");
            if(!StringUtils2.isEmpty(item.title))
                viewHolder.systemTitle.setText(item.title);
            else
                viewHolder.systemTitle.setText("");
            if(!StringUtils2.isEmpty(item.createTime))
                viewHolder.systemTime.setText(item.createTime);
            else
                viewHolder.systemTime.setText("");
            setTypeIcon(item.type, viewHolder.systemImg);
            // Unread messages show the red mark; read ones hide it.
            if(item.isRead && viewHolder.getPosition() == i){
                viewHolder.redImg.setVisibility(View.GONE);
            }else if(!item.isRead && viewHolder.getPosition() == i){
                viewHolder.redImg.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Types 4 and 6 share the message icon. Any other value leaves the image unchanged.
     */
    private void setTypeIcon(int type, ImageView systemImg) {
        switch (type) {
            case 1:
                systemImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.msg_broadcast_icon));
                break;
            case 2:
                systemImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.msg_activity_icon));
                break;
            case 3:
                systemImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.msg_exchange_icon));
                break;
            case 4:
                systemImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.msg_message_icon));
                break;
            case 5:
                systemImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.msg_welfare_icon));
                break;
            case 6:
                systemImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.msg_message_icon));
                break;
            case 7:
                systemImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.msg_feed_back_icon));
                break;
        }
    }

    class ViewHolder {
        @BindView(R.id.system_content)
        TextView systemContent;
        @BindView(R.id.system_img)
        ImageView systemImg;
        @BindView(R.id.system_title)
        TextView systemTitle;
        @BindView(R.id.system_time)
        TextView systemTime;
        @BindView(R.id.red_img)
        ImageView redImg;

        private int position;

        /**
         * Stores the position this row was last bound to.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
