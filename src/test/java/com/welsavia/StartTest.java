/*
 * Checks how the app starts. The splash screen hands over to the main screen after a delay, or at
 * once on skip, and its ad opens a news detail. The main screen's tab buttons and MainTabEvent
 * select a tab and show its fragment. A notification extra, the intro screen and the city chooser
 * each lead where they should. Each test starts against a fresh server through AppHost.freshStart
 * and lets queued frames run in leave.
 */
package com.welsavia;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.welsavia.common.event.MainTabEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.fragments.HomePagerFragment;
import com.welsavia.fragments.HomeVideoFragment;
import com.welsavia.fragments.PersonalFragment;
import com.welsavia.fragments.PrefectureFragment;
import com.welsavia.modules.city.ChooseCityActivity;
import com.welsavia.modules.prefeture.PreNewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Parallel to TAB_FRAGMENTS: index i is the tab button whose fragment is tagged "tab" + i and
     * has the class at index i.
     */
    private static final int[] TABS = {R.id.main_tab_video, R.id.main_tab_prefecture,
            R.id.main_tab_news, R.id.main_tab_mine};
    private static final Class<?>[] TAB_FRAGMENTS = {HomeVideoFragment.class,
            PrefectureFragment.class, HomePagerFragment.class, PersonalFragment.class};

    @Before
    public void server() {
        AppHost.freshStart();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    @Test
    public void splashGoesOnToMainWhoseTabsAndTabEventsSelectTheirFragment() {
        SplashActivity splash = AppHost.launch(SplashActivity.class, null).get();
        // Right after launch nothing has been started; only advancing the main looper's clock by
        // three seconds lets the splash's delayed start run.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = AppHost.launch(MainActivity.class, next).get();
        assertShown(main, 0);
        for (int tab = 1; tab < TABS.length; tab++) {
            main.findViewById(TABS[tab]).performClick();
            AppHost.idle();
            assertShown(main, tab);
        }
        // The last click left tab 3 selected, so it is the event that moves the selection back to
        // tab 1.
        EventBusUtils.post(new MainTabEvent(1));
        AppHost.idle();
        assertShown(main, 1);
    }

    @Test
    public void skipLeavesAtOnceAndAnAdOpensItsTargetMarkedAsAd() {
        SplashActivity splash = AppHost.launch(SplashActivity.class, null).get();
        splash.findViewById(R.id.splash_jump).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashActivity withAd = AppHost.launch(SplashActivity.class, null).get();
        // The click is repeated on each poll until one of them finishes the splash, which gives
        // the ad time to load from the server first.
        assertTrue(AppHost.waitFor(() -> {
            withAd.findViewById(R.id.splash_img).performClick();
            return withAd.isFinishing();
        }));
        Intent ad = shadowOf(withAd).getNextStartedActivity();
        assertEquals(PreNewsDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("3", ad.getStringExtra("news_detail_id"));
        assertTrue(ad.getBooleanExtra("intent_ads", false));
    }

    @Test
    public void openedFromANotificationShowsTheMineTab() {
        // The notification extra with value 1 makes the main screen open on tab 3, the Mine tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("get_msg_intent", 1);
        assertShown(AppHost.launch(MainActivity.class, intent).get(), 3);
    }

    @Test
    public void introOpensFromItsOwnIntentAndGoesOnToMain() {
        IntroActivity intro = AppHost.launch(IntroActivity.class, null).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void theCityChooserOpensFromItsOwnIntentAndReturnsTheCityChosen() {
        ChooseCityActivity cities = AppHost.launch(ChooseCityActivity.class, null).get();
        assertTrue(AppHost.screenTexts(cities).contains("北京"));
        ((GridView) cities.findViewById(R.id.choose_hot_city_grid)).performItemClick(null, 0, 0);
        assertEquals("北京", shadowOf(cities).getResultIntent().getStringExtra("city_title"));
        assertTrue(cities.isFinishing());
    }

    /**
     * Passes only when exactly the given tab button is selected and the fragment tagged "tab" +
     * tab has that tab's class and is visible.
     */
    private static void assertShown(MainActivity main, int tab) {
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(i == tab, main.findViewById(TABS[i]).isSelected());
        }
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("tab" + tab);
        assertTrue(TAB_FRAGMENTS[tab].isInstance(fragment));
        assertTrue(fragment.isVisible());
    }
}
