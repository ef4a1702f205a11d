/*
 * Shows the detail screen for one content item on a two-page layout. The first page is a scrolling
 * header filled from the item's base info. The second page is a list whose rows are related
 * information loaded page by page, with recommendations and comments in the list's header view.
 * initBeforeContent takes the content id from the launching intent, initAfterContent builds the
 * list header and requests the base info, and the first move to the second page starts the detail
 * request. The comment list and its total count are shared state, kept in step by network
 * callbacks, EventBus events and results returned by child screens.
 */
package com.welsavia.modules.prefeture;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.RemoteRequests;
import com.welsavia.common.adapters.DetailMovieCommentAdapter;
import com.welsavia.common.adapters.PrePersonDetailAdapter;
import com.welsavia.common.adapters.PreRecommendAdapter;
import com.welsavia.common.adapters.PrefectureScoreAdapter;
import com.welsavia.common.event.CommentAddEvent;
import com.welsavia.common.event.CommentDeleteEvent;
import com.welsavia.common.event.CommentLikeEvent;
import com.welsavia.common.event.ShareEvent;
import com.welsavia.common.utils.DeviceUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.NetworkUtils;
import com.welsavia.common.utils.NumberUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.ShareUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.utils.WeakActivityHandler;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoRecyclerItemDecoration;
import com.welsavia.common.views.bannerView.utils.GlideImageUtils;
import com.welsavia.common.views.doubleScroll.TBLayout;
import com.welsavia.common.views.flowlayout.FlowLayout;
import com.welsavia.common.views.flowlayout.TagAdapter;
import com.welsavia.common.views.flowlayout.TagFlowLayout;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.InformationEntity;
import com.welsavia.entity.LablesEntity;
import com.welsavia.entity.MovieLikeEntity;
import com.welsavia.entity.PrefectureDetailEntity;
import com.welsavia.entity.PrefectureEntity;
import com.welsavia.entity.PrefectureRecommendEntity;
import com.welsavia.entity.ScoreEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.information.InformationActivity;
import com.welsavia.modules.information.ReplayActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.modules.login.entity.UserEntity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own click, load-more, page-change and pull listener. TBLayout calls
 * headerFootReached and footerHeadReached to decide when a drag may move between the two pages,
 * and calls onPageChanged with the page it switched to.
 */
public class PreNewsDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoListView.OnLoadListener, TBLayout.OnPageChangedListener, TBLayout.OnPullListener  {

    /**
     * The views bound here belong to the first page, which is filled by fillPrefectureData once
     * base info arrives.
     */
    @BindView(R.id.news_movie_name) TextView name;
    @BindView(R.id.news_movie_title) TextView title;

    @BindView(R.id.news_scores) TextView scores;
    @BindView(R.id.movie_like_txt) TextView likeTxt;
    @BindView(R.id.movie_unlike_txt) TextView unlikeTxt;
    @BindView(R.id.movie_img_count) TextView imgCountTxt;
    @BindView(R.id.news_index) TextView indexCount;

    @BindView(R.id.news_audience_rating) TextView ratingCount;
    @BindView(R.id.news_audience_rating_txt) TextView audienceTxt;
    @BindView(R.id.header_back_txt) TextView back;
    @BindView(R.id.news_image) RoundedImageView movieImage;
    @BindView(R.id.img_user_bg) ImageView userBg;
    @BindView(R.id.news_types) TagFlowLayout types;

    @BindView(R.id.tb_layout) TBLayout tbLayout;
    @BindView(R.id.news_layout) LinearLayout pageOne;
    @BindView(R.id.movie_like_layout) LinearLayout likeLayout;
    @BindView(R.id.movie_unlike_layout) LinearLayout unlikeLayout;
    @BindView(R.id.movie_like_img) ImageView likeImg;
    @BindView(R.id.movie_unlike_img) ImageView unlikeImg;
    @BindView(R.id.movie_arrow) ImageView arrowImg;
    @BindView(R.id.movie_count_bg) View movieCountBg;
    @BindView(R.id.header_layout) RelativeLayout headerLayout;
    @BindView(R.id.news_scores_layout) RelativeLayout scoresLayout;

    /**
     * The second-page list: its rows come from infoAdapter, and the view inflated in
     * setupListHeaderAndLoad is added as its header view.
     */
    @BindView(R.id.footer) AutoListView listView;
    /**
     * Horizontal list of the individual scores. It gets a new adapter and item decoration on each
     * fillPrefectureData call.
     */
    @BindView(R.id.scores_list) RecyclerView scorelist;

    /**
     * These views live in the list header inflated by setupListHeaderAndLoad. They stay null until
     * that method runs.
     */
    private TextView commentCountTxt;
    private TextView editCommentTxt;
    private RelativeLayout headerContent;
    /**
     * headerFootReached compares this ScrollView's scroll position against the height of its first
     * child, headerContent.
     */
    @BindView(R.id.header) ScrollView header;

    private View commentLayout;
    private View recommendLayout;
    private View movieInfoLayout;
    private ListView recommendList;
    private RecyclerView commentList;
    private View twoPageLayout;
    private PrefectureScoreAdapter scoreAdapter;
    private AutoRecyclerItemDecoration scoreDecoration;
    /**
     * Comes first from the intent JSON when one is passed, and is then replaced by the server copy
     * in loadPrefecture. Vote handlers change its likeType, and handleBack returns it as JSON.
     */
    private PrefectureEntity prefecture;
    /**
     * Stays null until the first detail request that replaces the list succeeds. onPageChanged
     * uses the null value to decide whether the second page still needs loading.
     */
    private PrefectureDetailEntity detail;
    private PrePersonDetailAdapter infoAdapter;
    private PreRecommendAdapter recommendAdapter;
    private DetailMovieCommentAdapter commentAdapter;

