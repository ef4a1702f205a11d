/*
 * Drives the video feed's row headers and the hot row's "换一换" through the UI under Robolectric,
 * and checks what each list screen shows against the server's own answers. Each test taps with
 * VideoHost, reads the Intent the tapped screen asked for with VideoHost.started, then launches
 * that screen itself with AppHost.launch, because Robolectric only records a started activity. The
 * expected titles come from titles, which calls the same server path the list screen is expected
 * to load. Because of that, a test does not depend on what data the server holds. showRow scrolls
 * the feed so that rows below the first screen are bound before their texts are searched.
 */
package com.welsavia.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.modules.tribe.TribeVideoActivity;
import com.welsavia.modules.tribe.TribeVideoDetailActivity;
import com.welsavia.modules.video.FastVideoActivity;
import com.welsavia.modules.video.HotVideoActivity;
import com.welsavia.modules.video.TidbitsActivity;
import com.welsavia.modules.video.VideoPlayDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J09: the list screens the feed's row headers open, and the hot row's "换一换". */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    @Before
    public void server() {
        // The fresh start comes first, and only then is the phone set to Wi-Fi. On Wi-Fi the
        // player starts by itself.
        AppHost.freshStart();
        VideoHost.freshPhoneOnWifi();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    @Test
    public void theFastVideoRowOpensAllFastVideosAndOneOfThemPlays() {
        MainActivity main = VideoHost.feedShowing("快看");
        // Several feed rows carry a "更多". tapNear searches outward from the "快看" header, so it
        // taps the one nearest that header.
        VideoHost.tapNear(main, "快看", "更多");
        FastVideoActivity list = AppHost.launch(FastVideoActivity.class,
                VideoHost.started(main, FastVideoActivity.class)).get();
        // This is the first page of ten for classify 1, the same query the fast-video screen is
        // expected to load first.
        List<String> titles = titles("app/video/list?classify=1&currentPage=1&itemsPerPage=10");
        // A list lays out only the rows on screen. showsScrolling therefore scrolls row by row and
        // collects texts on the way. waitFor repeats this until the page has loaded and every
        // title has been seen.
        assertTrue(AppHost.waitFor(() -> VideoHost.showsScrolling(list, list.findViewById(R.id.list_view), titles)));

        VideoHost.tapNear(list, "流浪地球", "播放");
        Intent open = VideoHost.started(list, VideoPlayDetailActivity.class);
        // Both ids are read with getStringExtra, so these checks also require the extras to be put
        // as strings, not ints.
        assertEquals("3", open.getStringExtra("video_id"));
        assertEquals("301", open.getStringExtra("video_eid"));
    }

    @Test
    public void theHotRowOpensTheOriginalAndHotTabs() {
        MainActivity main = VideoHost.feedShowing("长安十二时辰");
        // Row 3 is the hot row. It is below the first screen, so it must be scrolled into view
        // before "热播" can be found.
        showRow(main, 3);
        VideoHost.tapNear(main, "热播", "更多");
        HotVideoActivity hot = AppHost.launch(HotVideoActivity.class,
                VideoHost.started(main, HotVideoActivity.class)).get();
        List<String> original = titles("app/video/list?classify=3&currentPage=1&itemsPerPage=10");
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(hot).containsAll(original)));

        // This taps the "热播" tab on the hot screen, which should switch the list to the classify 4
        // titles.
        VideoHost.tap(hot, "热播");
        List<String> hits = titles("app/video/list?classify=4&currentPage=1&itemsPerPage=10");
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(hot).containsAll(hits)));
        VideoHost.tap(hot, hits.get(0));
        Intent open = VideoHost.started(hot, VideoPlayDetailActivity.class);
        // The video_type extra is expected to match the tab's classify, here 4.
        assertEquals(4, open.getIntExtra("video_type", -1));
    }

    /** The tribe's videos (a screen nothing starts): a tap opens the video's detail. */
    @Test
    public void aTribeVideoOpensItsDetail() {
        // The tribe screen is launched straight from an Intent. Its uid extra, 7, is expected to
        // come back as the detail's topic_uid.
        TribeVideoActivity tribe = AppHost.launch(TribeVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TribeVideoActivity.class).putExtra("tribe_id", 1).putExtra("tab_id", 1).putExtra("uid", 7)).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(tribe).contains("琅琊榜经典台词")));
        VideoHost.tap(tribe, "琅琊榜经典台词");
        Intent open = VideoHost.started(tribe, TribeVideoDetailActivity.class);
        assertEquals(7, open.getIntExtra("topic_uid", -1));
        TribeVideoDetailActivity detail = AppHost.launch(TribeVideoDetailActivity.class, open).get();
        // There is no waitFor here, so the detail screen must already show the title once it is
        // created.
        assertTrue(AppHost.screenTexts(detail).contains("琅琊榜经典台词"));
    }

    @Test
    public void theTidbitsRowOpensAllTidbits() {
        MainActivity main = VideoHost.feedShowing("长安十二时辰");
        showRow(main, 2);
        // The "花絮" header may only bind after the scroll has been laid out, so the test waits for
        // it.
        assertTrue(AppHost.waitFor(() -> VideoHost.shows(main, "花絮")));
        VideoHost.tapNear(main, "花絮", "更多");
        Intent intent = VideoHost.started(main, TidbitsActivity.class);
        // Row 2's "更多" is expected to pass type 2, matching the classify=2 query below.
        assertEquals(2, intent.getIntExtra("intent_video_type", -1));
        TidbitsActivity list = AppHost.launch(TidbitsActivity.class, intent).get();
        List<String> titles = titles("app/video/list?classify=2&currentPage=1&itemsPerPage=10");
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(list).containsAll(titles)));
        VideoHost.tap(list, titles.get(0));
        assertEquals(2, VideoHost.started(list, VideoPlayDetailActivity.class).getIntExtra("video_type", -1));
    }

    @Test
    public void exchangeShowsTheNextBatchOfHotVideos() {
        // Another account's first two batches: the server deals every account the same sequence.
        AppHost.signIn();
        // Two calls to the same hot list path are expected to return consecutive batches, first
        // and then next, for this account.
        String other = "app/video/hot/list?uid=" + UserSession.getUid();
        List<String> first = titles(other);
        List<String> next = titles(other);
        // Signing in again gives the fresh account that the feed below shows. Its first batch and
        // "换一换" batch should equal the other account's first and next.
        AppHost.signIn();
        MainActivity main = VideoHost.feedShowing("长安十二时辰");
        showRow(main, 3);
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(main).containsAll(first)));
        VideoHost.tap(main, "换一换");
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(main).containsAll(next)));
    }

    /** Scrolls the feed to one of its rows (0 banner, 1 fast, 2 tidbits, 3 hot). */
    private static void showRow(MainActivity main, int row) {
        ((RecyclerView) main.findViewById(R.id.recycler_view)).scrollToPosition(row);
        // Idling lets the RecyclerView lay out and bind the row after scrollToPosition, before any
        // text is read.
        AppHost.idle();
    }

    private static List<String> titles(String path) {
        // Only the "data" array is read. Its elements are expected to be objects with a string
        // "title".
        JsonArray data = new JsonParser().parse(AppHost.call("GET", path, null)).getAsJsonObject().getAsJsonArray("data");
        List<String> titles = new ArrayList<>();
        // Titles keep the server's order, so get(0) is the first row shown. If data is empty,
        // containsAll passes trivially, and get(0) at the callers throws.
        for (int i = 0; i < data.size(); i++) titles.add(data.get(i).getAsJsonObject().get("title").getAsString());
        return titles;
    }
}
