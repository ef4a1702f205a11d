/*
 * Shows one product's detail page: the poster's info, the product's cover, description, time and
 * keywords, a paged comment list, a comment box at the bottom, and an edit menu shown only to the
 * owner. onCreate reads the product id, builds the title bar, header views and adapter, wires
 * listeners, then fetches the detail and starts the refresh layout. Each network call runs on the
 * io scheduler, and its result goes to an observer object built with this activity on the main
 * thread. Comment paging shares pageIndex and isLoadingMore between onRefresh, onLoad and
 * loadComments. replyToComment decides whether a sent comment is a reply.
 */
package com.welsavia.modules.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.adapters.ProductsCommentAdapter;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.FileOpener;
import com.welsavia.common.utils.ImageOptionsFactory;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserManager;
import com.welsavia.common.views.AutoListView;
import com.welsavia.common.views.AutoSwipeRefreshLayout;
import com.welsavia.common.views.CircleImageView;
import com.welsavia.config.AppConfig;
import com.welsavia.entity.CommentEntity;
import com.welsavia.entity.ProductDetailEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.modules.user.UploadProductsFirstStepActivity;
import com.welsavia.modules.user.UserCenterActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One instance handles view clicks, pull-to-refresh and list load-more events, so onClick tells
 * its sources apart by view id.
 */
public class ProductsDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AutoListView.OnLoadListener {
    /**
     * Taken from the "product_id" intent extra; it is null if the extra is absent, and the detail
     * request, comment pages and new comments all use it.
     */
    String productId;

    @BindView(R.id.refreshLayout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    public AutoListView mListView;

    //header
    private CircleImageView avatarView;
    private TextView nickNameView;
    private TextView cityView;

    /**
     * Found in the inflated header layout, not by ButterKnife, so it and the other header fields
     * are null until initHeaderViews runs.
     */
    private ImageView productImageView;
    private TextView productNameView;
    private TextView productDescView;
    /**
     * Made visible only for category "4"; a click opens WebViewActivity with coverUrl.
     */
    private TextView displayAllView;
    private TextView timeView;
    private TextView keywordView;
    private LinearLayout keywordLayout;

    //comment count header
    TextView commentsCountView;

    //title bar
    @BindView(R.id.header_back)
    public TextView mTvBack;
    @BindView(R.id.header_title)
    public TextView mTvTitle;
    /**
     * Starts GONE and is shown only when the logged-in user's uid matches the product owner's uid.
     */
    @BindView(R.id.header_action)
    public LinearLayout mLayoutEditService;

    //bottom
    @BindView(R.id.et_comment_content)
    public EditText mEtCommentContent;
    @BindView(R.id.tv_comment)
    public TextView mTvComment;

    ProductsCommentAdapter commentAdapter;

    /**
     * When non-null, sendComment sends its id as the commentId, making the comment a reply;
     * clearReply sets it back to null.
     */
    CommentEntity replyToComment;
    /**
     * Set from pros.url only when the category is "4".
     */
    private String coverUrl;

    //edit menu
    PopupWindow editPopupWindow;
    /**
     * This view and editServiceView are created in showEditMenu the first time the popup is built.
     */
    private TextView deleteServiceView;
    private TextView editServiceView;

    //detail
    ProductDetailEntity productDetail;

    /**
     * A millisecond timestamp plus ".mp4" for category "2" or ".mp3" for category "3"; other
     * categories leave it unset.
     */
    private String mediaFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_detail);
        // Must run before any init step, since they all use the @BindView fields.
        ButterKnife.bind(this);