    /**
     * This is the list handed to commentAdapter. refreshComments may swap it for the server's
     * list, and the event handlers and deleteComment change it and then push it back with
     * replaceComments.
     */
    public List<CommentEntity> comments;
    private List<PrefectureRecommendEntity> recommends;
    private PopupWindow sharePopup, moreActionPopup;
    /**
     * These share fields are filled either from the item (header share button) or from the
     * selected comment (tv_share), and shareTo reads them when a channel is tapped.
     */
    private String shareTitle, shareContent, shareUrl, shareImage, shareChannel;
    private String shareNickName, movieName;

    /**
     * One-based page of related information. onLoad raises it before an append request, and a
     * failed append lowers it again.
     */
    private int page = 1;
    private boolean loadingMore = false;
    /**
     * The total comment count shown in commentCountTxt. It is not the size of comments, which can
     * hold fewer entries than the total.
     */
    private int commentCount = 0;
    private int imageCount;
    /**
     * Index of the comment last tapped or chosen for deletion. The reply result (request 1) and
     * the tv_share and tv_delete actions read it back.
     */
    private int selectedCommentPos;
    private int replyCommentId;
    /**
     * Read from the "intent_ads" extra. When true, handleBack opens MainActivity instead of
     * returning a result.
     */
    private boolean fromAds;

