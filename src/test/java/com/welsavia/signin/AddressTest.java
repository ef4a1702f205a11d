/*
 * Drives the shipping-address screens through real clicks and checks the results against the
 * server's address list for the signed-in user. addresses opens the list from MainActivity. add
 * goes through EditAddressActivity and returns only once the editor has finished and the list
 * shows the new name. row finds a list row by the text it shows, and serverList reads the stored
 * addresses. Tests cover adding, editing and deleting, refusing an incomplete form, and how the
 * default mark moves.
 */
package com.welsavia.signin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsavia.AppHost;
import com.welsavia.MainActivity;
import com.welsavia.R;
import com.welsavia.common.utils.UserSession;
import com.welsavia.modules.signIn.AddressActivity;
import com.welsavia.modules.signIn.EditAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: shipping addresses, from Main[Personal] mine_layout_address. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void server() {
        AppHost.freshStart();
    }

    @After
    public void leave() {
        AppHost.leave();
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() {
        // A fresh user starts with no addresses, so the list first shows its empty message.
        AppHost.signIn();
        AddressActivity list = addresses();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(list).contains("还没有收货地址，快去添加吧")));
        add(list, "张三", "13911112222", "北京市东城区王府井大街1号");
        // The toast is read right after add returns, which only happens after the list has
        // refreshed.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        add(list, "李四", "13933334444", "上海市徐汇区漕溪北路2号");
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(list).contains("李四")));

        row(list, "张三").findViewById(R.id.adr_edit_address).performClick();
        // Tapping edit starts EditAddressActivity, which the test launches from the list's next
        // started intent. The address field must be filled in from the existing record.
        EditAddressActivity edit = AppHost.launch(EditAddressActivity.class, shadowOf(list).getNextStartedActivity()).get();
        assertEquals("北京市东城区王府井大街1号", ((EditText) edit.findViewById(R.id.edit_adr_address)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_adr_address)).setText("北京市海淀区中关村大街5号");
        // The header action saves. The list must then show the new address, and the editor must be
        // finishing.
        edit.getHeaderAction().performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(list).contains("北京市海淀区中关村大街5号")));
        assertTrue(edit.isFinishing());

        row(list, "李四").findViewById(R.id.adr_delete_address).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(() -> !AppHost.screenTexts(list).contains("李四")));
        JsonArray saved = serverList();
        // After one deletion, the server must hold exactly one address, carrying the edited text.
        assertEquals(1, saved.size());
        assertEquals("北京市海淀区中关村大街5号", saved.get(0).getAsJsonObject().get("address").getAsString());
    }

    @Test
    public void anEmptyAddressFieldIsNotSaved() {
        AppHost.signIn();
        AddressActivity list = addresses();
        list.findViewById(R.id.add_address_btn).performClick();
        EditAddressActivity edit = AppHost.launch(EditAddressActivity.class, shadowOf(list).getNextStartedActivity()).get();
        ((EditText) edit.findViewById(R.id.edit_adr_name)).setText("王五");
        ((EditText) edit.findViewById(R.id.edit_adr_phone)).setText("13955556666");
        // The address field is left empty. Nothing is expected to arrive, so the test settles for
        // a fixed 200 ms instead of polling.
        edit.getHeaderAction().performClick();
        AppHost.settle(200);
        assertEquals("请把所有信息填写完整", ShadowToast.getTextOfLatestToast());
        // The editor must stay open on the warning, and the server must hold no address.
        assertFalse(edit.isFinishing());
        assertEquals(0, serverList().size());
    }

    @Test
    public void choosingAnotherDefaultMovesTheMarkAndDeletingTheDefaultPassesItOn() {
        AppHost.signIn();
        AddressActivity list = addresses();
        add(list, "赵一", "13900000001", "广州市天河区体育西路1号");
        add(list, "钱二", "13900000002", "深圳市南山区科技园2号");
        assertTrue(AppHost.waitFor(() -> AppHost.screenTexts(list).contains("钱二")));
        // The first address added is expected to carry the default mark without the user choosing
        // it.
        assertTrue(row(list, "赵一").findViewById(R.id.adr_default_btn).isSelected());

        row(list, "钱二").findViewById(R.id.adr_default_btn).performClick();
        assertTrue(AppHost.waitFor(() -> row(list, "钱二").findViewById(R.id.adr_default_btn).isSelected()));
        assertFalse(row(list, "赵一").findViewById(R.id.adr_default_btn).isSelected());
        // After the mark moves, the server lists the new default first with isDefault true.
        JsonObject first = serverList().get(0).getAsJsonObject();
        assertEquals("钱二", first.get("name").getAsString());
        assertTrue(first.get("isDefault").getAsBoolean());

        row(list, "钱二").findViewById(R.id.adr_delete_address).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(() -> !AppHost.screenTexts(list).contains("钱二")));
        // Once the default is deleted, the server's first remaining address must be the default.
        assertTrue(serverList().get(0).getAsJsonObject().get("isDefault").getAsBoolean());
    }

    /** Lets the dialog and list animations end, so no frame is left pending for the next test. */
    @After
    public void endAnimations() {
        // Advances the main looper's clock by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Main[Personal] → mine_layout_address. */
    private static AddressActivity addresses() {
        // The get_msg_intent extra of 1 is what the test relies on to reach a screen where
        // mine_layout_address can be clicked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("get_msg_intent", 1);
        MainActivity main = AppHost.launch(MainActivity.class, intent).get();
        main.findViewById(R.id.mine_layout_address).performClick();
        return AppHost.launch(AddressActivity.class, shadowOf(main).getNextStartedActivity()).get();
    }

    /** 新增地址, the three fields, 保存; returns once the list shows the new receiver. */
    private static void add(AddressActivity list, String name, String mobile, String address) {
        list.findViewById(R.id.add_address_btn).performClick();
        EditAddressActivity edit = AppHost.launch(EditAddressActivity.class, shadowOf(list).getNextStartedActivity()).get();
        ((EditText) edit.findViewById(R.id.edit_adr_name)).setText(name);
        ((EditText) edit.findViewById(R.id.edit_adr_phone)).setText(mobile);
        ((EditText) edit.findViewById(R.id.edit_adr_address)).setText(address);
        edit.getHeaderAction().performClick();
        // Waits for both conditions, so the editor has closed and the list has reloaded before the
        // next add starts another editor.
        assertTrue(AppHost.waitFor(() -> edit.isFinishing() && AppHost.screenTexts(list).contains(name)));
    }

    private static View row(AddressActivity list, String name) {
        ListView rows = (ListView) list.findViewById(R.id.listView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Rows without an adr_user_name view are skipped. Only views that hold a receiver name
            // count as address rows.
            if (row.findViewById(R.id.adr_user_name) != null && AppHost.visibleTexts(row).contains(name)) return row;
        }
        throw new AssertionError(name + " not listed");
    }

    private static JsonArray serverList() {
        // Reads the stored addresses for the signed-in uid. Their order is what the default checks
        // rely on.
        return new JsonParser().parse(AppHost.call("GET", "app/user/address/list?uid=" + UserSession.getUidString(), null))
                .getAsJsonObject().getAsJsonArray("data");
    }
}