        // The id must be read before loadProductDetail and any comment load, since both send it.
        loadProductId();
        initTitleBar();
        // bindListeners sets listeners on productImageView, avatarView and displayAllView, so the
        // header views must exist first or those calls throw.
        initHeaderViews();
        initAdapter();
        bindListeners();
        loadProductDetail(productId);
        // The detail is requested once here, while comments are requested only from onRefresh and
        // onLoad.
        mRefreshLayout.AutoRefresh();
    }

    protected void loadProductId() {
        productId = getIntent().getStringExtra("product_id");
    }

    /**
     * One-based page number: onRefresh resets it to 1 and each onLoad adds 1, so two loads after a
     * refresh ask for page 3.
     */
    private int pageIndex = 1;

    private void initAdapter() {
        // The adapter starts with an empty list.
        commentAdapter = new ProductsCommentAdapter(this, new ArrayList<>());
        mListView.setAdapter(commentAdapter);
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        mTvTitle.setText(ResourceUtils.getString(R.string.products_detail));
        // Stays hidden until bindProduct confirms the viewer owns the product.
        mLayoutEditService.setVisibility(View.GONE);
    }

    private void bindListeners() {
        mLayoutEditService.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        productImageView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        mListView.setOnLoadListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        displayAllView.setOnClickListener(this);
        mListView.setOnTouchListener(new TouchListener(this));
        mListView.setOnItemClickListener(new CommentClickListener(this));
    }

    /**
     * Only changes the input box, clearing it, setting a hint with the comment author's nickname
     * and opening the keyboard; the caller must set replyToComment itself.
     */
    public void showReplyHint(CommentEntity comment) {
        mEtCommentContent.setText("");
        mEtCommentContent.setHint(ResourceUtils.getString(R.string.reply_info, comment.nickName));
        mEtCommentContent.requestFocus();
        ImageOptionsFactory.showKeyboard(this);
    }

    /**
     * Returns the input to top-level comment mode, so the next send passes an empty commentId.
     */
    public void clearReply() {
        replyToComment = null;
        mEtCommentContent.setText("");
        mEtCommentContent.setHint(ResourceUtils.getString(R.string.please_input_comment_content));
        mEtCommentContent.clearFocus();
        ImageOptionsFactory.hideKeyboard(this);
    }

    /**
     * False after onRefresh and true after onLoad, so it records which entry point started the
     * latest loadComments.
     */
    boolean isLoadingMore = false;

    private void initHeaderViews() {
        View headerView1 = View.inflate(this, R.layout.layout_products_comment_header, null);
        avatarView = (CircleImageView) headerView1.findViewById(R.id.iv_image);
        nickNameView = (TextView) headerView1.findViewById(R.id.tv_name);
        cityView = (TextView) headerView1.findViewById(R.id.tv_city);
        productImageView = (ImageView) headerView1.findViewById(R.id.iv_products);
        productNameView = (TextView) headerView1.findViewById(R.id.tv_products_name);
        productDescView = (TextView) headerView1.findViewById(R.id.tv_products_desc);
        displayAllView = (TextView) headerView1.findViewById(R.id.tv_display_all);
        timeView = (TextView) headerView1.findViewById(R.id.tv_time);
        keywordView = (TextView) headerView1.findViewById(R.id.tv_keyword);
        keywordLayout = (LinearLayout) headerView1.findViewById(R.id.layout_keyword);

        View headerView2 = View.inflate(this, R.layout.layout_products_comment_count_header, null);
        commentsCountView = (TextView) headerView2.findViewById(R.id.tv_comments_count);

        // The product header comes first and can be selected; the count header below it cannot.
        mListView.addHeaderView(headerView1, null, true);
        mListView.addHeaderView(headerView2, null, false);
    }

    /**
     * Fills the header from the detail; a null detail, user or pros part leaves those views
     * untouched, and empty text fields hide their views.
     */
    void bindProduct(ProductDetailEntity productDetailData) {
        if (productDetailData != null) {
            if (productDetailData.user != null) {
                //判断是否显示编辑按钮
                if (UserManager.isLoggedIn() && productDetailData.user.uid.equals("" + UserManager.getUser().uid)) {
                    mLayoutEditService.setVisibility(View.VISIBLE);
                }
                ImageLoader.getInstance().displayImage(productDetailData.user.avatar, avatarView);
                nickNameView.setText(productDetailData.user.nickName);
                cityView.setText(productDetailData.user.city);
            }
            if (productDetailData.pros != null) {
                productNameView.setText(productDetailData.pros.title);
                //根据类型来显示图片
                if (StringUtils2.isEmpty(productDetailData.pros.cover) || StringUtils2.isEmpty(productDetailData.pros.category) || productDetailData.pros.category.equals("4")) {
                    productImageView.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().displayImage(productDetailData.pros.cover, productImageView);
                }

                if (StringUtils2.isEmpty(productDetailData.pros.desc)) {
                    productDescView.setVisibility(View.GONE);
                } else {
                    // Html.fromHtml followed by toString drops the markup and shows plain text.
                    productDescView.setText(Html.fromHtml(productDetailData.pros.desc).toString());
                }
                if (StringUtils2.isEmpty(productDetailData.pros.createDate)) {
                    timeView.setVisibility(View.GONE);
                } else {
                    timeView.setText(productDetailData.pros.createDate);
                }

                if (StringUtils2.isEmpty(productDetailData.pros.keywords)) {
                    keywordLayout.setVisibility(View.GONE);
                } else {
                    keywordView.setText(productDetailData.pros.keywords);
                }

                if ("2".equals(productDetailData.pros.category)) {
                    mediaFileName = System.currentTimeMillis() + ".mp4";
                } else if ("3".equals(productDetailData.pros.category)) {
                    mediaFileName = System.currentTimeMillis() + ".mp3";
                }
                // Category "4" keeps pros.url for the display-all link and reveals that link.
                if ("4".equals(productDetailData.pros.category)) {
                    coverUrl = productDetailData.pros.url;
                    displayAllView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void loadProductDetail(String productId) {
        // ProductDetailObserver receives the result on the main thread.
        AppConfig.getInstance().getApiService().getProductDetail(productId)
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new ProductDetailObserver(this));
    }

    private void loadComments() {
        // The page size is fixed at "10", so page 2 covers items 11 to 20.
        AppConfig.getInstance().getApiService().getProductComments(productId, "" + pageIndex, "10")
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new CommentsObserver(this));

    }

    /**
     * commentId is the empty string for a top-level comment; UserManager.getUser() must be
     * non-null, which onClick checks through isLoggedIn before it reaches this path.
     */
    private void submitComment(String commentId) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("portfoliosId", productId);
        param.put("uid", UserManager.getUser().uid);
        param.put("content", mEtCommentContent.getText().toString());
        param.put("commentId", commentId);
        AppConfig.getInstance().getApiService().addComment(param)
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new CommentSubmitObserver(this));
    }

    final void deleteComment(String commentId) {
        AppConfig.getInstance().getApiService().deleteComment(commentId)
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new CommentDeleteObserver(this));
    }

    private void sendComment() {
        // Blank input only shows a toast and sends no request.
        if (StringUtils2.isEmpty(mEtCommentContent.getText().toString())) {
            showToast(R.string.please_input_comment_content);
        } else {
            showLoading();
            // A reply sends the target comment's id; otherwise it sends "".
            submitComment(replyToComment != null ? replyToComment.id : "");
        }
    }

    private void showEditMenu(View anchor) {
        // The popup is built once and reused; its width is fixed at 400 pixels. Setting a
        // background drawable together with outside-touchable lets a touch outside dismiss it.
        if (editPopupWindow == null) {
            editPopupWindow = new PopupWindow(400, ViewGroup.LayoutParams.WRAP_CONTENT);
            editPopupWindow.setOutsideTouchable(true);
            editPopupWindow.setBackgroundDrawable(ResourceUtils.getDrawable(R.color.normalWhite));
            // 设置PopupWindow的内容view
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_edit_service, null);
            editServiceView = (TextView) contentView.findViewById(R.id.tv_edit_service);
            editServiceView.setOnClickListener(this);
            deleteServiceView = (TextView) contentView.findViewById(R.id.tv_delete_service);
            deleteServiceView.setOnClickListener(this);
            editPopupWindow.setContentView(contentView);
        }
        // Repeated taps on the action button toggle the popup.
        if (editPopupWindow.isShowing()) {
            editPopupWindow.dismiss();
        } else
            editPopupWindow.showAsDropDown(anchor);
    }

    /**
     * Empty until the first tap on the product image, when it stores the path returned by
     * FileOpener.openMedia; later taps open that path with openUri.
     */
    private String localMediaPath = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.header_action:
                showEditMenu(mLayoutEditService);
                break;
            case R.id.tv_comment:
                // Logged-out users get the login dialog, because submitComment reads the current
                // user's uid.
                if (UserManager.isLoggedIn()) {
                    sendComment();
                } else {
                    DialogUtils.showLoginDialog(this);
                }
                break;
            case R.id.iv_image:
                // Avatar and image taps do nothing while productDetail is null.
                if (productDetail != null) {
                    Intent intent = new Intent(this, UserCenterActivity.class);
                    intent.putExtra("uid", productDetail.user.uid);
                    startActivity(intent);
                }
                break;
            case R.id.iv_products:
                if (productDetail != null) {
                    if (!StringUtils2.isEmpty(localMediaPath)) {
                        FileOpener.openUri(this, Uri.parse(localMediaPath));
                    } else {
                        localMediaPath = FileOpener.openMedia(this, productDetail.pros.category, productDetail.pros.url);
                    }
                }
                break;
            case R.id.tv_edit_service:
                // The popup is closed first so it is not left open over the editor.
                if (editPopupWindow != null && editPopupWindow.isShowing()) {
                    editPopupWindow.dismiss();
                }
                Intent intent1 = new Intent(this, UploadProductsFirstStepActivity.class);
                // The editor gets the product's id, title, keywords, description and category so
                // it can prefill them.
                intent1.putExtra("product_id", productDetail.pros.id);
                intent1.putExtra("product_name", productDetail.pros.title);
                intent1.putExtra("product_key_word", productDetail.pros.keywords);
                intent1.putExtra("product_desc", productDetail.pros.desc);
                intent1.putExtra("type", productDetail.pros.category);
                startActivity(intent1);
                break;
            case R.id.tv_delete_service:
                // Nothing is deleted here; the choice goes to DeleteConfirmListener.
                DialogUtils.showConfirmDialog(this, ResourceUtils.getString(R.string.delete_product), ResourceUtils.getString(R.string.is_delete_product), new DeleteConfirmListener(this));
                break;
            case R.id.tv_display_all:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                // coverUrl is set only for category "4", the only case that makes this link
                // visible.
                intent2.putExtra("cover", coverUrl);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from the first page and clears load-more mode.
        pageIndex = 1;
        isLoadingMore = false;
        loadComments();
    }

    @Override
    public void onLoad() {
        // Each load-more request asks for the next page.
        pageIndex++;
        isLoadingMore = true;
        loadComments();
    }
}
