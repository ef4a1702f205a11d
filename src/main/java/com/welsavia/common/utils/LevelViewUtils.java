/*
 * Styles a user-level badge by setting text colours, a circular background drawable and an
 * optional level icon on views the caller supplies. Levels 0 to 5 each have a fixed look, and any
 * other value falls back to a plain white badge with the icon hidden. setLevelBadge serves the
 * small badge, which has an extra title view and the smal_lv icons. setBigLevelBadge serves the
 * large badge with a single text view and the big_lv icons. Both use the same background per
 * level, so a level looks consistent in either size.
 */
package com.welsavia.common.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavia.R;

public class LevelViewUtils {

    //用户等级
    public static void setLevelBadge(int level, ImageView icon, ImageView background, TextView textView, TextView title) {
        // Level 0 hides the icon entirely. Each level from 1 up shows the icon one number higher,
        // for example level 2 uses smal_lv3 and level 5 uses smal_lv6.
        if (level == 0) {
            textView.setTextColor(ResourceUtils.getColor(R.color.color_666666));
            title.setTextColor(ResourceUtils.getColor(R.color.normalBlack));
            background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_white));
            icon.setVisibility(View.GONE);
        } else if (level == 1) {
            // Visibility is reset to VISIBLE on every shown level because an earlier call on the
            // same views, at level 0 or an unknown level, may have set it to GONE.
            icon.setVisibility(View.VISIBLE);
            textView.setTextColor(ResourceUtils.getColor(R.color.color_666666));
            title.setTextColor(ResourceUtils.getColor(R.color.normalBlack));
            background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_gray));
            icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.smal_lv2));
        } else if (level == 2) {
            icon.setVisibility(View.VISIBLE);
            // From level 2 the text turns color_fe900f. The title keeps normalBlack until level 3,
            // where it turns color_fe900f too.
            textView.setTextColor(ResourceUtils.getColor(R.color.color_fe900f));
            title.setTextColor(ResourceUtils.getColor(R.color.normalBlack));
            background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_deep_blue));
            icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.smal_lv3));
        } else if (level == 3) {
            icon.setVisibility(View.VISIBLE);
            textView.setTextColor(ResourceUtils.getColor(R.color.color_fe900f));
            title.setTextColor(ResourceUtils.getColor(R.color.color_fe900f));
            background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_yellow));
            icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.smal_lv4));
        } else if (level == 4) {
            icon.setVisibility(View.VISIBLE);
            textView.setTextColor(ResourceUtils.getColor(R.color.color_fe900f));
            title.setTextColor(ResourceUtils.getColor(R.color.color_fe900f));
            background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_purple));
            icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.smal_lv5));
        } else if (level == 5) {
            icon.setVisibility(View.VISIBLE);
            textView.setTextColor(ResourceUtils.getColor(R.color.color_fe900f));
            title.setTextColor(ResourceUtils.getColor(R.color.color_fe900f));
            background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_oriange));
            icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.smal_lv6));
        } else {
            // Reached for negative values and for anything above 5, such as the -1 that
            // UserSession.getUserLevel returns when no level was saved. Unlike level 0 the text
            // here is color_999999, so an unknown level looks lighter than level 0.
            textView.setTextColor(ResourceUtils.getColor(R.color.color_999999));
            title.setTextColor(ResourceUtils.getColor(R.color.normalBlack));
            background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_white));
            icon.setVisibility(View.GONE);
        }
    }
    //用户等级(大图标)
    public static void setBigLevelBadge(int level, ImageView icon, ImageView background, TextView textView) {
        // Each case mirrors setLevelBadge without the title view: the same backgrounds and colour
        // switch at level 2, with icon big_lv(n+1) for level n. The default branch matches case 0
        // exactly.
        switch (level) {
            case 0:
                textView.setTextColor(ResourceUtils.getColor(R.color.normalBlack));
                background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_white));
                icon.setVisibility(View.GONE);
                break;
            case 1:
                icon.setVisibility(View.VISIBLE);
                textView.setTextColor(ResourceUtils.getColor(R.color.normalBlack));
                background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_gray));
                icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.big_lv2));
                break;
            case 2:
                icon.setVisibility(View.VISIBLE);
                textView.setTextColor(ResourceUtils.getColor(R.color.color_fe900f));
                background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_deep_blue));
                icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.big_lv3));
                break;
            case 3:
                icon.setVisibility(View.VISIBLE);
                textView.setTextColor(ResourceUtils.getColor(R.color.color_fe900f));
                background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_yellow));
                icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.big_lv4));
                break;
            case 4:
                icon.setVisibility(View.VISIBLE);
                textView.setTextColor(ResourceUtils.getColor(R.color.color_fe900f));
                background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_purple));
                icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.big_lv5));
                break;
            case 5:
                icon.setVisibility(View.VISIBLE);
                textView.setTextColor(ResourceUtils.getColor(R.color.color_fe900f));
                background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_oriange));
                icon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.big_lv6));
                break;
            default:
                textView.setTextColor(ResourceUtils.getColor(R.color.normalBlack));
                background.setBackground(ResourceUtils.getDrawable(R.drawable.bg_circle_white));
                icon.setVisibility(View.GONE);
                break;
        }
    }
}