    /**
     * Id of the item, taken from the intent. Every request for base info, detail, deletion and
     * votes uses it.
     */
    private String contentId = null;
    /**
     * Stays -1 until a login result (request 1201) supplies a uid. The request builders add it
     * only when positive.
     */
    private int userId = -1;
    /**
     * 11 while the header page is shown and 12 on the list page. The header back button uses it to
     * choose between finishing at once and handleBack.
     */
    private int pageState;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_news_detail;
    }

    @Override
    public void initBeforeContent() {
        super.initBeforeContent();
        // Every retry handler below calls showErrorLayout before it re-requests, and the same call
        // is made here before the first load.
        showErrorLayout();

        Intent intent = getIntent();
        if (intent != null) {
            // If the caller passes the whole item as JSON, the id comes from it. Otherwise the
            // plain "news_detail_id" extra is used. When the extra is missing, contentId stays
            // null.
            String infor = intent.getStringExtra("infor_data");
            if (infor != null && infor.length() > 0){
                prefecture = GsonUtils.fromJson(infor, PrefectureEntity.class);
                contentId = prefecture.id;
            } else {
                contentId = intent.getStringExtra("news_detail_id");
            }

            fromAds = intent.getBooleanExtra("intent_ads", false);
        }
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        // Registers for the comment and share events handled by the onEventMainThread methods.
        // handleBack and onDestroy both unregister.
        EventBusUtils.register(this);

        // The screen opens on the header page, so back handling starts in handleBack mode.
        pageState = 11;

        setStatusBarTransparent(true);
        setStatusBarColor(ResourceUtils.getColor(R.color.transparent));
        // With a transparent status bar the header image can show behind the toolbar.
        setToolbarAlpha(99);

        // Resets the header ScrollView to the top so headerFootReached starts from a scroll offset
        // of zero.
        header.smoothScrollTo(0, 0);


        // infoAdapter is given to the list before the header view is added, and it receives
        // related information from loadDetail.
        infoAdapter = new PrePersonDetailAdapter(this);
        listView.setAdapter(infoAdapter);

        // setupListHeaderAndLoad creates recommendList and commentList, so it must run before their adapters
        // are set below.
        setupListHeaderAndLoad();

        recommends = new ArrayList<PrefectureRecommendEntity>();
        recommendAdapter = new PreRecommendAdapter(this, recommends);
        recommendList.setAdapter(recommendAdapter);

        comments = new ArrayList<CommentEntity>();
        // The third argument selects an adapter mode defined inside DetailMovieCommentAdapter. The
        // adapter also receives contentId, presumably for its own comment requests.
        commentAdapter = new DetailMovieCommentAdapter(this, comments, 1);
        commentList.setAdapter(commentAdapter);
        commentAdapter.setContentId(contentId);

        // Must be set before TBLayout calls headerFootReached, which reads its height.
        headerContent = (RelativeLayout) header.getChildAt(0);
        // Example: on a 1920 px tall screen, the header layout becomes 640 px high.
        adjustHeaderHeight();
    }

    private void setupListHeaderAndLoad() {

        // The layout is named as a footer, but the inflated view is added as the list's header
        // view below. That is why list row positions are offset by one.
        View footerView = LayoutInflater.from(getBaseContext()).inflate(R.layout.activity_pre_news_detail_footer, null);
        recommendList = (ListView) footerView.findViewById(R.id.recommend_list);

        editCommentTxt = (TextView) footerView.findViewById(R.id.movie_edit_comment);
        commentCountTxt = (TextView) footerView.findViewById(R.id.movie_commend_count);

        commentList = (RecyclerView) footerView.findViewById(R.id.movie_comment_list);
        twoPageLayout = footerView.findViewById(R.id.detail_tow_page_layout);
        recommendLayout = footerView.findViewById(R.id.recommend_layout);
        commentLayout = footerView.findViewById(R.id.comment_layout);
        movieInfoLayout = footerView.findViewById(R.id.movie_info_layout);


        // The comment RecyclerView sits inside the outer list, so nested scrolling is off and
        // scrolling is left to the outer list.
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setHasFixedSize(true);
        commentList.setNestedScrollingEnabled(false);

        listView.setFocusable(true);
        // Making likeLayout focusable in touch mode keeps it able to take focus on the first page.
        likeLayout.setFocusableInTouchMode(true);

        listView.addHeaderView(footerView);

        // Base info is requested at once only when Wi-Fi or mobile data is connected. Otherwise
        // the refresh button is wired so a tap retries loadPrefecture.
        if (NetworkUtils.isWifiConnected(getApplicationContext()) || NetworkUtils.isMobileConnected(getApplicationContext()) ){
            loadPrefecture();
        } else {
            showLoadingLayout();
            getRefreshButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showErrorLayout();
                    loadPrefecture();
                }
            });
        }

    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        listView.setOnLoadListener(this);
        tbLayout.setOnPullListener(this);
        tbLayout.setOnContentChangeListener(this);

        commentCountTxt.setOnClickListener(this);
        editCommentTxt.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        unlikeLayout.setOnClickListener(this);
        movieImage.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view added to the list
                if (position > 0) {
                    Intent intent = new Intent(PreNewsDetailActivity.this, InformationActivity.class);
                    // Subtracting one turns the list position into an adapter index. Request code
                    // 11 shares its result handling with the comment screens in onActivityResult.
                    intent.putExtra("infor_data", GsonUtils.toJson((InformationEntity) infoAdapter.getItem(position-1)));
                    startActivityForResult(intent, 11);
                }
            }
        });

        getHeaderBackImg().setOnClickListener(this);
        getHeaderActionImg().setOnClickListener(this);

        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored while no recommendations are loaded.
                if (recommends != null && recommends.size() > 0) {
                    PrefectureRecommendEntity entity = (PrefectureRecommendEntity) recommendAdapter.getItem(position);
                    if (entity != null) {
                        Intent intent = new Intent(PreNewsDetailActivity.this, WebViewActivity.class);
                        intent.putExtra("title", ResourceUtils.getString(R.string.official_recommend));
                        intent.putExtra("share_title", entity.title);
                        intent.putExtra("share_content", entity.introduction);
                        // The page to open is PRODUCTION_URL with the entry's content path
                        // appended. The other extras give WebViewActivity what it needs to offer
                        // sharing.
                        intent.putExtra("cover", RetrofitClient.PRODUCTION_URL + entity.content);
                        intent.putExtra("share_img", entity.image);
                        intent.putExtra("web_activity_share", true);
                        startActivity(intent);
                    }
                }
            }
        });

        commentAdapter.setCommentListener(new DetailMovieCommentAdapter.CommentListener() {
            @Override
            public void onCommentClick(int position, View view) {
                // The position is stored so the reply screen's result (request 1) can update or
                // remove the same row.
                selectedCommentPos = position;
                CommentEntity entity = commentAdapter.getComment(position);
                if (entity != null) {
                    // Integer.valueOf throws NumberFormatException, so the comment id must be
                    // numeric text.
                    replyCommentId = Integer.valueOf(entity.id);
                    Logger.error("RxJava entity..", entity.toString());
                    Intent intent = new Intent(PreNewsDetailActivity.this, ReplayActivity.class);
                    intent.putExtra("intent_reply_comment_id", entity.id);
                    intent.putExtra("intent_reply_comment_entity", GsonUtils.toJson(entity));
                    intent.putExtra("intent_reply_content_id", contentId);
                    // Reply type 2 and the comment entity as JSON go to the reply screen. The
                    // result comes back under request code 1.
                    intent.putExtra("intent_reply_type", 2);
                    startActivityForResult(intent, 1);
                }
            }
        });

        commentAdapter.setDeleteListener(new DetailMovieCommentAdapter.DeleteListener() {
            @Override
            public void onDeleteClick(final int position, View view) {
                selectedCommentPos = position;
                // The entity is read from this activity's comments list by the adapter's position,
                // so that list and the adapter's rows must stay aligned.
                final CommentEntity entity = comments.get(position);
                DialogUtils.showConfirmDialog(PreNewsDetailActivity.this,
                        ResourceUtils.getString(R.string.delete_hint_title),
                        null,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The server delete runs only after the user confirms. deleteComment then
                        // removes the entity itself rather than the row at the given position.
                        deleteComment(position, entity);
                    }
                });
            }
        });
    }

    private void adjustHeaderHeight() {
        // The cast holds only while headerLayout's parent is a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)headerLayout.getLayoutParams();
        lp.height = getScreenHeight() / 3;
        headerLayout.setLayoutParams(lp);
    }

    private void fillPrefectureData() {
        // Nothing is filled until base info exists. The method can run again after a login reload,
        // so each step overwrites what an earlier call set.
        if (prefecture != null) {

            setHeaderTitle(prefecture.name);
            movieName = prefecture.name;

            if (!TextUtils.isEmpty(prefecture.name)) {
                name.setText(prefecture.name);
            }
            if (!TextUtils.isEmpty(prefecture.description)) {
                title.setText(prefecture.description);
            }

            // A positive server average is shown as it is. Otherwise the average is computed from
            // the score list and cached back into prefecture.avgScores.
            if (prefecture.avgScores > 0) {
                scores.setText(String.valueOf(prefecture.avgScores));
            } else {
                // Assumes scores is not null. With an empty list the score block is hidden instead
                // of dividing by zero.
                if (prefecture.scores.size() > 0) {
                    double sumScore = 0;
                    int scoreCount = 0;
                    for (ScoreEntity item: prefecture.scores) {
                        scoreCount++;
                        sumScore += item.score;
                    }
                    // Example: scores 8 and 9 give sumScore 17 and scoreCount 2, which are passed
                    // to NumberUtils.divideRounded.
                    double avg = NumberUtils.divideRounded(sumScore, scoreCount);
                    scores.setText(String.valueOf(avg));
                    prefecture.avgScores = avg;
                } else {
                    scoresLayout.setVisibility(View.GONE);
                }
            }



            // Example: 3 likes and 1 dislike give amount 4, and the labels show toPercent(3, 4)
            // and toPercent(1, 4) followed by "% ". With no votes, amount is 0 and toPercent gets
            // a zero total.
            int amount = prefecture.likeCount + prefecture.dislikeCount;
            double likePercent = NumberUtils.toPercent(prefecture.likeCount, amount);
            double unlikePercent = NumberUtils.toPercent(prefecture.dislikeCount, amount);
            likeTxt.setText(ResourceUtils.getFormattedString(R.string.like, likePercent + "% "));
            unlikeTxt.setText(ResourceUtils.getFormattedString(R.string.unlike, unlikePercent + "% "));
            imageCount = prefecture.imageCount;
            imgCountTxt.setText(ResourceUtils.getFormattedString(R.string.img_count, prefecture.imageCount));

            // likeType 0 means no vote yet, so both buttons stay tappable. Any other value locks
            // them, and updateLikeState then shows the voted look.
            if (prefecture.likeType == 0) {
                likeLayout.setClickable(true);
                unlikeLayout.setClickable(true);
            } else {
                likeLayout.setClickable(false);
                unlikeLayout.setClickable(false);
            }

            updateLikeState();

            // ipType picks the caption for the audience figure: 1 and 3 have their own strings,
            // and every other value uses the default rating caption.
            if (prefecture.ipType == 1) {
                audienceTxt.setText(ResourceUtils.getString(R.string.movie_box_office));
            } else if (prefecture.ipType == 3) {
                audienceTxt.setText(ResourceUtils.getString(R.string.braille_count));
            } else {
                audienceTxt.setText(ResourceUtils.getString(R.string.news_movie_audience_rating));
            }
            indexCount.setText(prefecture.ipExponent);
            ratingCount.setText(prefecture.ratings);



            // Null labels and labels with empty content are dropped, so the tag list can be
            // shorter than lables.
            if (prefecture.lables != null && prefecture.lables.size() > 0){
                List<String> labelTitles = new ArrayList<>();
                for (int index = 0; index < prefecture.lables.size(); index ++) {
                    LablesEntity lable = prefecture.lables.get(index);
                    if (lable != null && !TextUtils.isEmpty(lable.content)) {
                        labelTitles.add(lable.content);
                    }
                }
                final LayoutInflater inflater = LayoutInflater.from(getBaseContext());
                types.setClickable(false);
                types.setAdapter(new TagAdapter<String>(labelTitles) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        return createTagView(parent, position, o);
                    }

                    public View createTagView(FlowLayout parent, int position, String o) {
                        // Each tag is inflated against the TagFlowLayout with attachToRoot false,
                        // so the flow layout adds it itself. Text is fixed at 11 sp.
                        TextView textView= (TextView) inflater.inflate(R.layout.item_textview, types, false);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        textView.setText(o);
                        return textView;
                    }
                });
            }


            List<ScoreEntity> scoreList = prefecture.scores;
            scoreAdapter = new PrefectureScoreAdapter(scoreList, getBaseContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            scorelist.setLayoutManager(linearLayoutManager);
            // Removing the previous decoration stops repeated fills from stacking spacing on the
            // score list.
            if (scoreDecoration != null) {
                scorelist.removeItemDecoration(scoreDecoration);
            }
            // The decoration gets the score count. Like the loop above, this needs scores to be
            // non-null.
            scoreDecoration = new AutoRecyclerItemDecoration(scoreList.size(), 0, false);
            scorelist.addItemDecoration(scoreDecoration);
            scorelist.setAdapter(scoreAdapter);

            if (!TextUtils.isEmpty(prefecture.cover)) {
                // The cover is shown twice: blurred as the page background and plain in the
                // rounded image. Without a cover, only the background gets a default drawable.
                GlideImageUtils.displayGaussian(this, prefecture.cover, userBg);
                ImageLoader.getInstance().displayImage(prefecture.cover, movieImage);
            } else {
                userBg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.default_refresh_icon));
            }
        }
    }

    private void updateLikeState() {
        // Does nothing when likeType is 0 or below, so the buttons keep whatever state
        // fillPrefectureData gave them.
        if (prefecture.likeType > 0) {
            likeImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.movie_praise_like_icon_selected));
            likeLayout.setBackground(ResourceUtils.getDrawable(R.drawable.bg_black_corner_90));
            unlikeImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.movie_praise_dislike_icon_selected));
            unlikeLayout.setBackground(ResourceUtils.getDrawable(R.drawable.bg_black_corner_90));
            likeLayout.setClickable(false);
            unlikeLayout.setClickable(false);
        }
    }

    /**
     * Run after a successful like. It locks both buttons so no second vote can be sent from this
     * screen.
     */
    private void setLikedState(){
        likeImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.movie_praise_like_icon_selected));
        likeLayout.setBackground(ResourceUtils.getDrawable(R.drawable.bg_black_corner_90));
        unlikeImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.movie_praise_dislike_icon_selected));
        unlikeLayout.setBackground(ResourceUtils.getDrawable(R.drawable.bg_black_corner_90));
        unlikeLayout.setClickable(false);
        likeLayout.setClickable(false);
    }

    /**
     * The counterpart of setLikedState, run after a successful dislike. Both buttons end locked.
     */
    private void setDislikedState(){
        unlikeImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.movie_praise_dislike_icon_selected));
        unlikeLayout.setBackground(ResourceUtils.getDrawable(R.drawable.bg_black_corner_90));
        likeImg.setImageDrawable(ResourceUtils.getDrawable(R.drawable.movie_praise_like_icon_selected));
        likeLayout.setBackground(ResourceUtils.getDrawable(R.drawable.bg_black_corner_90));
        likeLayout.setClickable(false);
        unlikeLayout.setClickable(false);
    }

    /**
     * isRefresh true means an appended next page, as onLoad does; false means the list is
     * replaced. The request always asks for 10 items at the current page, with the session uid.
     */
    private void loadDetail(final boolean isRefresh) {
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getCacheDao().getPrefectureDetail(contentId, UserSession.getUidString(), page, 10), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity<PrefectureDetailEntity>)o);
            }

            public void handleResult(CommonEntity<PrefectureDetailEntity> result) {
                super.onNext(result);
                // Refresh state and the loading dialog are cleared before the status check, so
                // both success and failure leave them closed.
                setRefreshing(false);
                dismissLoadingDialog();
                if (result.status) {
                    if (isRefresh) {
                        infoAdapter.addItems(result.data.relatedInfos);
                    } else {
                        infoAdapter.setItems(result.data.relatedInfos);
                        // detail is kept only from replace loads, so appended pages never
                        // overwrite recommendations, comments or the comment total.
                        detail = result.data;

                        if (detail.relatedInfos == null || detail.relatedInfos.size() ==0) {
                            movieInfoLayout.setVisibility(View.GONE);
                        } else {
                            movieInfoLayout.setVisibility(View.VISIBLE);
                        }
                        // Recommendations and comments are refreshed only for the first page.
                        // Their visibility needs detail.recommend to be non-null.
                        if (page == 1) {
                            if (detail.recommend.size() == 0) {
                                recommendLayout.setVisibility(View.GONE);
                            } else {
                                recommendLayout.setVisibility(View.VISIBLE);
                            }
                            commentCount = detail.commentCount;
                            refreshComments();
                        }

                    }

                } else {
                    if (isRefresh) {
                        // A failed append lowers page so the next onLoad asks for the same page
                        // again.
                        page--;
                    }
                    showLoadingLayout();
                    getRefreshButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showErrorLayout();
                            // Retry always restarts from page 1 with a full replace load.
                            page = 1;
                            loadDetail(false);
                        }
                    });
                    showToast(result.msg);
                }
                if (!isRefresh) {

                }
                // Reports the end of the load to AutoListView, with isLastPage telling it whether
                // more pages may follow.
                listView.onLoadComplete(result.isLastPage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                if (isRefresh) {
                    // Only appends roll back the page and close the list's load-more state. A
                    // failed replace load leaves that state as it was.
                    page--;
                    listView.onLoadComplete(false);
                }
                showLoadingLayout();
                getRefreshButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showErrorLayout();
                        page = 1;
                        loadDetail(false);
                    }
                });
            }
        });
    }

    private void loadPrefecture() {
        // Fetches base info for contentId. On success it replaces prefecture and refills the first
        // page, and on failure it wires the refresh button to call itself again.
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getCacheDao().getPrefectureBaseInfo(contentId), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity<PrefectureEntity>)o);
            }

            public void handleResult(CommonEntity<PrefectureEntity> result) {
                super.onNext(result);
                if (result.status) {
                    setRefreshing(false);
                    prefecture = result.data;
                    fillPrefectureData();
                } else {
                    showLoadingLayout();
                    getRefreshButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showErrorLayout();
                            loadPrefecture();
                        }
                    });
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showLoadingLayout();
                getRefreshButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showErrorLayout();
                        loadPrefecture();
                    }
                });

            }
        });
    }

    private void refreshComments() {
        // The count label comes from commentCount, which loadDetail copied from detail just before
        // this call.
        if (detail != null) {
            commentCountTxt.setText(String.valueOf(ResourceUtils.getFormattedString(R.string.all_comment_count, commentCount)));

            // An empty or missing server list leaves the current recommendations and comments
            // unchanged instead of clearing them.
            if (detail.recommend != null && detail.recommend.size() > 0) {
                recommends = detail.recommend;
                recommendAdapter.setRecommends(recommends);
            }

            if (detail.comments != null && detail.comments.size() > 0) {
                comments = detail.comments;
                commentAdapter.replaceComments(comments);
            }

            // The recommend ListView is inside the outer list, so after new data its height is set
            // to the sum of its items.
            measureListHeight(recommendList);
        } else {
            commentCountTxt.setText(String.valueOf(ResourceUtils.getFormattedString(R.string.all_comment_count, 0)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentDeleteEvent event) {
        if (event != null) {
            CommentEntity entity = event.getComment();
            if (entity != null) {

                // Comments are matched by id, not by object identity. The method returns straight
                // after remove, so the for-each iterator never advances over the changed list.
                for (CommentEntity comment : comments) {
                    if (comment.id.equals(entity.id)){
                        comments.remove(comment);
                        commentAdapter.replaceComments(comments);
                        // The total never goes below zero.
                        if (commentCount > 0) {
                            commentCount--;
                        }
                        commentCountTxt.setText(String.valueOf(ResourceUtils.getFormattedString(R.string.all_comment_count, commentCount)));
                        return;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentAddEvent event) {
        if (event != null) {
            CommentEntity entity = event.getComment();
            if (entity != null) {
                // Only a list holding fewer than 3 comments takes the new one. Otherwise the event
                // is ignored entirely, and the total count is not raised either.
                int index = comments.size();
                if (index < 3) {
                    comments.add(entity);
                    commentAdapter.replaceComments(comments);
                    commentCount++;
                    commentCountTxt.setText(String.valueOf(ResourceUtils.getFormattedString(R.string.all_comment_count, commentCount)));

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentLikeEvent event) {
        if (event != null) {
            CommentEntity entity = event.getComment();
            if (entity != null) {
                // Copies only the like flag and like count onto the matching comment, then redraws
                // the whole adapter.
                for (int i = 0; i < comments.size(); i ++) {
                    if (comments.get(i).id.equals(entity.id)) {
                        comments.get(i).hasLiked = entity.hasLiked;
                        comments.get(i).likeCount = entity.likeCount;
                        commentAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        if (event != null) {
            if (event.getData() != null){
                // The reward popup gets the WeakActivityHandler and uses the second page's layout
                // as its anchor.
                showRewardPopup(event.getData(), handler, twoPageLayout, R.drawable.pop_tribe_money_icon);
            }
        }
    }

    // Gives the list the full height of its items so it does not scroll inside the outer list
    private void measureListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        // Each item is measured with unspecified size specs (0, 0), so its natural height is used.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three items of 100 px with 2 px dividers give 300 + 2 × 2 + 20 = 324 px. With
        // no items the result is 20 minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1)) + 20;

        listView.setLayoutParams(params);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                    hideBaseBg();
                }
                break;

            case R.id.qq_btn:
                // The share channel buttons belong to the share popup built in setupSharePopup,
                // which sends its clicks to this method.
                shareTo(QQ.NAME);
                break;

            case R.id.movie_edit_comment:
                // Writing a comment needs a login. Otherwise a login dialog opens under request
                // 1201, whose result reloads base info.
                if (UserSession.isLoggedIn()) {
                    if (prefecture != null && prefecture.id != null) {
                        Intent commendIntent = new Intent(this, ReleaseCommentaryActivity.class);
                        commendIntent.putExtra("intent_key_contentId", prefecture.id);
                        commendIntent.putExtra("intent_iptype", prefecture.ipType);
                        // The comment editor result comes back under request 11. Result code 22
                        // there adds the new comment.
                        startActivityForResult(commendIntent, 11);
                    }
                } else {
                    DialogUtils.showTitledLoginDialogForResult(PreNewsDetailActivity.this, ResourceUtils.getString(R.string.commend_tips), ResourceUtils.getString(R.string.register_login_tips), 1201);
                }
                break;

            case R.id.movie_commend_count:
                if (prefecture != null) {
                    Intent commendIntent = new Intent(this, CommentaryListActivity.class);
                    // The comment list screen gets the current total and the item as JSON. A
                    // result code of 11 from it replaces commentCount.
                    commendIntent.putExtra("intent_comment_count", commentCount);
                    commendIntent.putExtra("prefecture_entity", GsonUtils.toJson(prefecture));
                    commendIntent.putExtra("intent_iptype",1);
                    startActivityForResult(commendIntent, 11);
                }
                break;

            case R.id.news_image:
                if (prefecture != null && prefecture.id != null) {
                    Intent photosIntent = new Intent(this, NewsPhotoActivity.class);
                    photosIntent.putExtra("intent_photo_count", imageCount);
                    photosIntent.putExtra("intent_key_contentId", prefecture.id);
                    startActivity(photosIntent);
                }
                break;

            case R.id.movie_like_layout:
                if (UserSession.isLoggedIn()) {
                    if (prefecture != null && prefecture.id != null){
                        // Voting needs a login and a loaded item with an id. The request sends the
                        // id passed here, not the field contentId.
                        likePrefecture(prefecture.id);
                    }
                } else {
                    DialogUtils.showLoginDialogForResult(PreNewsDetailActivity.this, 1201);
                }
                break;

            case R.id.movie_unlike_layout:
                if (UserSession.isLoggedIn()) {
                    if (prefecture != null && prefecture.id != null){
                        dislikePrefecture(prefecture.id);
                    }
                } else {
                    DialogUtils.showLoginDialogForResult(PreNewsDetailActivity.this, 1201);
                }
                break;

            case R.id.header_back_img:
                // On the list page the back button finishes directly, with no result and no
                // EventBus unregister there; onDestroy still unregisters. On the header page it
                // goes through handleBack.
                if (pageState == 12){
                    finish();
                } else {
                    handleBack();
                }
                break;

            case R.id.header_action_img:
                if (prefecture != null) {
                    shareImage = prefecture.cover;
                    shareTitle = prefecture.name;
                    shareContent = prefecture.description;
                    // Sharing the item sets an empty link, while sharing a comment sets a comment
                    // URL built from PRODUCTION_URL and the comment id.
                    shareUrl = "";
                    // The popup is created on first use. A second tap on the header share button
                    // closes it instead of opening it again.
                    setupSharePopup();
                    if (sharePopup.isShowing()) {
                        sharePopup.dismiss();
                        hideBaseBg();
                    } else {
                        showBaseBg();
                        applyPopupStyle(sharePopup);
                        sharePopup.showAtLocation(tbLayout, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;

            case R.id.tv_share:
                if (moreActionPopup.isShowing()) {
                    moreActionPopup.dismiss();
                }
                // Uses the comment stored in selectedCommentPos. An index outside comments throws
                // IndexOutOfBoundsException.
                CommentEntity commentEntity = comments.get(selectedCommentPos);
                if (commentEntity != null) {
                    shareImage = commentEntity.avatar;
                    shareContent = commentEntity.content;
                    shareNickName = commentEntity.nickName;
                    shareTitle = movieName;
                    // The comment share title is formatted from the commenter's nickname and the
                    // item name, replacing the plain name set just before.
                    shareTitle = ResourceUtils.getFormattedString(R.string.share_movie_comment, shareNickName, movieName);
                    shareUrl = ResourceUtils.getFormattedString(R.string.movie_comment_share_url, RetrofitClient.PRODUCTION_URL, commentEntity.id);
                    setupSharePopup();
                    if (sharePopup.isShowing()) {
                        sharePopup.dismiss();
                        hideBaseBg();
                    } else {
                        showBaseBg();
                        sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;

            case R.id.tv_delete:
                if (moreActionPopup.isShowing()) {
                    moreActionPopup.dismiss();
                }
                final CommentEntity entity = comments.get(selectedCommentPos);
                DialogUtils.showConfirmDialog(PreNewsDetailActivity.this, ResourceUtils.getString(R.string.delete_hint_title), null,
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                // Reads selectedCommentPos when the dialog is confirmed, not when
                                // it was opened.
                                deleteComment(selectedCommentPos, entity);
                            }
                        });
                break;

            case R.id.tv_report:
                if (moreActionPopup.isShowing()) {
                    moreActionPopup.dismiss();
                    hideBaseBg();
                }
                showToast("举报成功");
                break;

            case R.id.tv_cancel:
                if (moreActionPopup.isShowing()) {
                    moreActionPopup.dismiss();
                    hideBaseBg();
                }
                break;

            case R.id.wei_chat_friends_btn:
                shareTo(Wechat.NAME);
                break;

            case R.id.wei_chat_moments_btn:
                shareTo(WechatMoments.NAME);
                break;

            case R.id.sina_btn:
                // The text is reformatted with the nickname, item name and current content just
                // before sharing on this channel.
                shareContent = ResourceUtils.getFormattedString(R.string.share_movie_content, shareNickName, movieName, shareContent);
                shareTo(SinaWeibo.NAME);
                break;

            case R.id.copy_btn:
                // Copies the current shareUrl and then closes the popup.
                DeviceUtils.copyToClipboard(getApplicationContext(), shareUrl);
                showToast(ResourceUtils.getString(R.string.copy_complete));
                sharePopup.dismiss();
                break;
            default:
                break;
        }
    }

    private void handleBack() {
        // Unregistering here stops events from reaching the activity while it finishes. onDestroy
        // unregisters again.
        EventBusUtils.unregister(this);
        if (fromAds) {
            Intent mainIntent = new Intent(PreNewsDetailActivity.this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        } else {
            Intent intent = new Intent();
            // Hands the possibly updated item, including a changed likeType, back to the caller
            // with result code 1204.
            intent.putExtra("infor_data", GsonUtils.toJson(prefecture));
            setResult(1204, intent);
            finish();
        }
    }

    private void deleteComment(final int position, final CommentEntity entity) {
        // The session uid is put after userId under the same key, so whenever the session has a
        // uid it wins.
        Map<String, String> status = new HashMap<String, String>();
        if (userId > 0) {
            status.put("uid", String.valueOf(userId));
        }
        if (UserSession.getUidString().length() > 0) {
            status.put("uid", UserSession.getUidString());
        }

        status.put("contentId", contentId);
        status.put("commentId", entity.id);

        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getCacheDao().deleteContentComment(status), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity<Object>)o);
            }

            public void handleResult(CommonEntity<Object> result) {
                super.onNext(result);
                if (result.status) {
                    // Removes the entity by equality, so a shifted list after other deletions
                    // still loses the right comment.
                    comments.remove(entity);
                    commentAdapter.replaceComments(comments);
                    if (commentCount > 0) {
                        commentCount--;
                    }
                    commentCountTxt.setText(String.valueOf(ResourceUtils.getFormattedString(R.string.all_comment_count, commentCount)));
                } else {
                    showToast("服务器开小差了，请稍后再试");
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
        // handleBack already finishes the activity, and then the default back handling runs as
        // well.
        handleBack();
        super.onBackPressed();
    }

    private void shareTo(String channel) {
        // The channel is remembered and the share runs with the current share fields. The popup
        // closes whether or not sharing succeeds.
        shareChannel = channel;
        ShareUtils.share(this, shareChannel, shareTitle, shareContent, shareUrl, shareImage);
        sharePopup.dismiss();
    }

    private void setupSharePopup() {
        // Built once and reused. Every button in the view routes its click to onClick.
        if (sharePopup == null) {
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_share_view, null);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            view.findViewById(R.id.wei_chat_moments_btn).setOnClickListener(this);
            view.findViewById(R.id.sina_btn).setOnClickListener(this);
            view.findViewById(R.id.wei_chat_friends_btn).setOnClickListener(this);
            view.findViewById(R.id.qq_btn).setOnClickListener(this);
            view.findViewById(R.id.copy_btn).setOnClickListener(this);

            sharePopup = createPopup(sharePopup, view, true);
            // Closing the popup in any way hides the dimmed background that was shown when it
            // opened.
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    hideBaseBg();
                    sharePopup.dismiss();
                }
            });

        }
    }

    private void likePrefecture(String contentId) {
        // Builds the uid the same way as deleteComment, so the session uid takes priority.
        Map<String, String> status = new HashMap<String, String>();
        if (userId > 0) {
            status.put("uid", String.valueOf(userId));
        }
        if (UserSession.getUidString().length() > 0) {
            status.put("uid", UserSession.getUidString());
        }

        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getCacheDao().likeContent(contentId, status), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity<MovieLikeEntity>)o);
            }

            public void handleResult(CommonEntity<MovieLikeEntity> result) {
                super.onNext(result);
                if (result.status) {
                    // The percentages are recomputed from the counts the server returns, in the
                    // same way as fillPrefectureData. Setting likeType to 1 is handed back to the
                    // caller by handleBack.
                    MovieLikeEntity likeEntity = result.data;
                    int amount = likeEntity.likeCount + likeEntity.dislikeCount;
                    double likePercent = NumberUtils.toPercent(likeEntity.likeCount, amount);
                    double unlikePercent = NumberUtils.toPercent(likeEntity.dislikeCount, amount);
                    likeTxt.setText(ResourceUtils.getFormattedString(R.string.like, likePercent + "% "));
                    unlikeTxt.setText(ResourceUtils.getFormattedString(R.string.unlike, unlikePercent + "% "));
                    prefecture.likeType = 1;
                    setLikedState();
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    private void dislikePrefecture(String contentId) {
        Map<String, String> status = new HashMap<String, String>();
        if (userId > 0) {
            status.put("uid", String.valueOf(userId));
        }
        if (UserSession.getUidString().length() > 0) {
            status.put("uid", UserSession.getUidString());
        }

        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getCacheDao().dislikeContent(contentId, status), new CommonObserver() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonEntity<MovieLikeEntity>)o);
            }

            public void handleResult(CommonEntity<MovieLikeEntity> result) {
                super.onNext(result);
                if (result.status) {
                    // Same as likePrefecture, but it records likeType 2 and applies the disliked
                    // look.
                    MovieLikeEntity likeEntity = result.data;
                    int amount = likeEntity.likeCount + likeEntity.dislikeCount;
                    double likePercent = NumberUtils.toPercent(likeEntity.likeCount, amount);
                    double unlikePercent = NumberUtils.toPercent(likeEntity.dislikeCount, amount);
                    likeTxt.setText(ResourceUtils.getFormattedString(R.string.like, likePercent + "% "));
                    unlikeTxt.setText(ResourceUtils.getFormattedString(R.string.unlike, unlikePercent + "% "));
                    prefecture.likeType = 2;
                    setDislikedState();
                } else {
                    showToast(result.msg);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data intent are ignored, including cancelled logins.
        if (data != null) {
            if (requestCode == 1201) {
                String entityINfo = data.getStringExtra("user_name");
                // The login screen returns the user as JSON under "user_name". The uid feeds later
                // requests and the adapter, and base info is then reloaded for the logged-in user.
                UserEntity userEntity = GsonUtils.fromJson(entityINfo, UserEntity.class);
                userId = userEntity.uid;
                commentAdapter.setUserId(userEntity.uid);
                loadPrefecture();
            }

            if (requestCode == 11){
                // Result 11 means the child screen reported a new total comment count, which
                // replaces commentCount.
                if (resultCode == 11){
                    commentCount = data.getIntExtra("intent_movie_comment_count", 0);
                    commentCountTxt.setText(String.valueOf(ResourceUtils.getFormattedString(R.string.all_comment_count, commentCount)));
                }
                if  (resultCode == 22) {
                    Logger.error("onEventMainThread......2....." , requestCode + "");
                    String preattentcomment = data.getStringExtra("intent_movie_entity");
                    if (!StringUtils2.isEmpty(preattentcomment)) {
                        // The new comment is added at the top only while the total is below 4. The
                        // total rises by one either way, and a task reward is claimed.
                        if (commentCount < 4) {
                            CommentEntity entity = GsonUtils.fromJson(preattentcomment, CommentEntity.class);
                            comments.add(0,entity);
                            commentAdapter.replaceComments(comments);
                        }
                    }
                    RemoteRequests.claimTaskReward(1);
                    data.getBooleanExtra("success", false);
                    commentCountTxt.setText(String.valueOf(ResourceUtils.getFormattedString(R.string.all_comment_count, ++commentCount)));
                }
            }

            if (requestCode == 1) {
                // This local shadows the commentCount field; it holds the reply count of the
                // selected comment; the total is the field, lowered when the comment is deleted.
                int commentCount = data.getIntExtra("comment_count", 0);
                boolean isDelete = data.getBooleanExtra("intent_reply_delete", false);
                boolean likeState = data.getBooleanExtra("intent_comment_like", false);
                // A deleted comment is removed from the adapter by the entity at the stored
                // position. Otherwise the reply screen's like state and reply count are written to
                // that row.
                if (isDelete) {
                    CommentEntity entity = commentAdapter.getComment(selectedCommentPos);
                    commentAdapter.removeComment(entity);
                    if (this.commentCount > 0) {
                        this.commentCount--;
                    }
                    commentCountTxt.setText(String.valueOf(ResourceUtils.getFormattedString(R.string.all_comment_count, this.commentCount)));
                } else {
                    commentAdapter.updateLikeState(likeState, selectedCommentPos);
                    commentAdapter.updateReplyCount(commentCount, selectedCommentPos);
                }
            }
        }
    }


    @Override
    public void onLoad() {
        // Asks for the next page and appends it. Example: page 1 becomes 2, and if that request
        // fails, page returns to 1.
        page++;
        loadingMore = true;
        loadDetail(loadingMore);
    }

    @Override
    public void onPageChanged(int index) {
        // 11 is the header page and any other index is the list page. Both set the same title: the
        // item name, or the default detail title when there is no name.
        if (index == 11) {
            pageState = 11;
            if (prefecture != null) {
                if (!TextUtils.isEmpty(prefecture.name)){
                    setHeaderTitle(prefecture.name);
                } else {
                    setHeaderTitle(ResourceUtils.getString(R.string.movie_detail_title));
                }
            } else {
                setHeaderTitle(ResourceUtils.getString(R.string.movie_detail_title));
            }
        } else {
            // The list page is loaded lazily: the first visit, or any visit while detail is still
            // null, shows the dialog and requests page data as a replace load.
            if (detail == null) {
                showErrorLayout();
                showLoadingDialog("");
                loadDetail(false);
            }
            pageState = 12;
            if (prefecture != null) {
                if (!TextUtils.isEmpty(prefecture.name)){
                    setHeaderTitle(prefecture.name);
                } else {
                    setHeaderTitle(ResourceUtils.getString(R.string.movie_detail_title));
                }
            } else {
                setHeaderTitle(ResourceUtils.getString(R.string.movie_detail_title));
            }
        }
    }

    @Override
    public boolean headerFootReached(MotionEvent ev) {
        // The header page counts as scrolled to its end once the visible bottom reaches the
        // content height. Example: scrollY 500 plus height 800 against content 1300 gives true.
        return header.getScrollY() + header.getHeight() >= headerContent.getHeight();
    }

    @Override
    public boolean footerHeadReached(MotionEvent ev) {
        boolean atTop = false;
        // The list counts as at its top only when its first row is visible and sits at offset 0.
        // An empty list has no child, so this returns false.
        if (listView.getFirstVisiblePosition() == 0) {
            View firstChild = listView.getChildAt(0);
            if (firstChild != null && firstChild.getTop() == 0) {
                atTop = true;
            }
        }
        return atTop;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down so no event arrives after destruction.
        EventBusUtils.unregister(this);
        super.onDestroy();
        if (moreActionPopup != null) {
            moreActionPopup = null;
        }

        if (sharePopup != null) {
            sharePopup = null;
        }

        // Pending messages of the reward handler are dropped and the reference is released.
        if (handler != null) {
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Created with the activity and passed to showRewardPopup. onDestroy clears and releases it.
     */
    WeakActivityHandler handler = new WeakActivityHandler(this);
}
