/*
 * Shows a swipeable pager of news photos fetched for one content id, lets a logged-in user like or
 * unlike the visible photo, and saves its large image to the device. Intent extras supply the id,
 * start position and count, loadPhotos fills the list and the pager adapter, and every page change
 * goes through updatePhotoInfo, which sets currentPhoto. The like, save and result paths all read
 * currentPhoto. Saving runs on a worker thread that posts the file path back through the handler.
 * finishWithResult returns the visible photo's like state and position with result code 12.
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

public class NewsPhotoDetailActivity extends BaseActivity {

    /**
     * Starts empty, so updatePhotoInfo does nothing until loadPhotos replaces this with the
     * response list.
     */
    private List<MoviePhotoEntity> photoList;
    /**
     * Total photo count from the caller. It is both the size asked of getNewsPhotos and the
     * denominator of the header, e.g. position 0 with 12 photos shows 1 and 12.
     */
    private int photoCount;
    /**
     * Only assigned here, so every request asks for page 1.
     */
    private int page = 1;
    /**
     * Zero-based pager index. It is copied into the result intent so the caller can update the
     * same item.
     */
    private int currentPosition;
    private String contentId;
    private MoviePhotoPagerAdapter adapter;
    private MoviePhotoEntity currentPhoto;
    /**
     * Set to null in finishWithResult. After that, a running save thread finds no handler and
     * sends nothing.
     */
    private Handler handler;
    private Thread saveThread;
    /**
     * Set true by the adapter's load callback and never cleared, so one finished image load
     * enables the download button for every page.
     */
    private boolean photoReady;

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

    private MoviePhotoPagerAdapter.OnImageLoadedListener pageListener;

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
        // Falls back to 1 when the caller passes no position.
        currentPosition = intent.getIntExtra("intent_gallery_position", 1);
        photoCount = intent.getIntExtra("intent_photo_count", 0);
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        // The header is built from the extras before any photos arrive, so it shows the requested
        // position at once.
        setHeaderTitle(ResourceUtils.getFormattedString(R.string.gallery_count, currentPosition + 1, photoCount));
        setHeaderVisible(false);
        setHeaderBackgroundColor(ResourceUtils.getColor(R.color.normalWhite));
        setHeaderTitleColor(ResourceUtils.getColor(R.color.black));
        setHeaderBackIcon(ResourceUtils.getDrawable(R.drawable.return_white_btn));
        setHeaderBackVisible(true);
        setHeaderActionColor(ResourceUtils.getColor(R.color.black));
        pageListener = new MoviePhotoPagerAdapter.OnImageLoadedListener() {
            @Override
            public void onImageLoaded() {
                photoReady = true;
            }
        };
        // Created here, so it delivers messages on the thread that runs this setup. It receives
        // the saved file's path from saveImage. Only a non-empty path triggers the media scan and
        // the confirmation toast; any other message is dropped.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.obj != null) {
                    String filePath = (String) message.obj;
                    if (!TextUtils.isEmpty(filePath)) {
                        ImageUtils.scanMediaFile(filePath, NewsPhotoDetailActivity.this);
                        showToast("保存成功");
                    }
                }
                return false;
            }
        });

        loadPhotos();
    }

    private void saveImage() {
        // Each download click starts a new thread. The file is named by the current time in
        // milliseconds, so repeated saves write separate files.
        saveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (currentPhoto != null) {
                    String filePath = ImageUtils.downloadImage(currentPhoto.bigImage, AppConfig.IMAGE_DIR, System.currentTimeMillis() + "");
                    Message message = new Message();
                    message.obj = filePath;
                    // Reads the field once into a local, so a null set by finishWithResult between
                    // the check and the send cannot throw.
                    Handler resultHandler = handler;
                    if (resultHandler != null) {
                        resultHandler.sendMessage(message);
                    }
                }
            }
        });
        saveThread.start();
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        likeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user gets the login dialog. Otherwise the liked flag of the visible
                // photo chooses between unlike and like.
                if (UserSession.isLoggedIn()) {
                    if (currentPhoto != null) {
                        if (currentPhoto.hasLiked) {
                            unlikePhoto();
                        } else {
                            likePhoto();
                        }
                    }
                } else {
                    DialogUtils.showLoginDialog(NewsPhotoDetailActivity.this);
                }

            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setHeaderTitle(ResourceUtils.getFormattedString(R.string.gallery_count, position + 1, photoCount));
                // Refreshes title, like icon and currentPhoto for the newly selected page.
                updatePhotoInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any image has loaded are ignored.
                if (photoReady) {
                    saveImage();
                }
            }
        });
    }

    private void updatePhotoInfo() {
        // Before the first response the list is empty, so currentPhoto stays null and the like and
        // download paths do nothing.
        if (photoList != null && photoList.size() > 0) {
            currentPhoto = photoList.get(currentPosition);
            if (currentPhoto != null) {
                if (!TextUtils.isEmpty(currentPhoto.name) && currentPhoto.name.length() > 0) {
                    galleryTitle.setText(currentPhoto.name);
                } else {
                    galleryTitle.setText("");
                }
                // The icon reflects the photo's own hasLiked flag, so swiping back to a liked
                // photo shows it selected again.
                if (currentPhoto.hasLiked) {
                    likeImg.setImageResource(R.drawable.movie_praise_like_icon_selected);
                } else {
                    likeImg.setImageResource(R.drawable.movie_praise_like_icon);
                }
            }
        }
    }

    /**
     * 点赞
     */
    private void likePhoto() {
        Map<String, String> likeParams = new HashMap<>();
        likeParams.put("uid", UserSession.getUidString());
        if (currentPhoto != null) {
            // Captures the tapped photo, so a slow response marks the right photo even after a
            // swipe. The icon changes only if that photo is still the one on screen.
            final MoviePhotoEntity likedPhoto = currentPhoto;
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getCacheDao().likeNewsPhoto(contentId, currentPhoto.id, likeParams), new CommonObserver() {
                @Override
                public void onNext(Object o) {
                    CommonEntity responseEntity = (CommonEntity) o;
                    handleResponse(responseEntity);
                }

                // Called from onNext with a raw cast. super.onNext runs first so the shared
                // observer handling happens before the like state changes.
                public void handleResponse(CommonEntity<Object> response) {
                    super.onNext(response);
                    if (response.status) {
                        likedPhoto.hasLiked = true;
                        if (likedPhoto == currentPhoto) {
                            likeImg.setImageResource(R.drawable.movie_praise_like_icon_selected);
                        }
                    } else {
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
    }

    /**
     * 取消点赞
     */
    private void unlikePhoto() {
        Map<String, String> likeParams = new HashMap<>();
        likeParams.put("uid", UserSession.getUidString());
        if (currentPhoto != null) {
            // Same capture as in likePhoto: the flag is cleared on the tapped photo, and the icon
            // changes only while it is still visible.
            final MoviePhotoEntity unlikedPhoto = currentPhoto;
            HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getCacheDao().unlikeNewsPhoto(contentId, currentPhoto.id, likeParams), new CommonObserver() {
                @Override
                public void onNext(Object o) {
                    CommonEntity responseEntity = (CommonEntity) o;
                    handleResponse(responseEntity);
                }

                public void handleResponse(CommonEntity<Object> response) {
                    super.onNext(response);
                    if (response.status) {
                        unlikedPhoto.hasLiked = false;
                        if (unlikedPhoto == currentPhoto) {
                            likeImg.setImageResource(R.drawable.movie_praise_like_icon);
                        }
                    } else {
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
    }

    private void loadPhotos() {
        // Requests photoCount photos in one page for this content id and the current user.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getCacheDao().getNewsPhotos(contentId, photoCount, page, UserSession.getUidString()), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                CommonEntity responseEntity = (CommonEntity) o;
                handleResponse(responseEntity);
            }

            public void handleResponse(CommonEntity<List<MoviePhotoEntity>> response) {
                super.onNext(response);
                if (response.status) {
                    photoList = response.data;
                    // The first response builds the adapter and jumps to the start position. Later
                    // responses only swap the adapter's photos, which keeps the pager's position.
                    if (adapter == null) {
                        adapter = new MoviePhotoPagerAdapter(photoList, NewsPhotoDetailActivity.this, spinner);
                        pager.setAdapter(adapter);
                        pager.setCurrentItem(currentPosition);
                        adapter.setListener(pageListener);
                    } else {
                        adapter.replacePhotos(photoList);
                    }
                    // Sets currentPhoto for the current position now that the list is filled.
                    updatePhotoInfo();
                } else {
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

    @Override
    public void onBackPressed() {
        // Records the result before the default back handling finishes the activity.
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * Packs the visible photo's like state and the current position into the result. It then
     * clears the handler and pending messages, so no save callback reaches a finishing activity,
     * and finishes.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        if (currentPhoto != null) {
            // With no current photo the like extra is left out, and the receiver's default
            // applies.
            intent.putExtra("intent_photo_has_like", currentPhoto.hasLiked);
        }
        intent.putExtra("intent_photo_like_position", currentPosition);
        setResult(12, intent);
        if (handler != null) {
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
            handler = null;
            saveThread = null;
        }
        finish();
    }
}
