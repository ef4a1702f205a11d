/*
 * Shows a read-only grid of artwork files with no add cell. Type "1" files are drawn from their
 * url, and every other file gets a fixed placeholder chosen by its type. The list given to the
 * constructor is kept and refilled in place by replaceItems.
 */
package com.welsavia.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.modules.require.entity.FileArtworkEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ContributePreviewAdapter extends BaseAdapter {
    private Context context;
    private List<FileArtworkEntity> items;
    private LayoutInflater inflater;

    public ContributePreviewAdapter(Context context, List<FileArtworkEntity> fileArtworkEntityList) {
        this.context = context;
        items = fileArtworkEntityList;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Clears before copying, so a null argument leaves the grid empty, whereas
     * ContributeAdapter.replaceFiles keeps the old files in that case.
     */
    public void replaceItems(List<FileArtworkEntity> fileArtworkEntityList) {
        items.clear();
        if (null != fileArtworkEntityList) {
            items.addAll(fileArtworkEntityList);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Zero for a null or empty list, otherwise the item count.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (items != null && items.size() > 0) {
            count = items.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hold hold;
        if (convertView == null) {
            // Views are inflated once and reused; the Hold stored as the tag saves looking up the
            // image view again.
            convertView = inflater.inflate(R.layout.item_contribute_preview, null);
            hold = new Hold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (Hold) convertView.getTag();
        }
        FileArtworkEntity fileArtwork = items.get(position);
        if (null != fileArtwork) {
            // "2" and "3" each get their own placeholder drawable, and any other type gets a
            // third, so a type of "4" looks the same as an unknown type.
            if (fileArtwork.type.equals("1")) {
                ImageLoader.getInstance().displayImage(fileArtwork.url, hold.mIvProductImage);
            } else if (fileArtwork.type.equals("2")) {
                hold.mIvProductImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.default_image_vedio));

            } else if (fileArtwork.type.equals("3")) {
                hold.mIvProductImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.default_image_music));

            } else {

                hold.mIvProductImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.default_image_word));

            }
        }
        return convertView;
    }

    class Hold {
        @BindView(R.id.iv_products)
        public ImageView mIvProductImage;

        public Hold(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
