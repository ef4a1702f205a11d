/*
 * Shows a swipeable gallery of stills for one content id, opened at the position and total count
 * passed in the launching Intent. After the layout is ready, loadPhotos fetches the list and hands
 * it to a MoviePhotoPagerAdapter. Page changes then move currentPosition, which updatePhotoInfo
 * turns into currentPhoto and uses to set the title and like icon. The like button and download
 * button both act on currentPhoto. Downloads run on a worker thread that posts the saved path back
 * through handler. Leaving by the header back button or the system back key returns the position
 * and like state to the caller.
 */
package com.welsavia.modules.prefeture;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.adapters.MoviePhotoPagerAdapter;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ImageUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.AppConfig;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.MoviePhotoEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalPhotoDetailActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager pager;
    @BindView(R.id.gallery_img_like)
    ImageView likeImg;
    @BindView(R.id.gallery_title)
    TextView galleryTitle;
    @BindView(R.id.down_load)
    ImageView downLoad;
    @BindView(R.id.loading)
    ProgressBar spinner;

    /**
     * Zero-based index of the shown page. It picks currentPhoto out of photoList and is returned
     * to the caller on exit.
     */
    private int currentPosition;
    /**
     * Total count from the Intent. It appears in the header text and is sent as the request size
     * in loadPhotos.
     */
    private int photoCount;
    private String contentId;
    /**
     * Sent as the page argument of the photo request; nothing in this class changes it.
     */
    private int pageNumber = 1;
    private MoviePhotoPagerAdapter adapter;
    private List<MoviePhotoEntity> photoList;
    /**
     * The photo that the like button and download act on. It stays null until a successful load
     * runs updatePhotoInfo.
     */
    private MoviePhotoEntity currentPhoto;
    /**
     * Set to null on exit, so a download that finishes later has nowhere to post its result.
     */
    private Handler handler;
    private Thread thread;
    /**
     * Becomes true once the adapter reports that an image has loaded, and gates the download
     * button.
     */
    private boolean canDownload;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_gallery;
    }

    @Override
    public void initBeforeContent() {
        super.initBeforeContent();
        Intent intent = getIntent();
        photoList = new ArrayList<>();
        contentId = intent.getStringExtra("intent_key_contentId");
        // The default of 1 applies when the caller passes no position. The value is used as a
        // zero-based page index.
        currentPosition = intent.getIntExtra("intent_gallery_position", 1);
        photoCount = intent.getIntExtra("intent_photo_count", 0);
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        // The header shows a one-based page number. For example, index 2 with 10 photos formats 3
        // and 10 into gallery_count.
        setHeaderTitle(ResourceUtils.getFormattedString(R.string.gallery_count, currentPosition + 1, photoCount));
        setHeaderActionVisible(false);
        setHeaderBackgroundColor(ResourceUtils.getColor(R.color.normalWhite));
        setHeaderTitleColor(ResourceUtils.getColor(R.color.black));
        setHeaderBackIcon(ResourceUtils.getDrawable(R.drawable.return_white_btn));
        setHeaderShadowVisible(true);
        setStatusBarColor(ResourceUtils.getColor(R.color.black));
        // Receives the saved file path from the download thread
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Skips the scan and toast when the download produced no path.
                if (msg.obj != null) {
                    String filePath = (String) msg.obj;
                    if (!TextUtils.isEmpty(filePath)) {
                        ImageUtils.scanMediaFile(filePath, PersonalPhotoDetailActivity.this);
                        showToast("保存成功");
                    }
                }
                return false;
            }
        });
        // Downloading is only allowed once the adapter reports a loaded image
        imageReadyListener = new MoviePhotoPagerAdapter.OnImageLoadedListener() {
            @Override
            public void onImageLoaded() {
                canDownload = true;
            }
        };
        // Runs last so that imageReadyListener is already set when the adapter that uses it is
        // built.
        loadPhotos();
    }

    /**
     * Downloads currentPhoto.bigImage off the main thread into AppConfig.IMAGE_DIR, naming the
     * file after the current time in milliseconds. It then posts the returned path to handler,
     * which delivers it on the looper of the thread that created it in initAfterContent.
     */
    private void downloadPhoto() {
        thread =new Thread(new Runnable() {
            @Override
            public void run() {
                // currentPhoto is read when the worker runs, not at click time, so a page change
                // before the thread starts downloads the newer page.
                if(currentPhoto != null){
                    String filePath = ImageUtils.downloadImage(currentPhoto.bigImage,
                            AppConfig.IMAGE_DIR, System.currentTimeMillis() + "");
                    Message message = new Message();
                    message.obj = filePath;
                    // Copies the field first because finishWithResult can set it to null on the
                    // main thread; the local copy keeps the null check and the send on the same
                    // object.
                    Handler target = handler;
                    if(target != null){
                        target.sendMessage(message);
                    }
                }
            }
        });

        thread.start();
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        // The header back button returns the result the same way as the system back key.
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        likeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests get the login dialog. Logged-in users toggle the like based on the
                // photo's current hasLiked, and nothing happens before the first load sets
                // currentPhoto.
                if(UserSession.isLoggedIn()){
                    if(currentPhoto != null){
                        if(currentPhoto.hasLiked){
                            unlikePhoto();
                        }else {
                            likePhoto();
                        }
                    }
                }else {
                    DialogUtils.showLoginDialog(PersonalPhotoDetailActivity.this);
                }
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with the pager before updatePhotoInfo reads it.
                currentPosition = position;
                setHeaderTitle(ResourceUtils.getFormattedString(R.string.gallery_count, position + 1, photoCount));
                updatePhotoInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before any image has loaded are ignored.
                if(canDownload){
                    downloadPhoto();
                }
            }
        });
    }

    /**
     * Reads photoList at currentPosition into currentPhoto, then shows its name (blank when empty)
     * and its like state. currentPosition must be a valid index of photoList. A null or empty list
     * only logs an error and leaves currentPhoto as it was.
     */
    private void updatePhotoInfo(){
        if(photoList != null && photoList.size() > 0){
            currentPhoto = photoList.get(currentPosition);
            if(currentPhoto != null){
                if (!TextUtils.isEmpty(currentPhoto.name) && currentPhoto.name.length() > 0) {
                    galleryTitle.setText(currentPhoto.name);
                } else {
                    galleryTitle.setText("");
                }

                if(currentPhoto.hasLiked){
                    likeImg.setImageResource(R.drawable.movie_praise_like_icon_selected);
                }else {
                    likeImg.setImageResource(R.drawable.movie_praise_like_icon);
                }
            }
        }else {
            Logger.error("photo...detail...", "entities is null");
        }
    }

    /**
     * Sends a like for currentPhoto along with the user id. The observer works on the photo
     * captured at click time, so a reply that arrives after a swipe still updates the right
     * entity.
     */
    private void likePhoto(){
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getUidString());
        if(currentPhoto != null){
            final MoviePhotoEntity photo = currentPhoto;
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getHistoryDao().likeStills(
                    contentId, currentPhoto.id, params), new CommonObserver<CommonEntity<Object>>() {
                @Override
                public void onNext(CommonEntity<Object> response) {
                    handleLikeResponse(response);
                }

                void handleLikeResponse(CommonEntity<Object> entity){
                    super.onNext(entity);
                    if(entity.status){
                        // Redraws the icon only if that photo is still shown. The flag is set
                        // either way, so swiping back to the photo shows it as liked.
                        if(photo == currentPhoto){
                            likeImg.setImageResource(R.drawable.movie_praise_like_icon_selected);
                        }
                        photo.hasLiked = true;
                    }else {
                        showToast(entity.msg);
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Mirrors likePhoto, calling unlikeStills and clearing hasLiked on success.
     */
    private void unlikePhoto(){
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getUidString());
        if(currentPhoto != null){
            final MoviePhotoEntity photo = currentPhoto;
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getHistoryDao().unlikeStills(
                    contentId, currentPhoto.id, params), new CommonObserver<CommonEntity<Object>>() {
                @Override
                public void onNext(CommonEntity<Object> response) {
                    handleLikeResponse(response);
                }

                void handleLikeResponse(CommonEntity<Object> entity){
                    super.onNext(entity);
                    if(entity.status){
                        if(photo == currentPhoto){
                            likeImg.setImageResource(R.drawable.movie_praise_like_icon);
                        }
                        photo.hasLiked = false;
                    }else {
                        showToast(entity.msg);
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Requests photoCount stills for contentId at pageNumber for the current user. On success, the
     * reply becomes the new photoList.
     */
    private void loadPhotos(){
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getHistoryDao().getCharacterStills(
                contentId, photoCount, pageNumber, UserSession.getUidString()), new CommonObserver<CommonEntity<List<MoviePhotoEntity>>>() {
            @Override
            public void onNext(CommonEntity<List<MoviePhotoEntity>> response) {
                handlePhotosResponse(response);
            }

            void handlePhotosResponse(CommonEntity<List<MoviePhotoEntity>> response){
                super.onNext(response);
                if(response.status){
                    photoList = response.data;
                    // The first success creates the adapter, jumps to the launch position and
                    // attaches the image-loaded listener. Later successes only swap the adapter's
                    // data.
                    if(adapter == null){
                        adapter = new MoviePhotoPagerAdapter(photoList,
                            PersonalPhotoDetailActivity.this, spinner);
                        pager.setAdapter(adapter);
                        pager.setCurrentItem(currentPosition);
                        adapter.setListener(imageReadyListener);
                    }else {
                        adapter.replacePhotos(response.data);
                    }
                    // Fills currentPhoto and the title from the reply directly, rather than
                    // waiting for a page change event.
                    updatePhotoInfo();
                }else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Assigned in initAfterContent and handed to the adapter when loadPhotos first builds it.
     */
    private MoviePhotoPagerAdapter.OnImageLoadedListener imageReadyListener;

    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * Returns result code 12 with the current position and, when a photo is loaded, its like
     * state. It then drops pending messages and the handler, so a running download cannot post to
     * a finished screen.
     */
    private void finishWithResult(){
        Intent intent = new Intent();

        if(currentPhoto != null){
            intent.putExtra("intent_photo_has_like", currentPhoto.hasLiked);
        }

        intent.putExtra("intent_photo_like_position", currentPosition);
        setResult(12, intent);
        if(handler != null){
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
            handler = null;
            thread = null;
        }
        finish();
    }
}
