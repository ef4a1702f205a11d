/*
 * Tests the works centre, the upload screens, work details with comments and file viewing, image
 * collections, and the fans and follow lists. Works are seeded by upload, which posts multipart
 * forms with OkHttp to AppHost.server().baseUrl(). Follows are seeded by follow through a plain
 * HttpURLConnection, and server state is read back as raw JSON text by works. photo writes one red
 * JPEG to the cache directory. Uploads use it as their image file, and the file-provider test uses
 * its length as the expected size.
 */
package com.welsavia.market;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.modules.like.UserAttentionActivity;
import com.welsavia.modules.like.UserFansActivity;
import com.welsavia.modules.service.ProductsDetailActivity;
import com.welsavia.modules.user.ImageCollectionsActivity;
import com.welsavia.modules.user.ImageCollectionsListActivity;
import com.welsavia.modules.user.ProductsCenterActivity;
import com.welsavia.modules.user.UploadImageProductsActivity;
import com.welsavia.modules.user.UploadProductsFirstStepActivity;
import com.welsavia.modules.user.UploadTextProductsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.welsavia.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Works (the other version's works centre, uploads, product detail, collections) and follows.
 * Nothing in the program starts these screens, so each test starts its own, logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    /**
     * Each test begins from AppHost.freshStart, which the lookups of the first collection rely on.
     */
    @Before
    public void server() {
        AppHost.freshStart();
    }

    /**
     * Tears down through AppHost.leave after every test.
     */
    @After
    public void leave() {
        AppHost.leave();
    }

    @Test
    public void theWorksCentreLoadsATabOnceItIsShown() throws IOException {
        AppHost.signIn();
        upload("4", "静夜思");
        ProductsCenterActivity centre = AppHost.launch(ProductsCenterActivity.class, mine(ProductsCenterActivity.class)).get();
        // After the pause the work must still be missing, so the text tab must not load before it
        // is shown.
        AppHost.settle(500);
        assertFalse(AppHost.screenTexts(centre).contains("静夜思"));
        centre.findViewById(R.id.tv_text).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(centre).contains("静夜思")));
        // a row of one work shows only that work's tile
        View row = (View) centre.findViewById(R.id.layout_first_products).getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_first_products).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.layout_second_products).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.layout_third_products).getVisibility());
    }

    @Test
    public void aTextWorkIsUploadedInTwoSteps() {
        AppHost.signIn();
        // Type "4" picks the text category, so the second step launched from next(first) is the
        // text upload screen.
        UploadProductsFirstStepActivity first = firstStep("静夜思", "4");
        UploadTextProductsActivity text = AppHost.launch(UploadTextProductsActivity.class, next(first)).get();
        ((EditText) text.findViewById(R.id.et_text_products_desc)).setText("床前明月光");
        text.findViewById(R.id.btn_publish).performClick();
        assertTrue(AppHost.waitFor(text::isFinishing));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The new title must appear in the raw JSON of the user's category-4 product list.
        assertTrue(works("product/list?category=4").contains("静夜思"));
    }

    @Test
    public void anImageWorkIsUploadedIntoACollection() throws IOException {
        AppHost.signIn();
        UploadProductsFirstStepActivity first = firstStep("夕阳", "1");
        UploadImageProductsActivity image = AppHost.launch(UploadImageProductsActivity.class, next(first)).get();
        image.findViewById(R.id.btn_upload_file).performClick();
        // Clicking upload must start an ACTION_PICK intent, which the test answers itself.
        Intent pick = next(image);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The screen gets RESULT_OK with a file uri to the generated JPEG, as if it were picked
        // from the gallery. External storage is reported as mounted first.
        shadowOf(image).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));

        image.findViewById(R.id.layout_choose_image_collection).performClick();
        ImageCollectionsListActivity names = AppHost.launch(ImageCollectionsListActivity.class, next(image)).get();
        ListView list = names.findViewById(R.id.listView);
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(names).contains("默认图集")));
        // A null view is enough for performItemClick at position 0. Picking the first name must
        // finish the list screen at once and show that name on the upload screen.
        list.performItemClick(null, 0, 0);
        assertTrue(names.isFinishing());
        assertTrue(AppHost.screenTexts(image).contains("默认图集"));

        image.findViewById(R.id.btn_publish).performClick();
        assertTrue(AppHost.waitFor(image::isFinishing));
        assertTrue(works("collection/list").contains("默认图集"));
    }

    @Test
    public void aWorkIsCommentedOnFromItsDetail() throws IOException {
        AppHost.signIn();
        String id = upload("4", "静夜思");
        // A second sign-in makes the commenter a different user from the work's author.
        AppHost.signIn();
        ProductsDetailActivity detail = AppHost.launch(ProductsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductsDetailActivity.class).putExtra("product_id", id)).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(detail).contains("静夜思")));
        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("好诗");
        detail.findViewById(R.id.tv_comment).performClick();
        ListView list = detail.findViewById(R.id.listView);
        // The list holds the work, the comment count, one comment and the footer, so a count of 4
        // means the comment has arrived.
        assertTrue(AppHost.waitFor(() -> list.getCount() == 4)); // the work, the count, the comment, the footer
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Selecting position 2 brings the comment row into view, so its text can be found among
        // the screen's texts.
        list.setSelection(2);
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(detail).contains("好诗")));
    }

    @Test
    public void anImageWorkOpensInAViewerFromTheAppsFileProvider() throws IOException {
        AppHost.signIn();
        String id = upload("1", "夕阳");
        ProductsDetailActivity detail = AppHost.launch(ProductsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductsDetailActivity.class).putExtra("product_id", id)).get();
        View image = detail.findViewById(R.id.iv_products);
        // Both the title and a shown image view are required before the click.
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(detail).contains("夕阳") && image.isShown()));
        image.performClick();
        // the work is downloaded into the cache and handed on as a content uri, not a file uri
        Uri work = AppHost.waitForNext(detail).getData();
        assertEquals("content", work.getScheme());
        // try-with-resources closes the cursor. The SIZE column must equal the length of a fresh
        // photo() written from the same red bitmap at the same quality.
        try (Cursor file = detail.getContentResolver().query(work, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(photo().length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aCollectionShowsAllItsImages() throws IOException {
        AppHost.signIn();
        // Four image uploads all go into the first collection.
        for (int i = 1; i <= 4; i++) upload("1", "夕阳" + i);
        ImageCollectionsActivity collection = AppHost.launch(ImageCollectionsActivity.class, mine(ImageCollectionsActivity.class)
                .putExtra("product_collections_id", firstCollection())).get();
        // The first row holds three images, newest first: "夕阳4", "夕阳3", "夕阳2". The fourth one,
        // "夕阳1", sits on the next row.
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(collection).containsAll(Arrays.asList("夕阳4", "夕阳3", "夕阳2"))));
        // the second row, below the first once its images have loaded
        ((ListView) collection.findViewById(R.id.listView)).setSelection(1);
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(collection).contains("夕阳1")));
    }

    @Test
    public void aFanIsFollowedBackAndUnfollowed() throws IOException {
        AppHost.signIn();
        // The first user becomes the fan; the second sign-in makes the followed user current, and
        // the fans screen opens for that user.
        int fan = UserSession.getUid();
        AppHost.signIn();
        follow(fan, UserSession.getUid());
        UserFansActivity fans = AppHost.launch(UserFansActivity.class, mine(UserFansActivity.class)).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(fans).contains("关注")));
        fans.findViewById(R.id.add_like).performClick();
        assertTrue(AppHost.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        // The attention list stores uids as JSON strings, so the match is on "uid":"<fan>" in the
        // raw body.
        assertTrue(works("attention/list").contains("\"uid\":\"" + fan + "\""));
        assertTrue(AppHost.screenTexts(fans).contains("已关注"));
        // A second click on the same button must undo the follow and drop the fan from the
        // attention list.
        fans.findViewById(R.id.add_like).performClick();
        assertTrue(AppHost.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(works("attention/list").contains("\"uid\":\"" + fan + "\""));
    }

    @Test
    public void theFansListReloadsAfterAFollowBack() throws IOException {
        AppHost.signIn();
        int fan = UserSession.getUid();
        AppHost.signIn();
        // Three users are made: fan follows before the screen opens, and newFan only while it is
        // open.
        int newFan = UserSession.getUid();
        AppHost.signIn();
        follow(fan, UserSession.getUid());
        UserFansActivity fans = AppHost.launch(UserFansActivity.class, mine(UserFansActivity.class)).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(fans).contains("关注")));
        follow(newFan, UserSession.getUid());
        fans.findViewById(R.id.add_like).performClick();
        assertTrue(AppHost.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        // the list is loaded again: the fan who came meanwhile shows, beside the one followed back
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(fans).containsAll(Arrays.asList("关注", "已关注"))));
    }

    @Test
    public void aFollowedUserIsUnfollowedFromTheFollowList() throws IOException {
        AppHost.signIn();
        int followed = UserSession.getUid();
        AppHost.signIn();
        // The current user follows the first, so the follow list opens with one "已关注" entry.
        follow(UserSession.getUid(), followed);
        UserAttentionActivity follows = AppHost.launch(UserAttentionActivity.class, mine(UserAttentionActivity.class)).get();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(follows).contains("已关注")));
        follows.findViewById(R.id.add_like).performClick();
        // Unfollowing must remove the entry's "已关注" from the screen, not only change the server.
        assertTrue(AppHost.waitFor(() -> !AppHost.screenTexts(follows).contains("已关注")));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills the name and picks the type by clicking the view tagged with the type string in the
     * latest dialog: "1" for image, "4" for text in these tests. Clicking next starts the second
     * step, which callers launch from next(first).
     */
    private UploadProductsFirstStepActivity firstStep(String name, String type) {
        UploadProductsFirstStepActivity first = AppHost.launch(UploadProductsFirstStepActivity.class, null).get();
        ((EditText) first.findViewById(R.id.et_products_name)).setText(name);
        first.findViewById(R.id.layout_products_type).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(type).performClick();
        first.findViewById(R.id.btn_next_step).performClick();
        return first;
    }

    // ------------------------------------------------------------------ helpers

    private static Intent mine(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uid", "" + UserSession.getUid());
    }

    /**
     * Returns the raw body, and callers test it with contains. The current user must be signed in,
     * since the path embeds their uid.
     */
    private static String works(String path) {
        return AppHost.call("GET", "app/user/" + UserSession.getUid() + "/" + path, null);
    }

    /** A work of the logged-in user, sent as the upload screens send it; its id. */
    private static String upload(String category, String title) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", "" + UserSession.getUid()).addFormDataPart("category", category)
                .addFormDataPart("title", title).addFormDataPart("character", "床前明月光");
        if ("1".equals(category)) {
            body.addFormDataPart("directoryId", firstCollection());
            body.addFormDataPart("proFile", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), photo()));
        }
        String path = "1".equals(category) ? "app/product/file" : "app/product";
        String answer = new OkHttpClient().newCall(new Request.Builder().url(AppHost.server().baseUrl() + path)
                .post(body.build()).build()).execute().body().string();
        // The new work's id is taken from data.id of the response body.
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * Takes the id of the first entry in the user's collection names. Image uploads and the
     * collection screen both use it.
     */
    private static String firstCollection() {
        return new JsonParser().parse(works("collection/names")).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** who follows whom, as the app asks it. */
    private static void follow(int who, int whom) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl() + "app/user/" + whom + "/attention?myUid=" + who).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("uid", "" + who);
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Overwrites work.jpg in the cache directory on every call with a 200×200 red bitmap
     * compressed as JPEG at quality 90.
     */
    private static File photo() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
