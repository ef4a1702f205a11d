// Stand-in for youth Banner 1.3 (com.youth.banner, not served by any registry): only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel (1.3 API): a ViewPager of ImageViews with a dot or number indicator, turning
 * to the next page every few seconds while auto play is on, and wrapping from the last page to the
 * first.
 */
public class Banner extends FrameLayout {

    /** Banner styles of setBannerStyle. */
    private static final int NOT_INDICATOR = 0;
    private static final int CIRCLE_INDICATOR = 1;
    private static final int NUM_INDICATOR = 2;
    private static final int NUM_INDICATOR_TITLE = 3;
    private static final int CIRCLE_INDICATOR_TITLE = 4;
    /** Indicator positions of setIndicatorGravity. */
    private static final int LEFT = 5;
    private static final int CENTER = 6;
    private static final int RIGHT = 7;

    private static final int DELAY_TIME = 2000;

    /** Loads the image of one page; url is the entry given to setImages. */
    public interface OnLoadImageListener {
        void OnLoadImage(ImageView view, Object url);
    }

    /** Told which page was tapped; position is 1-based, as in the 1.3 library (the first image is 1). */
    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout dots;
    private final TextView number;
    private final List<ImageView> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    private boolean autoPlay = true;
    private OnBannerClickListener clickListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1 && autoPlay) {
                // On the last page, the modulo sends the pager to page 0 with a smooth scroll, so
                // it runs back across every page. The library instead pads its pager with a copy
                // at each end, so auto play keeps moving forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        int margin = (int) (10 * density);

        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotsLp.setMargins(margin, margin, margin, margin);
        addView(dots, dotsLp);

        number = new TextView(context);
        number.setTextColor(Color.WHITE);
        number.setTextSize(12);
        LayoutParams numberLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numberLp.setMargins(margin, margin, margin, margin);
        addView(number, numberLp);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        applyIndicator();
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        applyIndicator();
    }

    /** 5 left, 6 centre, 7 right, at the bottom. */
    public void setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        applyIndicator();
    }

    /** One page per entry of imagesUrl; imageListener loads each page's image. */
    public void setImages(Object[] imagesUrl, OnLoadImageListener imageListener) {
        handler.removeCallbacks(turnPage);
        pages.clear();
        for (Object url : imagesUrl) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageListener != null) {
                imageListener.OnLoadImage(page, url);
            }
            pages.add(page);
        }
        viewPager.setAdapter(new Pages());
        buildDots();
        updateIndicator(0);
        scheduleAutoPlay();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    /** Starts or stops turning the pages by themselves. */
    public void isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        scheduleAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private void scheduleAutoPlay() {
        handler.removeCallbacks(turnPage);
        if (autoPlay && pages.size() > 1) {
            handler.postDelayed(turnPage, DELAY_TIME);
        }
    }

    private void applyIndicator() {
        int horizontal = indicatorGravity == LEFT ? Gravity.LEFT : indicatorGravity == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        ((LayoutParams) number.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        boolean circle = bannerStyle == CIRCLE_INDICATOR || bannerStyle == CIRCLE_INDICATOR_TITLE;
        boolean num = bannerStyle == NUM_INDICATOR || bannerStyle == NUM_INDICATOR_TITLE;
        dots.setVisibility(circle && pages.size() > 1 ? VISIBLE : GONE);
        number.setVisibility(num && pages.size() > 0 ? VISIBLE : GONE);
        requestLayout();
    }

    private void buildDots() {
        dots.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            dots.addView(dot, lp);
        }
        applyIndicator();
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            dots.getChildAt(i).setBackground(d);
        }
        number.setText(pages.isEmpty() ? "" : (position + 1) + "/" + pages.size());
    }

    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView page = pages.get(position);
            container.addView(page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.OnBannerClick(v, position + 1);
                    }
                }
            });
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
