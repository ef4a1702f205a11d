/*
 * Drives the personal tab through whole tasks under Robolectric: tests tap views, take each intent
 * the app started from its shadow and launch that screen themselves through AppHost. Results are
 * checked on screen, in toasts and popups, and against the server's records, which the helpers
 * fetch with AppHost.call and parse with Gson. Uploaded and downloaded files are compared byte for
 * byte with what the server serves. The jobs section follows complete tasks, while the rules
 * section checks refusals and what logging out takes away.
 */
package com.welsavia.personal;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.modules.settings.AboutUSActivity;
import com.welsavia.modules.settings.FeedbackActivity;
import com.welsavia.modules.settings.SettingsActivity;
import com.welsavia.modules.settings.WebViewActivity;
import com.welsavia.modules.user.ActivityVoucher;
import com.welsavia.modules.user.AppRecommendActivity;
import com.welsavia.modules.user.UserInfoEditActivity;
import com.welsavia.modules.user.VideoHistoryActivity;
import com.welsavia.modules.video.VideoPlayDetailActivity;
import com.welsavia.network.RetrofitClient;
import com.welsavia.service.DownLoadApkService;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * Runs before each test, so every test begins from AppHost.freshStart; the tests then sign in
     * themselves, except the recommendation test, which works signed out.
     */
    @Before
    public void server() {
        AppHost.freshStart();
    }

    /**
     * JUnit runs this after each test, even one that failed, so AppHost.leave is always reached.
     */
    @After
    public void leave() {
        AppHost.leave();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void editProfileTakesAnAvatarFromThePickerAndSavesIt() throws Exception {
        AppHost.signIn();
        MainActivity main = mine();
        tap(main.findViewById(R.id.iv_user_image));
        // Tapping the avatar starts the edit screen for a result; the shadow only records the
        // intent, so the test launches that screen from it to keep the extras the app put in.
        ShadowActivity.IntentForResult toEdit = shadowOf(main).getNextStartedActivityForResult();
        UserInfoEditActivity edit = AppHost.launch(UserInfoEditActivity.class, toEdit.intent).get();
        EditText nick = edit.findViewById(R.id.edit_user_name);
        // The nickname field fills in after the screen opens, so editing starts only once it
        // matches the signed-in user's nickname.
        assertTrue(AppHost.waitFor(() -> nick.getText().toString().equals(UserSession.getUser().nickName)));

        // Storage access is granted before the avatar row is tapped, as a person would have
        // allowed it before choosing from the album.
        grantStorage();
        tap(edit.findViewById(R.id.layout_avatar));
        // The avatar row opens a popup, and its album entry starts the picker; popup() reads the
        // latest popup window from the application shadow.
        tap(popup().getContentView().findViewById(R.id.dialog_choose_album));
        ShadowActivity.IntentForResult toPicker = shadowOf(edit).getNextStartedActivityForResult();
        Intent picked = pick(toPicker.intent);
        // The picker's result goes back to the edit screen with result code 1004, the same code
        // pick() asserted on the picker.
        shadowOf(edit).receiveResult(toPicker.intent, 1004, picked);

        nick.setText("新的昵称");
        tap(edit.findViewById(R.id.gender_female_btn));
        // The header action saves; the screen must finish and leave result code 1200 for its
        // caller.
        tap(edit.findViewById(R.id.header_action));
        assertTrue(AppHost.waitFor(edit::isFinishing));
        assertEquals(1200, shadowOf(edit).getResultCode());

        // The server copy is the proof: the new nickname, the gender letter from the female
        // button, and an avatar URL whose bytes equal the picked file's bytes.
        JsonObject saved = user(UserSession.getUid());
        assertEquals("新的昵称", saved.get("nickName").getAsString());
        assertEquals("F", saved.get("gender").getAsString());
        assertArrayEquals(Files.readAllBytes(new File(pickedPath(picked)).toPath()), bytes(saved.get("avatar").getAsString()));
        // The main screen that stayed open behind the edit screen now shows the new nickname.
        assertTrue(AppHost.screenTexts(main).contains("新的昵称"));
    }

    @Test
    public void theCoverIsChangedOnThePersonalTabItself() throws Exception {
        AppHost.signIn();
        MainActivity main = mine();
        ImageView cover = main.findViewById(R.id.mine_bg);
        // The layout's drawable is kept so the uploaded picture can be told apart from it later.
        Drawable before = cover.getDrawable();
        grantStorage();
        // Here the cover itself starts the picker with no popup in between, and the result goes
        // back to the main screen.
        tap(cover);
        ShadowActivity.IntentForResult toPicker = shadowOf(main).getNextStartedActivityForResult();
        Intent picked = pick(toPicker.intent);
        shadowOf(main).receiveResult(toPicker.intent, 1004, picked);

        int uid = UserSession.getUid();
        // The upload is not finished when the result arrives, so the test polls the server until
        // bgImage is present and not JSON null before it compares bytes.
        assertTrue(AppHost.waitFor(() -> user(uid).has("bgImage") && !user(uid).get("bgImage").isJsonNull()));
        assertArrayEquals(Files.readAllBytes(new File(pickedPath(picked)).toPath()),
                bytes(user(uid).get("bgImage").getAsString()));
        // The uploaded picture is loaded into the cover where the layout's default was.
        assertTrue(AppHost.waitFor(() -> cover.getDrawable() != before && cover.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) cover.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable));
    }

    @Test
    public void aVoucherCodeIsRedeemedIntoTheWallet() {
        AppHost.signIn();
        ActivityVoucher voucher = open(mine(), R.id.app_exchange_layout, ActivityVoucher.class);
        ((EditText) voucher.findViewById(R.id.voucher_edit)).setText(" welsa2018 ");
        // The code is typed with spaces around it, and success is still expected, so the screen
        // must accept it despite them.
        tap(voucher.findViewById(R.id.voucher_success_btn));
        // The outcome shows in a popup rather than a toast; popupText() stays null until that
        // popup is up, which is what the wait polls for.
        assertTrue(AppHost.waitFor(() -> popupText() != null));
        assertEquals("兑换成功，获得10元", popupText());
        // The server balance is exactly the ten the message names, from a freshly started account.
        assertEquals(10, user(UserSession.getUid()).get("balance").getAsInt());
        // Closing the success popup finishes the voucher screen; in the refusal test below the
        // same button leaves it open.
        tap(popup().getContentView().findViewById(R.id.exchange_voucher_btn));
        assertTrue(voucher.isFinishing());
    }

    @Test
    public void watchHistoryResumesDeletesAndGoesBackToTheVideos() {
        AppHost.signIn();
        // Three watch records are seeded on the server, two with an episode id and one posted
        // without the eid parameter.
        watched("1", "102");
        watched("2", "202");
        watched("3", null);
        MainActivity main = mine();
        VideoHistoryActivity history = open(main, R.id.video_history_layout, VideoHistoryActivity.class);
        // The list loads from the server, so the test waits until both titles are on screen.
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(history).containsAll(
                Arrays.asList("流浪地球 正片", "长安十二时辰 第2集"))));

        // A row with an episode opens the player, passing the record's video and episode ids, here
        // 1 and 102.
        tap(row(history, "长安十二时辰 第2集"));
        Intent play = shadowOf(history).getNextStartedActivity();
        assertEquals(VideoPlayDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1", play.getStringExtra("video_id"));
        assertEquals("102", play.getStringExtra("video_eid"));
        // The 琅琊榜 row opens a web page instead, titled with the row text. Its cover extra starts
        // with RetrofitClient.baseUrl, and cutting that prefix off gives the relative path
        // AppHost.call takes: baseUrl plus "a/b" becomes "a/b".
        tap(row(history, "琅琊榜 第2集"));
        Intent web = shadowOf(history).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("琅琊榜 第2集", web.getStringExtra("title"));
        assertTrue(AppHost.call("GET", web.getStringExtra("cover").substring(RetrofitClient.baseUrl.length()), null)
                .contains("琅琊榜 第2集"));

        // After the header action, tapping one row and deleting with a confirmed dialog must leave
        // 2 of the 3 records on the server and drop that title from the screen.
        tap(history.getHeaderAction());
        tap(row(history, "流浪地球 正片"));
        tap(history.findViewById(R.id.delete_txt));
        confirm();
        assertTrue(AppHost.waitFor(() -> records() == 2
                && !AppHost.screenTexts(history).contains("流浪地球 正片")));

        // The same steps with select all empty the history, so the empty layout shows in place of
        // the list.
        tap(history.getHeaderAction());
        tap(history.findViewById(R.id.selected_all_txt));
        tap(history.findViewById(R.id.delete_txt));
        confirm();
        assertTrue(AppHost.waitFor(() -> records() == 0 && history.findViewById(R.id.history_empty_layout).isShown()));

        // The news tab is selected first, so the go-to-videos button is seen to switch main back
        // to the video tab rather than leave it where it was.
        tap(main.findViewById(R.id.main_tab_news));
        tap(history.findViewById(R.id.history_go_video_btn));
        assertEquals(MainActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        assertTrue(history.isFinishing());
        assertTrue(main.findViewById(R.id.main_tab_video).isSelected());
    }

    @Test
    public void aRecommendedAppIsDownloadedFromTheServer() throws Exception {
        // This test never signs in; the recommendation list and the download work without a
        // session.
        MainActivity main = mine();
        AppRecommendActivity apps = open(main, R.id.app_recommend_layout, AppRecommendActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(apps).contains("部落影视")));
        // App 1's download count is read before the download so the test can check that it rises
        // by one.
        String users = appUsers("1");

        // The first visible 下载 text is tapped and the dialog confirmed, which starts the download
        // service. Robolectric only records the start, so the service is built and started by hand
        // as start id 1.
        tap(textView(apps, "下载"));
        confirm();
        Intent start = shadowOf(apps).getNextStartedService();
        assertEquals(DownLoadApkService.class.getName(), start.getComponent().getClassName());
        ServiceController<DownLoadApkService> service = Robolectric.buildService(DownLoadApkService.class, start).create().startCommand(0, 1);
        // a second app while the first one downloads is refused and marked failed; the first goes on
        Object other = ((ListView) apps.findViewById(R.id.listView)).getAdapter().getItem(1);
        // A copy of the start intent carries the list's second item as JSON in appEntity and is
        // sent as start id 2 while the first download runs.
        service.withIntent(new Intent(start).putExtra("appEntity", GsonUtils.toJson(other))).startCommand(0, 2);
        assertEquals("已有应用正在下载，请稍候", ShadowToast.getTextOfLatestToast());

        File apk = new File(Environment.getExternalStorageDirectory(), "部落影视.apk");
        // When the first download ends, the row shows 安装. The file on external storage must match
        // the server's apk, and the count must be one higher.
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(apps).contains("安装")));
        assertArrayEquals(bytes(RetrofitClient.baseUrl + "static/apk/tribe-video.apk"), Files.readAllBytes(apk.toPath()));
        assertEquals(String.valueOf(Integer.parseInt(users) + 1), appUsers("1"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer gets the apk through the app's FileProvider, not as a file uri
        assertEquals("content", install.getData().getScheme());
        // Querying the content uri through the application's resolver shows that the provider
        // serves the same file: its SIZE column equals the apk's length.
        try (Cursor file = RuntimeEnvironment.getApplication().getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(apk.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void settingsOpenAboutRateAndClearTheCache() {
        AppHost.signIn();
        SettingsActivity settings = open(mine(), R.id.setting_layout, SettingsActivity.class);
        // Clearing the cache is confirmed in a dialog; the size label then reads 0.00M and a toast
        // reports success.
        tap(settings.findViewById(R.id.clear_cache_layout));
        confirm();
        assertEquals("0.00M", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

        tap(settings.findViewById(R.id.tv_go_score));
        // Rating opens the market page for the app's package, checked through the intent's data
        // string.
        assertEquals("market://details?id=com.welsavia", shadowOf(settings).getNextStartedActivity().getDataString());

        AboutUSActivity about = open(settings, R.id.about_us_layout, AboutUSActivity.class);
        // The about screen shows the running version with a V prefix.
        assertTrue(AppHost.screenTexts(about).contains("V" + WelsaViaApplication.versionName));
        tap(about.findViewById(R.id.official_website_layout));
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("官方网站", site.getStringExtra("title"));

        // The version row opens a web page whose cover path is fetched from the test server.
        tap(about.findViewById(R.id.version_layout));
        Intent update = shadowOf(about).getNextStartedActivity();
        assertEquals("版本更新", update.getStringExtra("title"));
        String page = AppHost.call("GET", update.getStringExtra("cover").substring(RetrofitClient.baseUrl.length()), null);
        // The page body is passed as the assertion message, so a failure shows what was served.
        assertTrue(page, page.contains("最新版本：V2.1.0"));
        assertTrue(page, page.contains("当前版本：V" + WelsaViaApplication.versionName));
    }

    @Test
    public void feedbackIsSentFromSettings() {
        String mobile = AppHost.signIn();
        SettingsActivity settings = open(mine(), R.id.setting_layout, SettingsActivity.class);
        FeedbackActivity feedback = open(settings, R.id.tv_feedback, FeedbackActivity.class);
        // The experience button is clicked directly rather than through tap(), so its return value
        // is not asserted and no idle follows.
        feedback.findViewById(R.id.experience_btn).performClick();
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("播放页希望能调节倍速");
        ((EditText) feedback.findViewById(R.id.et_contact_information)).setText(mobile);
        // Sending must finish the screen, and then the thanks toast is the latest toast.
        tap(feedback.findViewById(R.id.btn_commit));
        assertTrue(AppHost.waitFor(feedback::isFinishing));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGradePageShowsTheUsersLevel() {
        AppHost.signIn();
        WebViewActivity web = open(mine(), R.id.mine_layout_grade, WebViewActivity.class);
        assertTrue(AppHost.screenTexts(web).contains("我的等级"));
        // The screen's WebView is found by type in the decor view, and its last loaded URL must be
        // the production page carrying the user's uid.
        String url = shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertEquals(RetrofitClient.PRODUCTION_URL + "h5/user_level.html?uid=" + UserSession.getUid(), url);
        // The same path is fetched from the test server by cutting off baseUrl's length, and the
        // level in the page must equal the level in the server's user record.
        String page = AppHost.call("GET", url.substring(RetrofitClient.baseUrl.length()), null);
        assertTrue(page, page.contains("当前等级：Lv." + user(UserSession.getUid()).get("level").getAsInt()));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void logOutClearsTheSessionAndThePersonalTab() {
        AppHost.signIn();
        MainActivity main = mine();
        // The tab's user request answers before the person goes on to log out.
        AppHost.settle(300);
        SettingsActivity settings = open(main, R.id.setting_layout, SettingsActivity.class);
        tap(settings.findViewById(R.id.btn_exit));
        confirm();
        assertFalse(UserSession.isLoggedIn());
        assertTrue(settings.isFinishing());
        // Logging out finishes settings with result code 1203, and the main screen already shows
        // the sign-in prompt again.
        assertEquals(1203, shadowOf(settings).getResultCode());
        assertTrue(AppHost.screenTexts(main).contains("点击登录"));

        // Signed out, the history row starts no screen, so the next started activity is null.
        tap(main.findViewById(R.id.video_history_layout));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void feedbackWithoutContentIsNotSent() {
        AppHost.signIn();
        // The screen is launched straight from AppHost with a null intent instead of through
        // settings.
        FeedbackActivity feedback = AppHost.launch(FeedbackActivity.class, null).get();
        ((EditText) feedback.findViewById(R.id.et_contact_information)).setText("13900000000");
        tap(feedback.findViewById(R.id.btn_commit));
        // The wait runs past the tap before the toast and the still-open screen are checked.
        AppHost.settle(300);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void unknownAndUsedVoucherCodesAreRefused() {
        AppHost.signIn();
        // TRIBE50 is redeemed on the server first, so it is already used when typed on the screen,
        // and the balance starts at 50.
        call("POST", "app/user/exchangeCode?uid=" + UserSession.getUid() + "&number=TRIBE50");
        ActivityVoucher voucher = AppHost.launch(ActivityVoucher.class, null).get();
        EditText code = voucher.findViewById(R.id.voucher_edit);

        code.setText("NOSUCHCODE");
        tap(voucher.findViewById(R.id.voucher_success_btn));
        // An unknown code is refused in the same popup, and closing that popup keeps the screen
        // open for another try.
        assertTrue(AppHost.waitFor(() -> "兑换码无效".equals(popupText())));
        tap(popup().getContentView().findViewById(R.id.exchange_voucher_btn));
        assertFalse(voucher.isFinishing());

        code.setText("TRIBE50");
        tap(voucher.findViewById(R.id.voucher_success_btn));
        assertTrue(AppHost.waitFor(() -> "该兑换码已使用".equals(popupText())));
        // The used code adds nothing: the balance is still the 50 from the first redemption.
        assertEquals(50, user(UserSession.getUid()).get("balance").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    /** A click as a person makes it: what it posts runs before the next one. */
    private static void tap(View view) {
        // performClick returns true only when a click listener ran, so a view with no handler
        // fails here.
        assertTrue(view.performClick());
        AppHost.idle();
    }

    /** Main with its last tab, "mine", selected. */
    private static MainActivity mine() {
        // Each call launches a new main screen and selects the mine tab, then idles so the tab's
        // views are in place before the caller looks them up.
        MainActivity main = AppHost.launch(MainActivity.class, null).get();
        main.findViewById(R.id.main_tab_mine).performClick();
        AppHost.idle();
        return main;
    }

    /** Clicks a row and starts the screen it asks for. */
    private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        // Fails unless the tap started exactly the expected class, then launches that screen from
        // the intent so it gets the app's extras.
        tap(from.findViewById(row));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return AppHost.launch(type, next).get();
    }

    /** The user has allowed the app to read the pictures. */
    private static void grantStorage() {
        // Grants read and write storage on the application shadow, so later permission checks
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Puts a picture in the picker's folder, opens the picker and taps that picture; returns its result. */
    private static Intent pick(Intent toPicker) throws IOException {
        assertEquals(ImageGridActivity.class.getName(), toPicker.getComponent().getClassName());
        // The picture goes into the app's external Pictures folder under a nanoTime name, so each
        // call adds a new file instead of overwriting one; its bytes come from the server's static
        // photo.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Files.write(new File(dir, "photo-" + System.nanoTime() + ".png").toPath(),
                bytes(RetrofitClient.baseUrl + "static/photo.png"));
        ImageGridActivity picker = AppHost.launch(ImageGridActivity.class, toPicker).get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        // Taps the grid item at position 1 with id 1; the picker must then set result code 1004,
        // and its result intent carries the chosen items.
        grid.performItemClick(null, 1, 1);
        assertEquals(1004, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @SuppressWarnings("unchecked")
    private static String pickedPath(Intent picked) {
        // The result holds an ArrayList of ImageItem under extra_result_items; the first item's
        // path is the file the tests compare uploads against.
        return ((ArrayList<ImageItem>) picked.getSerializableExtra("extra_result_items")).get(0).path;
    }

    private static PopupWindow popup() {
        // The most recent popup window the application shadow has seen, whether or not it is still
        // showing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText() {
        PopupWindow popup = popup();
        // Null while there is no popup, it is closed, or it lacks the voucher text view, so
        // waitFor keeps polling until a voucher popup is up.
        if (popup == null || !popup.isShowing()) return null;
        TextView text = popup.getContentView().findViewById(R.id.exchange_voucher_txt);
        return text == null ? null : text.getText().toString();
    }

    /** Presses the positive button of the dialog on show. */
    private static void confirm() {
        // Takes the latest dialog as an AppCompat AlertDialog, fails unless it is showing, then
        // clicks its positive button and idles.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    private static TextView textView(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        // Collects every visible TextView in the decor view whose text equals the argument, then
        // returns the first in tree order; if none is found, the failure message names the text.
        collect(activity.getWindow().getDecorView(), text, found);
        assertFalse("no view shows " + text, found.isEmpty());
        return found.get(0);
    }

    /** The history row showing this title. */
    private static View row(Activity activity, String title) {
        // Walks up from the title's TextView through its parents until it reaches the view with id
        // history_layout, which is the row. For example, title, then inner layout, then
        // history_layout stops after two steps.
        View view = textView(activity, title);
        while (view.getId() != R.id.history_layout) view = (View) view.getParent();
        return view;
    }

    private static void collect(View view, String text, List<TextView> out) {
        // A view that is INVISIBLE or GONE is skipped along with its whole subtree, so hidden
        // copies of a text are never returned.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, out);
        }
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // Searches depth first, parent before children, and returns the first view of the type in
        // that order, or null if the tree has none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V v = find(((ViewGroup) view).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void watched(String videoId, String eid) {
        // The eid parameter is added only when one is given; watched("3", null) posts videoId=3
        // with no eid.
        call("POST", "app/user/videoRecord?uid=" + UserSession.getUid() + "&videoId=" + videoId
                + (eid == null ? "" : "&eid=" + eid));
    }

    private static int records() {
        // Reads totalItems from the first page's response as the user's record count.
        return call("GET", "app/user/videoRecord?uid=" + UserSession.getUid() + "&currentPage=1&itemsPerPage=10")
                .get("totalItems").getAsInt();
    }

    private static String appUsers(String id) {
        // Scans only the first page of up to 10 recommendations; an id that is not there ends in
        // an AssertionError.
        for (com.google.gson.JsonElement a : call("GET", "app/recommend/list?currentPage=1&itemsPerPage=10").getAsJsonArray("data")) {
            // appUsers is returned as a string, so the caller parses it to compare counts.
            if (id.equals(a.getAsJsonObject().get("id").getAsString())) return a.getAsJsonObject().get("appUsers").getAsString();
        }
        throw new AssertionError("no app " + id);
    }

    private static JsonObject user(int uid) {
        // The user record found under data for the given uid.
        return call("GET", "app/user/" + uid).getAsJsonObject("data");
    }

    private static JsonObject call(String method, String path) {
        // Every helper call sends no body and expects a JSON object at the top level.
        return new JsonParser().parse(AppHost.call(method, path, null)).getAsJsonObject();
    }

    private static byte[] bytes(String url) throws IOException {
        // Reads the URL to its end in 8 KB chunks; read returns -1 at the end, which stops the
        // loop.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
