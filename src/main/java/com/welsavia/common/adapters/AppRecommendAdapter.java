/*
 * Backs a ListView of recommended apps. Each row shows a rounded icon, the name, a description, a
 * formatted users-and-size line, and a download button whose label reflects progress. setApps and
 * appendApps copy rows into an owned list. setDownloadState records a single tracked app id with
 * its state and then redraws. In getView the tracked row shows a label for that state and every
 * other row shows the plain download label. A tap on the button passes the row index to the
 * download listener.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.entity.AppRecommendEntity;

import java.util.ArrayList;
import java.util.List;

public class AppRecommendAdapter extends BaseAdapter {

    private List<AppRecommendEntity> apps;
    private Context context;
    /**
     * Id of the one app whose download state is shown. Only one app is tracked at a time.
     */
    private String selectedId;
    /**
     * Stays -1 until set. The labels chosen in getView read 0 as downloading, 1 as complete and 2
     * as failed. Any other value shows the plain download label.
     */
    private int downloadState = -1;

    public AppRecommendAdapter(Context context) {
        this.context = context;
        this.apps = new ArrayList<AppRecommendEntity>();
    }

    private OnDownloadClickListener downloadListener;

    public void setDownloadListener(OnDownloadClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setApps(List<AppRecommendEntity> apps) {
        if (apps != null) {
            this.apps.clear();
            this.apps.addAll(apps);
        }
        notifyDataSetChanged();
    }

    public void appendApps(List<AppRecommendEntity> apps) {
        if (apps != null) {
            this.apps.addAll(apps);
        }
        notifyDataSetChanged();
    }

    /**
     * Passing a new id moves the tracked state to that app. The previously tracked row goes back
     * to the plain label on the redraw.
     */
    public void setDownloadState(String id, int state) {
        this.selectedId = id;
        this.downloadState = state;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps != null ? apps.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_app_recommend, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setPosition(position);
        AppRecommendEntity entity = apps.get(position);
        if (entity != null) {

            // Loads the cover into the icon with a corner value of 10, as
            // GlideImageUtils.displayRound interprets it.
            GlideImageUtils.displayRound(holder.mImg, entity.cover, 10);

            if(!StringUtils2.isEmpty(entity.name)){
                holder.mName.setText(entity.name);
            } else {
                holder.mName.setText("");
            }

            if(!StringUtils2.isEmpty(entity.content)){
                holder.mDesc.setText(entity.content);
            } else {
                holder.mDesc.setText("");
            }

            // Fills the app_usecount_size format string with the user count first and the size
            // second.
            holder.mCountSize.setText(ResourceUtils.getFormattedString(R.string.app_usecount_size , entity.appUsers , entity.appSize));

            if(entity.isDownLoading && holder.getPosition() == position){
                holder.mDownLoadBtn.setText(ResourceUtils.getString(R.string.down_loading_title));
            }else {
                holder.mDownLoadBtn.setText(ResourceUtils.getString(R.string.down_load_title));
            }

            // Example: after setDownloadState("42", 1), the row with id "42" shows the complete
            // label and every other row shows the plain download label. entity.id must be
            // non-null, because equals is called on it.
            if (selectedId != null && entity.id.equals(selectedId) && holder.getPosition() == position ) {
                if (downloadState == 0) {
                    holder.mDownLoadBtn.setText(ResourceUtils.getString(R.string.down_loading_title));
                } else if (downloadState == 1) {
                    holder.mDownLoadBtn.setText(ResourceUtils.getString(R.string.down_load_complete_title));
                } else  if(downloadState == 2){
                    holder.mDownLoadBtn.setText(ResourceUtils.getString(R.string.down_load_fail_title));
                }else {
                    holder.mDownLoadBtn.setText(ResourceUtils.getString(R.string.down_load_title));
                }
            } else {
                holder.mDownLoadBtn.setText(ResourceUtils.getString(R.string.down_load_title));
            }
        }

        // The listener is reattached on each bind so the captured position matches the row. It is
        // called without a null check, so setDownloadListener must run before any button is
        // tapped.
        holder.mDownLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadListener.onDownloadClick(position);
            }
        });

        return view;
    }

    /**
     * ButterKnife fills the annotated fields in the constructor. position records the index last
     * bound to this row.
     */
    public class ViewHolder {
        @BindView(R.id.app_img)
        ImageView mImg;
        @BindView(R.id.app_name)
        TextView mName;
        @BindView(R.id.app_use_cont)
        TextView mCountSize;
        @BindView(R.id.app_desc)
        TextView mDesc;
        @BindView(R.id.app_download_btn)
        public Button mDownLoadBtn;

        private int position;

        public ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnDownloadClickListener {
        void onDownloadClick(int index);
    }

}
