/*
 * Backs a grid of artwork files followed by one trailing add cell, working directly on the list
 * the caller passes in. Callers change that list through addFile, removeFile and replaceFiles, and
 * each of these refreshes the views. getView draws each file cell with a status caption, an image
 * and a delete icon, and draws the last cell with the add drawable. Tapping a delete icon sends a
 * delete request for that artwork on an IO thread and passes the response, on the main thread, to
 * a DeleteArtworkSubscriber that holds this adapter.
 */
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
import com.welsavia.api.ApiClient;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.modules.require.entity.FileArtworkEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContributeAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor's list, kept by reference and changed in place, so the caller, getFileList
     * and getAllFiles all see the same items.
     */
    public List<FileArtworkEntity> fileList;
    private LayoutInflater inflater;


    public List<FileArtworkEntity> getFileList() {
        return fileList;
    }

    public ContributeAdapter(Context context, List<FileArtworkEntity> list) {
        this.context = context;
        fileList = list;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Always one more than the file count, for the add cell: three files give 4, with positions 0
     * to 2 as files and 3 as the add cell; a null or empty list gives 1, the add cell alone.
     */
    @Override
    public int getCount() {
        int count = 1;
        if (fileList != null && fileList.size() > 0) {
            count = fileList.size() + 1;
        }

        return count;
    }

    public void addFile(FileArtworkEntity fileArtworkEntity) {
        // getCount() - 1 equals the list size, so the file goes to the end, just before the add
        // cell; with two files it is inserted at index 2.
        fileList.add(getCount() - 1, fileArtworkEntity);
        this.notifyDataSetChanged();
    }

    public void removeFile(FileArtworkEntity fileArtworkEntity) {
        fileList.remove(fileArtworkEntity);
        this.notifyDataSetChanged();
    }

    public void replaceFiles(List<FileArtworkEntity> fileArtworkList) {
        // A null list is ignored and the current files stay; otherwise the held list is refilled
        // in place rather than replaced by the argument.
        if (null != fileArtworkList) {
            fileList.clear();
            fileList.addAll(fileArtworkList);
            this.notifyDataSetChanged();

        }
    }

    /**
     * Valid only for file positions; the add cell's position equals the list size, one past the
     * last index.
     */
    @Override
    public Object getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<FileArtworkEntity> getAllFiles() {
        return fileList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contribute, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            // A recycled view may have shown a file, so the delete icon and image are reset before
            // binding.
            holder.mIvDeleteIcon.setVisibility(View.GONE);
            holder.mIvProducts.setImageDrawable(ResourceUtils.getDrawable(R.drawable.service_increase_btn));
        }

        // The last cell is the "add" button
        if (position == getCount() - 1) {
            holder.mIvDeleteIcon.setVisibility(View.GONE);
            holder.upload_toast.setVisibility(View.GONE);
            holder.mIvProducts.setImageDrawable(ResourceUtils.getDrawable(R.drawable.service_increase_btn));
        } else {
            final FileArtworkEntity fileArtworkEntity = fileList.get(position);
            if (null != fileArtworkEntity) {
                holder.mIvDeleteIcon.setTag(fileArtworkEntity);
                holder.mIvDeleteIcon.setVisibility(View.VISIBLE);

                // Status 0 hides the caption with INVISIBLE, which keeps its space; any other
                // status shows it over a background set to alpha 99 of 255.
                if (fileArtworkEntity.fileStatus == 0) {

                    holder.upload_toast.setVisibility(View.INVISIBLE);

                }else{
                    holder.upload_toast.getBackground().setAlpha(99);
                    holder.upload_toast.setVisibility(View.VISIBLE);

                }
                // Statuses 1 and 2 share one caption and status 3 shows another; any other
                // non-zero status keeps whatever text the recycled view last had.
                if(fileArtworkEntity.fileStatus == 1){
                    holder.upload_toast.setText("等待上传");
                }
                if(fileArtworkEntity.fileStatus == 2){
                    holder.upload_toast.setText("等待上传");

                }
                if(fileArtworkEntity.fileStatus == 3){

                    holder.upload_toast.setText("上传完成");


                }
                // Only a status 1 file of type "1" loads from url; every other file loads its
                // cover.
                if (fileArtworkEntity.fileStatus == 1 && fileArtworkEntity.type.equals("1")) {
                    ImageLoader.getInstance().displayImage(fileArtworkEntity.url, holder.mIvProducts);
                } else {
                    ImageLoader.getInstance().displayImage(fileArtworkEntity.cover, holder.mIvProducts);

                }
                // The entity is captured on each bind, so a recycled view always deletes the file
                // it currently shows.
                holder.mIvDeleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View deleteView) {
                        deleteArtwork(fileArtworkEntity);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Sends the current user's uid with the artwork id; the request runs on the IO scheduler and
     * its result reaches the subscriber on the main thread. The local list is not changed here.
     */
    final void deleteArtwork(final FileArtworkEntity artwork) {
        Map<String, Object> uploadParams = new HashMap<>();
        uploadParams.put("uid", UserManager.getCurrentUser().uid);
        ApiClient.getInstance().getService().deleteFileArtwork(artwork.id, uploadParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteArtworkSubscriber(this));
    }

    class Holder {
        @BindView(R.id.iv_contribute_product)
        public ImageView mIvProducts;
        @BindView(R.id.iv_contribute_delete_icon)
        public ImageView mIvDeleteIcon;
        @BindView(R.id.upload_toast)
        public TextView upload_toast;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
