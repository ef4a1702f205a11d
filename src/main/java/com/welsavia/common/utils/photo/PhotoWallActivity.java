/*
 * Lets the user pick photos from a three-column grid of local images and returns the choice
 * through an event bus. The PhotoConfig extra, read before the content is set, supplies the
 * selection limit and single or multi mode to PhotoWallAdapter. The adapter calls back into
 * openCamera and updateSelectedCount. Photos returned through onActivityResult are inserted into
 * the adapter, and drags move items. Pressing the header action posts a PhotoSelectEvent with the
 * adapter's selection and finishes.
 */
package com.welsavia.common.utils.photo;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.event.PhotoSelectEvent;
import com.welsavia.common.utils.CameraUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ImageUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.views.AutoRecyclerItemDecoration;
import com.welsavia.entity.PhotoEntity;
import com.welsavia.modules.base.BaseActivity;

public class PhotoWallActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;


    private PhotoConfig photoConfig;
    private PhotoWallAdapter adapter;


    @Override
    public void initBeforeContent() {
        // The extra must be present: initAfterContent and updateSelectedCount read photoConfig
        // without a null check.
        photoConfig = (PhotoConfig) getIntent().getSerializableExtra("photo_config");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_wall;
    }

    @Override
    public void initAfterContent() {
        setHeaderTitle(ResourceUtils.getString(R.string.photo_gallery));
        getHeaderAction().setVisibility(View.VISIBLE);
        // Shows a zero count before the adapter exists; the adapter calls this again on each
        // selection change.
        updateSelectedCount(0);

        mRecyclerView.addItemDecoration(new AutoRecyclerItemDecoration(3, 8, false));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoWallAdapter(this, ImageUtils.queryLocalImages(this));
        // The limit and mode must be set before any tap, because the adapter's tap handler reads
        // them; single mode is the negation of multiMode.
        adapter.setSelectLimit(photoConfig.getSelectLimit());
        adapter.setSingleMode(!photoConfig.isMultiMode());
        mRecyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ItemDragCallback()).attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void bindClickListeners() {
        getHeaderAction().setOnClickListener(this);
        getHeaderBackImg().setOnClickListener(this);
    }

    /**
     * [打开相机]
     */
    public void openCamera() {
        CameraUtils.openCamera(this);
    }

    public void updateSelectedCount(int count) {
        // Fills the string's two arguments with the count and the configured limit, so with 2
        // chosen and a limit of 9 they are 2 and 9.
        getHeaderAction().setText(ResourceUtils.getFormattedString(R.string.choose_photo_count_info, count, photoConfig.getSelectLimit()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_img:
                finish();
                break;
            case R.id.header_action:
                // getSelectedPhotos returns null when nothing is selected, so the posted event may
                // carry null.
                EventBusUtils.post(new PhotoSelectEvent(adapter.getSelectedPhotos()));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path;
        Uri uri;
        switch (requestCode) {
            // For request code 0 the path from ImageUtils is added only when it is non-empty;
            // addPhoto puts it right after the camera tile, at index 1.
            case 0:
                path = ImageUtils.handleImagePickResult(this, requestCode, resultCode, data);
                if (!StringUtils2.isEmpty(path)) {
                    adapter.addPhoto(new PhotoEntity(path));
                }
                break;
            case 3:
                // For request code 3 the path is resolved from the returned Uri; when data holds
                // no Uri, the method returns before reaching super.
                if (data != null) {
                    uri = data.getData();
                    if (uri != null) {
                        path = ImageUtils.getRealPathFromUri(getApplicationContext(), uri);
                        adapter.addPhoto(new PhotoEntity(path));
                        break;
                    }
                    return;
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    class ItemDragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            int swipeFlags;
            // All four drag directions let items move across both rows and columns of the grid;
            // swipes are allowed toward start and end.
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            adapter.movePhoto(fromPosition, toPosition);
            // Returning true tells ItemTouchHelper the move was applied, so the drag continues
            // from the new position.
            return true;
        }

        /**
         * 滑动事件
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            int position = viewHolder.getAdapterPosition();
            adapter.removePhoto(position);
        }
    }
}
