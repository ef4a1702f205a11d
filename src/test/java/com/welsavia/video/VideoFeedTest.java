/*
 * Tests the home video feed and a video's page: opening from the feed, banner routing by category,
 * episodes that play in place or open a web page, moving on to the next episode, related videos,
 * video likes and number formatting under a foreign locale. Screens are driven through VideoHost
 * and AppHost against a fresh server. Results are checked both on screen and on the server,
 * through the video details and the user's watch records. Advancing the main looper's clock stands
 * in for playback time, as when a 45-minute episode is run to its end.
 */
package com.welsavia.video;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.utils.NumberUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.common.views.WelsaViaVideoView;
import com.welsavia.common.views.bannerView.view.Banner;
import com.welsavia.modules.prefeture.PreNewsDetailActivity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.modules.video.VideoPlayDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08: the home video feed, its banner, and a video's page (playing, episodes, related videos, likes). */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    @Before
    public void server() {
        AppHost.freshStart();
        VideoHost.freshPhoneOnWifi();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    @Test
    public void aFeedVideoOpensPlaysAndReportsItsViewAndPlayTime() {
        AppHost.signIn();
        MainActivity main = VideoHost.feedShowing("长安十二时辰");
        VideoHost.tap(main, "长安十二时辰");
        Intent open = VideoHost.started(main, VideoPlayDetailActivity.class);
        // The feed passes the server's video id as a string extra; this video is id 1 on the
        // server.
        assertEquals("1", open.getStringExtra("video_id"));

        ActivityController<VideoPlayDetailActivity> detail = AppHost.launch(VideoPlayDetailActivity.class, open);
        VideoPlayDetailActivity screen = detail.get();
        assertTrue(AppHost.waitFor(() -> VideoHost.shows(screen, "一日之内拯救长安")));
        WelsaViaVideoView player = screen.findViewById(R.id.videoView);
        assertTrue(AppHost.waitFor(player::isPlaying));
        // The player reports its length in milliseconds; 2650 seconds is 44 minutes 10 seconds,
        // the length of the episode whose eid is 102, so opening from the feed plays that episode.
        assertEquals(44 * 60 + 10, player.getDuration() / 1000);

        // Opening the video writes a watch record for episode 102 with no play time yet.
        assertTrue(AppHost.waitFor(() -> "102".equals(lastWatched("eid"))));
        assertEquals("1", lastWatched("videoId"));
        assertNull(lastWatched("lastTime"));
        detail.pause();
        // Pausing the screen reports how long it played, which fills in lastTime.
        assertTrue(AppHost.waitFor(() -> lastWatched("lastTime") != null));
    }

    @Test
    public void theBannerOpensAVideoANewsPageOrAWebPageByItsCategory() {
        MainActivity main = VideoHost.feedShowing("长安十二时辰 热播中");
        tapBanner(main, "长安十二时辰 热播中");
        Intent video = VideoHost.started(main, VideoPlayDetailActivity.class);
        assertEquals("1", video.getStringExtra("video_id"));
        // A banner of the video kind passes only the video id, with no episode id.
        assertFalse(video.hasExtra("video_eid"));

        tapBanner(main, "流浪地球 独家解读");
        // A news banner opens the news screen with the news id, here 3.
        assertEquals("3", VideoHost.started(main, PreNewsDetailActivity.class).getStringExtra("news_detail_id"));

        tapBanner(main, "签到领部落币");
        Intent web = VideoHost.started(main, WebViewActivity.class);
        // A web banner opens its page in the web screen, with sharing turned on and its title as
        // the share title.
        assertEquals(AppHost.server().baseUrl() + "h5/banner/1", web.getStringExtra("cover"));
        assertTrue(web.getBooleanExtra("web_activity_share", false));
        assertEquals("签到领部落币", web.getStringExtra("share_title"));
    }

    @Test
    public void anEpisodeOfTheAppPlaysInPlaceAndOneOfAnotherSiteOpensItsPage() {
        VideoPlayDetailActivity screen = VideoHost.openVideo("琅琊榜");
        WelsaViaVideoView player = screen.findViewById(R.id.videoView);
        // Opening this video does not start playback; the playCount taken next is the baseline for
        // the one play that follows.
        assertFalse(player.isPlaying());
        int plays = details("2").get("playCount").getAsInt();

        VideoHost.tap(screen, "查看全部");
        // The episode list opens under the "查看全部" control, and each episode is tapped by its
        // number.
        VideoHost.tap(screen, "1");
        assertTrue(AppHost.waitFor(player::isPlaying));
        assertEquals("第1集", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Playing the episode in place raises the video's playCount on the server by exactly one.
        assertTrue(AppHost.waitFor(() -> details("2").get("playCount").getAsInt() == plays + 1));

        VideoHost.tap(screen, "查看全部");
        VideoHost.tap(screen, "2");
        // Episode 2 is not played in place: the web screen opens with the page URL built from the
        // server's base URL.
        assertEquals(AppHost.server().baseUrl() + "h5/play/202",
                VideoHost.started(screen, WebViewActivity.class).getStringExtra("cover"));
    }

    @Test
    public void anEpisodePlayedToItsEndGoesOnToTheNextAndReportsItsPlayTime() {
        AppHost.signIn();
        VideoPlayDetailActivity screen = VideoHost.openVideo("长安十二时辰");
        VideoHost.tap(screen, "查看全部");
        VideoHost.tap(screen, "1");
        WelsaViaVideoView player = screen.findViewById(R.id.videoView);
        // Episode 1 runs 45 minutes, which is 2,700,000 milliseconds.
        assertTrue(AppHost.waitFor(() -> player.isPlaying() && player.getDuration() == 45 * 60 * 1000));
        assertTrue(AppHost.waitFor(() -> "101".equals(lastWatched("eid"))));

        // Advancing the clock by the episode's full length plays it to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(45));
        assertTrue(AppHost.waitFor(() -> "第2集".equals(((TextView) screen.findViewById(R.id.tv_title)).getText().toString())));
        assertTrue(AppHost.waitFor(() -> player.isPlaying() && player.getDuration() == (44 * 60 + 10) * 1000));
        // The next episode, 102, runs 44:10 and gets its own watch record with a play time.
        assertTrue(AppHost.waitFor(() -> "102".equals(lastWatched("eid")) && lastWatched("lastTime") != null));
    }

    @Test
    public void likesOverTenThousandAreShownInTenThousandsAndPercentagesInAnyLocale() {
        Locale locale = Locale.getDefault();
        // German writes decimals with a comma, so the results would be off if the conversion
        // depended on the locale's text format.
        Locale.setDefault(Locale.GERMANY);
        try {
            // 123456 divided by ten thousand is 12.3456, rounded to 12.35; 1 of 3 is 33.3 percent.
            assertEquals(12.35, NumberUtils.convertTenThousand(123456), 0);
            assertEquals(33.3, NumberUtils.toPercent(1, 3), 0);
        } finally {
            // Restores the locale so later tests run under the default one.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aRelatedVideoLoadsInPlace() {
        // The first related video's title is taken from the server before the page opens, to find
        // and tap it there.
        String related = details("1").getAsJsonArray("recommends").get(0).getAsJsonObject().get("title").getAsString();
        VideoPlayDetailActivity screen = VideoHost.openVideo("长安十二时辰");
        scrollTo(screen, 1);
        assertTrue(AppHost.waitFor(() -> VideoHost.shows(screen, related)));
        VideoHost.tap(screen, related);
        // Loading the related video replaces the name at the top of the list; only a prefix match
        // is needed.
        assertTrue(AppHost.waitFor(() -> shownName(screen).startsWith(related)));
    }

    @Test
    public void likingAVideoCountsOnceAndUnlikingTakesItBack() {
        AppHost.signIn();
        int likes = details("1").get("likeCount").getAsInt();
        VideoPlayDetailActivity screen = VideoHost.openVideo("长安十二时辰");
        // The page shows the like count followed by the "次播放" suffix, so the count is checked
        // through that text.
        assertTrue(AppHost.waitFor(() -> VideoHost.shows(screen, likes + "次播放")));

        screen.findViewById(R.id.img_praise).performClick();
        // The like button's selected state flips at once, while the count on screen and on the
        // server changes later.
        assertTrue(screen.findViewById(R.id.img_praise).isSelected());
        assertTrue(AppHost.waitFor(() -> VideoHost.shows(screen, (likes + 1) + "次播放")));
        assertTrue(AppHost.waitFor(() -> details("1").get("likeCount").getAsInt() == likes + 1));

        screen.findViewById(R.id.img_praise).performClick();
        assertFalse(screen.findViewById(R.id.img_praise).isSelected());
        assertTrue(AppHost.waitFor(() -> VideoHost.shows(screen, likes + "次播放")));
        assertTrue(AppHost.waitFor(() -> details("1").get("likeCount").getAsInt() == likes));
    }

    /** Swipes the feed's banner until it shows this title, then taps the picture. */
    private static void tapBanner(MainActivity main, String title) {
        Banner banner = main.findViewById(R.id.home_video_banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Moves forward one page at a time, at most four times, until the title is shown.
        for (int i = 0; i < 4 && VideoHost.find(banner, title) == null; i++) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            AppHost.idle();
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager lays pages side by side and scrolls across them, so the page whose left
            // edge equals the scroll offset is the one in view.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no banner page shown for " + title);
    }

    /** The video name the page's list shows at its top, or "" while that row is not shown. */
    private static String shownName(VideoPlayDetailActivity screen) {
        TextView name = screen.findViewById(R.id.tv_video_name);
        // The name view only exists while its row is laid out, and "" stands for that case.
        return name == null ? "" : name.getText().toString();
    }

    /** Scrolls the video page's list to a row, as a swipe would. */
    private static void scrollTo(VideoPlayDetailActivity screen, int row) {
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).scrollToPosition(row);
        // Runs the main looper so the scrolled rows are laid out before anything looks for them.
        AppHost.idle();
    }

    private static JsonObject details(String id) {
        return new JsonParser().parse(AppHost.call("GET", "app/video/details?id=" + id, null))
                .getAsJsonObject().getAsJsonObject("data");
    }

    /** A field of the signed-in user's most recent watch record, as the server keeps it; null if none. */
    private static String lastWatched(String field) {
        JsonArray records = new JsonParser().parse(AppHost.call("GET",
                "app/user/videoRecord?currentPage=1&itemsPerPage=10&uid=" + UserSession.getUid(), null))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("recentRecords");
        // With no records, an empty object makes every field read as null.
        JsonObject last = records != null && records.size() > 0 ? records.get(0).getAsJsonObject() : new JsonObject();
        return last.has(field) ? last.get(field).getAsString() : null;
    }
}
