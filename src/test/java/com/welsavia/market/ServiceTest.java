/*
 * Drives the service screens end to end under Robolectric, with AppHost.freshStart before each
 * test and AppHost.leave after it. Each test signs in, seeds what it needs, launches the screen
 * under test and clicks through it. Seeding goes either through the app's own API object (publish)
 * or through raw AppHost.call requests (textWork, the requirement POST). Results are checked both
 * on screen and by reading the service back with serviceOf. The helpers keep no fields: all state
 * lives behind AppHost and in UserSession, so a test must sign in before any helper that reads
 * UserSession.getUid().
 */
package com.welsavia.market;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.AppConfig;
import com.welsavia.fragments.ServerFragment;
import com.welsavia.modules.service.ChoiceRequireActivity;
import com.welsavia.modules.service.EditServiceActivity;
import com.welsavia.modules.service.PublicServiceActivity;
import com.welsavia.modules.service.ServiceDetailActivity;
import com.welsavia.modules.user.ChoiceProductsCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static com.welsavia.AppHost.next;
import static com.welsavia.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Services of the other version's marketplace: the service tab hosted with its pages, publishing
 * a service with chosen works, editing and deleting it from its detail, and inviting its owner to
 * a requirement. Nothing in the program starts these screens, so the tests start each one.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /** A plain host for the service tab, as the app's main screen hosts its tabs. */
    public static class Host extends FragmentActivity {
        /**
         * Builds a bare FrameLayout with the id R.id.layout_content and commits a ServerFragment
         * into it with commitNow. commitNow runs the transaction before onCreate returns, so the
         * fragment's views, such as the workshop tab and the pager, can be looked up as soon as
         * launch hands the activity back.
         */
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            FrameLayout content = new FrameLayout(this);
            // The transaction below finds its container by this id, so the id has to be set before
            // the fragment is added.
            content.setId(R.id.layout_content);
            setContentView(content);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_content, new ServerFragment()).commitNow();
        }
    }

    /**
     * Every test starts from AppHost.freshStart, and the tests read indexes that depend on it:
     * index 0 of the user's service list as the one just published, and the first collection name
     * as the only one.
     */
    @Before
    public void server() {
        AppHost.freshStart();
    }

    /**
     * Paired with freshStart, so each test ends through AppHost.leave even when an assertion
     * fails.
     */
    @After
    public void leave() {
        AppHost.leave();
    }

    @Test
    public void theServiceTabListsServicesOnItsPages() {
        AppHost.signIn();
        // The service is published before the host exists, so the list the tab loads when it is
        // created already holds it.
        publish("有声书配音");
        Host host = AppHost.launch(Host.class, null).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(host).contains("有声书配音")));

        host.findViewById(R.id.tv_workshop_service).performClick();
        // The pause lets the pager finish its switch before its current item and page views are
        // read.
        AppHost.settle(500);
        ViewPager pager = host.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        View workshop = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        // The service listed on the first page must not appear on the workshop page, so the two
        // pages do not show the same list.
        assertFalse(AppHost.visibleTexts(workshop).contains("有声书配音"));
    }

    @Test
    public void aServiceIsPublishedWithAChosenWork() {
        AppHost.signIn();
        // The text work is created before the form opens, so the chooser's text list can find it.
        String work = textWork("雨夜随笔");
        PublicServiceActivity form = AppHost.launch(PublicServiceActivity.class, null).get();
        form.findViewById(R.id.iv_first_products).performClick();
        // Robolectric only records the intent the form starts, and next(form) returns it, so the
        // test launches the chooser itself from that intent.
        ChoiceProductsCenterActivity chooser = AppHost.launch(ChoiceProductsCenterActivity.class, next(form)).get();
        chooser.findViewById(R.id.tv_text).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(chooser).containsAll(Arrays.asList("雨夜随笔", "选择"))));
        chooser.findViewById(R.id.cb_first_products).performClick();
        // After one tick, the confirm label must count one chosen work out of three.
        assertEquals("确定(1/3)", text(chooser, R.id.btn_confirm));
        chooser.findViewById(R.id.btn_confirm).performClick();
        // Pending work runs first, so the chosen work has reached the form when its first slot is
        // checked; the visible delete icon shows the slot is filled.
        AppHost.idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_first_delete_icon).getVisibility());

        // The detail "十年配音经验，声线多变" is eleven characters, just above the ten-character minimum that
        // aDetailUnderTenCharactersIsRefusedWithItsOwnHint tests.
        fill(form, "配音服务", "十年配音经验，声线多变");
        form.findViewById(R.id.btn_to_two_step).performClick();
        // The form finishes only after the publish goes through, so waiting for isFinishing is the
        // signal to read the server.
        assertTrue(AppHost.waitFor(form::isFinishing));
        // Only one service exists for this user after the fresh start, so entry 0 of the list is
        // the one just published. Its id is then read in full through serviceOf to reach name and
        // artworkList.
        JsonObject service = serviceOf(data(AppHost.call("GET", "app/user/" + UserSession.getUid() + "/service/list", null))
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("配音服务", service.get("name").getAsString());
        // The first attached work must be the one textWork created, matched by its id.
        assertEquals(work, service.getAsJsonArray("artworkList").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void theOwnerEditsAServiceFromItsDetail() {
        AppHost.signIn();
        String id = publish("配音服务");
        ServiceDetailActivity detail = openDetail(id);
        // menu returns the intent that tapping the edit item started, and the edit screen is
        // launched from that intent.
        EditServiceActivity edit = AppHost.launch(EditServiceActivity.class, menu(detail, R.id.tv_edit_service, "编辑")).get();
        // The edit form must open already filled with the current name.
        assertEquals("配音服务", text(edit, R.id.et_service_name));
        ((EditText) edit.findViewById(R.id.et_service_name)).setText("广播剧配音");
        edit.findViewById(R.id.btn_to_two_step).performClick();
        assertTrue(AppHost.waitFor(edit::isFinishing));
        // Once the edit screen finishes, the detail behind it must also be finishing, so it is not
        // left showing the old name.
        assertTrue(detail.isFinishing());
        assertEquals("广播剧配音", serviceOf(id).get("name").getAsString());
    }

    @Test
    public void theOwnerDeletesAServiceFromItsDetail() {
        AppHost.signIn();
        String id = publish("配音服务");
        ServiceDetailActivity detail = openDetail(id);
        // Tapping delete starts no activity, so menu returns null. It opens a confirmation dialog
        // instead, which the next line answers.
        assertEquals(null, menu(detail, R.id.tv_delete_service, "删除"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(detail::isFinishing));
        // Once deleted, the service is checked with a raw call, which must report that the service
        // does not exist ("服务不存在").
        assertTrue(AppHost.call("GET", "app/service/" + id, null).contains("服务不存在"));
    }

    @Test
    public void aUserInvitesTheOwnerToOneOfTheirRequirements() {
        AppHost.signIn();
        // The owner's service gets two skills, which the detail later shows joined.
        String id = publish("配音服务", "配音", "作曲");
        // Signing in again makes another user current, so the requirement below belongs to the
        // inviter and not to the service owner.
        AppHost.signIn();
        JsonObject require = new JsonObject();
        require.addProperty("uid", UserSession.getUid());
        require.addProperty("type", 1);
        require.addProperty("name", "广告片配音需求");
        // skills is sent as a JSON array, so it is parsed from JSON text instead of added as a
        // string.
        require.add("skills", new JsonParser().parse("[\"配音\"]"));
        require.addProperty("reward", 500);
        require.addProperty("city", "上海");
        require.addProperty("deadline", "1/1/2100");
        require.addProperty("details", "三十秒广告片，需要沉稳男声");
        AppHost.call("POST", "app/require", require.toString());

        ServiceDetailActivity detail = openDetail(id);
        // Each skill is followed by a comma, trailing one included: "配音" and "作曲" show as
        // "配音,作曲,".
        assertTrue(AppHost.screenTexts(detail).contains("配音,作曲,"));
        detail.findViewById(R.id.btn_invited).performClick();
        ChoiceRequireActivity choice = AppHost.launch(ChoiceRequireActivity.class, next(detail)).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(choice).contains("广告片配音需求")));
        ListView list = choice.findViewById(R.id.listView);
        // Clicking the first row must select it, which the choice layer on that row shows once
        // pending work has run.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppHost.idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.layout_choice_layer).getVisibility());
        choice.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppHost.waitFor(choice::isFinishing));
        assertEquals("邀请已发出", ShadowToast.getTextOfLatestToast());
        // A single confirmed invitation must raise the service's invites count to "1".
        assertEquals("1", serviceOf(id).get("invites").getAsString());
    }

    @Test
    public void aDetailUnderTenCharactersIsRefusedWithItsOwnHint() {
        AppHost.signIn();
        PublicServiceActivity form = AppHost.launch(PublicServiceActivity.class, null).get();
        // "声线多变" has four characters, under the limit of ten. The click must show the matching
        // hint toast and leave the form open.
        fill(form, "配音服务", "声线多变");
        form.findViewById(R.id.btn_to_two_step).performClick();
        assertEquals("服务描述不能少于10个字", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Publishes a service of the logged-in user through the app's API, with the given skills. */
    private static String publish(String name, String... skills) {
        // Sends the same fields the form fills in. With no skills given, the varargs array is
        // empty, so skills goes out as an empty list.
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("desc", "十年配音经验，声线多变");
        params.put("rewardDesc", "按字计费");
        params.put("skills", Arrays.asList(skills));
        // toBlocking().first() waits for the API's first emission and returns the published
        // service, whose id becomes the result. The uid goes out as a string.
        return AppConfig.getInstance().getApi().publishService("" + UserSession.getUid(), params).toBlocking().first().id;
    }

    /**
     * Category "4" is the category the chooser's text tab lists in
     * aServiceIsPublishedWithAChosenWork. The new work's id is read from the response's data.
     */
    private static String textWork(String title) {
        JsonObject work = new JsonObject();
        work.addProperty("uid", UserSession.getUid());
        work.addProperty("category", "4");
        work.addProperty("title", title);
        work.addProperty("character", "雨落在窗上，像一封没寄出的信。");
        return data(AppHost.call("POST", "app/product", work.toString())).getAsJsonObject().get("id").getAsString();
    }

    /**
     * The owner's uid is read from the server because the detail needs both the serviceId and
     * serviceUid extras. The wait calls serviceOf on every poll, so each check sends a fresh GET
     * until the name shows on screen.
     */
    private static ServiceDetailActivity openDetail(String id) {
        String owner = serviceOf(id).get("userId").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class)
                .putExtra("serviceId", id).putExtra("serviceUid", owner);
        ServiceDetailActivity detail = AppHost.launch(ServiceDetailActivity.class, intent).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(detail).contains(serviceOf(id).get("name").getAsString())));
        return detail;
    }

    /** Opens the owner's menu on the detail and taps the item, which must read label. */
    private static Intent menu(ServiceDetailActivity detail, int item, String label) {
        detail.findViewById(R.id.header_action).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView view = popup.getContentView().findViewById(item);
        assertEquals(label, view.getText().toString());
        view.performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    /**
     * The remuneration field always gets the same text; only the name and detail differ between
     * tests.
     */
    private static void fill(PublicServiceActivity form, String name, String detail) {
        ((EditText) form.findViewById(R.id.et_service_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_remuneration_type)).setText("按字计费");
        ((EditText) form.findViewById(R.id.et_service_detail)).setText(detail);
    }

    /**
     * Unwraps data from GET app/service/{id}. If the body has no data member, get returns null and
     * getAsJsonObject fails with a NullPointerException.
     */
    private static JsonObject serviceOf(String id) {
        return data(AppHost.call("GET", "app/service/" + id, null)).getAsJsonObject();
    }

    /**
     * Every response in this file wraps its payload in a data member; this returns that member
     * unparsed further.
     */
    private static com.google.gson.JsonElement data(String body) {
        return new JsonParser().parse(body).getAsJsonObject().get("data");
    }
}
