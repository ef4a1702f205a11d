package com.welsavia.common.views.bannerView.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavia.entity.VideoBannerEntity;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager of images that loops endlessly, turns by itself every delay time
 * while auto play is on (paused while touched and while detached), and shows an indicator.
 * <p>
 * Configure with the setters, then call start(), which (re)builds the pages; it may be called
 * again with new images. Banner styles (youth Banner numbering): 0 no indicator, 1 dots, 2
 * number "2/5", 3 number with title bar, 4 title bar with dots, 5 title bar with dots inside it.
 * Indicator gravity: 5 left, 6 centre, 7 right. Clicks report the 0-based image position.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final int CIRCLE_INDICATOR = 1;
    private static final int NUM_INDICATOR = 2;
    private static final int NUM_INDICATOR_TITLE = 3;
    private static final int CIRCLE_INDICATOR_TITLE = 4;
    private static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    private static final int GRAVITY_LEFT = 5;
    private static final int GRAVITY_CENTER = 6;
    private static final int GRAVITY_RIGHT = 7;

    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = GRAVITY_CENTER;
    private int delayTime = 2000;
    private boolean isAutoPlay = true;
    private boolean galleryType = false;
    private int pageMargin = 0;
    /**
     * True after setViewPagerHeight: the pager is kept at 12:26 of the banner's width.
     */
    private boolean ratioHeight = false;
    private int numInsideColor = Color.WHITE;

    private final List<Object> imageUrls = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<View> pageViews = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private int count = 0;
    private int currentItem = 1;
    private boolean started = false;
    private boolean playing = false;

    @SuppressWarnings("rawtypes")
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;

    private final ViewPager viewPager;
    private final LinearLayout circleIndicator;
    private final LinearLayout titleView;
    private final TextView bannerTitle;
    private final TextView numIndicatorInside;
    private final LinearLayout indicatorInside;
    private final TextView numIndicator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay && playing) {
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    // From the copy of the first image back to the real first one, without a slide.
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        circleIndicator = new LinearLayout(context);
        circleIndicator.setOrientation(LinearLayout.HORIZONTAL);
        circleIndicator.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams circleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(30), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        circleParams.leftMargin = dp(10);
        circleParams.rightMargin = dp(10);
        addView(circleIndicator, circleParams);

        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        numIndicator.setGravity(Gravity.CENTER);
        GradientDrawable numBg = new GradientDrawable();
        numBg.setShape(GradientDrawable.OVAL);
        numBg.setColor(Color.parseColor("#80000000"));
        numIndicator.setBackgroundDrawable(numBg);
        LayoutParams numParams = new LayoutParams(dp(36), dp(36), Gravity.BOTTOM | Gravity.RIGHT);
        numParams.rightMargin = dp(10);
        numParams.bottomMargin = dp(10);
        addView(numIndicator, numParams);

        titleView = new LinearLayout(context);
        titleView.setOrientation(LinearLayout.HORIZONTAL);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setBackgroundColor(Color.parseColor("#44000000"));
        titleView.setPadding(dp(10), 0, dp(10), 0);
        bannerTitle = new TextView(context);
        bannerTitle.setTextColor(Color.WHITE);
        bannerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bannerTitle.setSingleLine(true);
        bannerTitle.setEllipsize(TextUtils.TruncateAt.END);
        titleView.addView(bannerTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        indicatorInside = new LinearLayout(context);
        indicatorInside.setOrientation(LinearLayout.HORIZONTAL);
        indicatorInside.setGravity(Gravity.CENTER_VERTICAL);
        titleView.addView(indicatorInside, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        numIndicatorInside = new TextView(context);
        numIndicatorInside.setTextColor(Color.WHITE);
        numIndicatorInside.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams insideParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        insideParams.leftMargin = dp(10);
        titleView.addView(numIndicatorInside, insideParams);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));

        applyStyle();
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    /**
     * Time between automatic turns, in ms; applies from the next turn.
     */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        applyStyle();
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        applyStyle();
        return this;
    }

    /**
     * Gallery look: the current page is inset so the neighbouring pages show at the sides, with
     * the page margin between pages. Takes effect at start().
     */
    public Banner isGalleryType(boolean galleryType) {
        this.galleryType = galleryType;
        return this;
    }

    /**
     * Gap between pages, in pixels.
     */
    public Banner setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        viewPager.setPageMargin(pageMargin);
        return this;
    }

    /**
     * The images, one per page: anything the image loader accepts (e.g. url strings).
     */
    public Banner setImages(List<?> images) {
        imageUrls.clear();
        if (images != null) {
            imageUrls.addAll(images);
        }
        return this;
    }

    /**
     * The images from banner entries: each entry's cover. Null entries give no page.
     */
    public Banner setImageEntities(List<VideoBannerEntity> entities) {
        imageUrls.clear();
        if (entities != null) {
            for (VideoBannerEntity entity : entities) {
                if (entity != null) {
                    imageUrls.add(entity.cover);
                }
            }
        }
        return this;
    }

    /**
     * Titles by page, shown in the title-bar styles; a missing title shows nothing.
     */
    public Banner setBannerTitles(List<String> bannerTitles) {
        titles.clear();
        if (bannerTitles != null) {
            titles.addAll(bannerTitles);
        }
        return this;
    }

    @SuppressWarnings("rawtypes")
    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Color of the current page's number in the number indicators ("2" of "2/5").
     */
    public Banner setNumIndicatorInsideColor(int color) {
        this.numInsideColor = color;
        updateIndicators(toRealPosition(currentItem));
        return this;
    }

    /**
     * Keeps the pager's height at 12:26 of the banner's width, whatever height the banner has.
     */
    public Banner setViewPagerHeight() {
        ratioHeight = true;
        requestLayout();
        return this;
    }

    /**
     * Builds the pages from the images set so far and shows the first one; auto play starts if it
     * is on.
     */
    @SuppressWarnings("unchecked")
    public Banner start() {
        stopAutoPlay();
        started = true;
        count = imageUrls.size();
        pageViews.clear();

        if (galleryType) {
            setClipChildren(false);
            viewPager.setClipChildren(false);
            LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
            params.leftMargin = pageMargin * 2;
            params.rightMargin = pageMargin * 2;
            viewPager.setLayoutParams(params);
            viewPager.setOffscreenPageLimit(2);
        }

        // With more than one image, a copy of the last image comes first and a copy of the first
        // comes last, so turning past either end lands on a copy and jumps to the real page.
        int pages = count > 1 ? count + 2 : count;
        for (int i = 0; i < pages; i++) {
            final int real = count > 1 ? toRealPosition(i) : i;
            View view = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (view == null) {
                view = new ImageView(getContext());
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imageUrls.get(real), view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(real);
                    }
                }
            });
            pageViews.add(view);
        }

        buildDots();
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new BannerPagerAdapter());
        currentItem = count > 1 ? 1 : 0;
        viewPager.setCurrentItem(currentItem, false);
        updateIndicators(0);
        applyStyle();

        if (isAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(task);
        playing = true;
        if (count > 1 && isAutoPlay) {
            handler.postDelayed(task, delayTime);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(task);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto play waits while a finger is down and goes on after it lifts.
        if (isAutoPlay && started) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(task);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && playing) {
                handler.removeCallbacks(task);
                handler.postDelayed(task, delayTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing && count > 1 && isAutoPlay) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps the playing state, so a banner scrolled back into a list goes on turning.
        handler.removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioHeight) {
            LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Set directly: the pager is measured right below with this height.
            params.height = width * 12 / 26;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        updateIndicators(toRealPosition(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (count <= 1) {
            return;
        }
        // Once a copy page is reached, the real page it copies takes its place.
        if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
            if (currentItem == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (currentItem == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * Image position (0-based) of a pager position; with looping, pager position 0 is the last
     * image and count + 1 the first.
     */
    private int toRealPosition(int position) {
        if (count <= 1) {
            return 0;
        }
        int real = (position - 1) % count;
        if (real < 0) {
            real += count;
        }
        return real;
    }

    private void buildDots() {
        circleIndicator.removeAllViews();
        indicatorInside.removeAllViews();
        dots.clear();
        if (count <= 1) {
            return;
        }
        LinearLayout target = bannerStyle == CIRCLE_INDICATOR_TITLE_INSIDE ? indicatorInside : circleIndicator;
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.leftMargin = dp(4);
            params.rightMargin = dp(4);
            target.addView(dot, params);
            dots.add(dot);
        }
    }

    private void updateIndicators(int real) {
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == real ? Color.WHITE : Color.parseColor("#80ffffff"));
            dots.get(i).setBackgroundDrawable(drawable);
        }
        if (count > 0) {
            CharSequence number = numberText(real);
            numIndicator.setText(number);
            numIndicatorInside.setText(number);
        } else {
            numIndicator.setText("");
            numIndicatorInside.setText("");
        }
        bannerTitle.setText(real < titles.size() && titles.get(real) != null ? titles.get(real) : "");
    }

    /**
     * "current/total" with the current number in the inside color.
     */
    private CharSequence numberText(int real) {
        String current = String.valueOf(real + 1);
        SpannableString text = new SpannableString(current + "/" + count);
        text.setSpan(new ForegroundColorSpan(numInsideColor), 0, current.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private void applyStyle() {
        boolean many = count > 1;
        circleIndicator.setVisibility((bannerStyle == CIRCLE_INDICATOR || bannerStyle == CIRCLE_INDICATOR_TITLE) && many
                ? VISIBLE : GONE);
        numIndicator.setVisibility(bannerStyle == NUM_INDICATOR && many ? VISIBLE : GONE);
        boolean titleBar = bannerStyle == NUM_INDICATOR_TITLE || bannerStyle == CIRCLE_INDICATOR_TITLE
                || bannerStyle == CIRCLE_INDICATOR_TITLE_INSIDE;
        titleView.setVisibility(titleBar ? VISIBLE : GONE);
        numIndicatorInside.setVisibility(bannerStyle == NUM_INDICATOR_TITLE && many ? VISIBLE : GONE);
        indicatorInside.setVisibility(bannerStyle == CIRCLE_INDICATOR_TITLE_INSIDE && many ? VISIBLE : GONE);
        LayoutParams params = (LayoutParams) circleIndicator.getLayoutParams();
        if (bannerStyle == CIRCLE_INDICATOR_TITLE) {
            // The dots sit at the right end of the title bar.
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.height = dp(40);
        } else {
            params.height = dp(30);
            switch (indicatorGravity) {
                case GRAVITY_LEFT:
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    break;
                case GRAVITY_RIGHT:
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    break;
                case GRAVITY_CENTER:
                default:
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
            }
        }
        circleIndicator.setLayoutParams(params);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
