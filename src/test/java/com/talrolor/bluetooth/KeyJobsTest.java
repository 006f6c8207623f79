/*
 * Exercises the door-key screens through the Steps helpers, signing in as user 100 before each
 * test and using the shared Store both to seed records and to check what the screens wrote. Most
 * tests open the key list by its route and tap a door to reach that key's detail, which detailOf
 * wraps. From the detail they go on to rename, the device overview, the unlock records, sending
 * the key and taking a user's key back. New unlocks are added to door_records before a screen
 * loads or before a pull to refresh, and that is how they reach the lists. One test holds the
 * store's lock so the detail's data comes late.
 */
package com.talrolor.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.talrolor.bluetooth.ui.detail.KeyDetailActivity;
import com.talrolor.bluetooth.ui.identity.IdentityActivity;
import com.talrolor.bluetooth.ui.main.KeyListActivity;
import com.talrolor.bluetooth.ui.send.SendKeySelectActivity;
import com.talrolor.bluetooth.ui.send.phone.SendPhoneActivity;
import com.talrolor.bluetooth.ui.send.user.SearchUserActivity;
import com.talrolor.bluetooth.ui.set.DeviceInfoActivity;
import com.talrolor.bluetooth.ui.unlock.UnlockRecordListActivity;
import com.talrolor.bluetooth.ui.user.UserListActivity;
import com.talrolor.bluetooth.ui.user.record.KeyRecordActivity;
import com.talrolor.card.Steps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.BackendTestRunner;
import backend.Store;

/**
 * The door keys: the key list, a key's detail, its name and overview, its unlock records; sending
 * the key to a phone's user or as a password, the key's users and taking a user's key back.
 */
@RunWith(BackendTestRunner.class)
public class KeyJobsTest {

    /**
     * The single store that the seeding and the checks use. The synchronized block in
     * editTappedBeforeTheDetailHasComeOpensNoRename locks on this object.
     */
    private final Store store = Backend.shared().store();

    @Before
    public void signIn() {
        // The door_records added in these tests carry user_id 100 to match this sign-in.
        Steps.login("100");
    }

    @Test
    public void keyListDetailRenameOverviewAndUnlockRecords() {
        // a door opening the lock SDK reported for this lock (the home screen's unlock)
        store.add("door_records", "{\"user_id\":\"100\",\"device_name\":\"ISD500\",\"device_mac\":\"AA:BB:CC:DD:EE:01\",\"time\":\"2024-05-02 07:30\"}");
        KeyListActivity keys = Steps.open("/bluetooth/main", null);
        Steps.shows(keys, "1号楼单元门");
        assertTrue(Steps.texts(keys).contains("2号楼单元门"));
        assertTrue(Steps.texts(keys).contains("管理员"));
        Steps.tap(keys, "1号楼单元门");
        KeyDetailActivity detail = Steps.next(keys, KeyDetailActivity.class);
        Steps.shows(detail, "开锁记录");
        assertTrue(Steps.texts(detail).contains("用户"));

        // Saving the rename dialog with no name must be refused by a toast before a name is typed.
        Steps.click(detail, R.id.ivEdit);
        Dialog rename = ShadowDialog.getLatestDialog();
        rename.findViewById(R.id.tvSave).performClick();
        Steps.toasted("请输入钥匙名称");
        ((android.widget.EditText) rename.findViewById(R.id.etName)).setText("东门");
        rename.findViewById(R.id.tvSave).performClick();
        Steps.shows(detail, "东门");
        // The new name is written as any_key_name on door_user_keys row "1", the row of the first
        // door's key.
        assertEquals("东门", Store.str(store.get("door_user_keys", "1"), "any_key_name"));

        Steps.tap(detail, "概览");
        DeviceInfoActivity info = Steps.next(detail, DeviceInfoActivity.class);
        Steps.shows(info, "AA:BB:CC:DD:EE:01");
        assertTrue(Steps.texts(info).contains("ISD500"));

        // The records are opened from the detail again, with the overview screen still started
        // above it.
        Steps.tap(detail, "开锁记录");
        UnlockRecordListActivity records = Steps.next(detail, UnlockRecordListActivity.class);
        Steps.shows(records, "2024-05-02 07:30");
        String shown = Steps.texts(records);
        // Besides the added record, the page must list an earlier unlock with a masked phone
        // number and the Bluetooth unlock type.
        assertTrue(shown, shown.contains("2024-04-03 18:00") && shown.contains("138****0101") && shown.contains("蓝牙开锁"));
    }

    @Test
    public void editTappedBeforeTheDetailHasComeOpensNoRename() {
        KeyListActivity keys = Steps.open("/bluetooth/main", null);
        Steps.shows(keys, "1号楼单元门");
        Steps.tap(keys, "1号楼单元门");
        KeyDetailActivity detail;
        // a slow backend (busy with its records): the loading touched away, edit is tapped before the detail has come
        synchronized (store) {
            detail = Steps.next(keys, KeyDetailActivity.class);
            ShadowDialog.getLatestDialog().cancel();
            Steps.click(detail, R.id.ivEdit);
            assertFalse("a rename with no key to save it to", ShadowDialog.getLatestDialog().isShowing());
        }
        // Once the lock is released, the detail loads as usual.
        Steps.shows(detail, "开锁记录");
    }

    @Test
    public void aUserKeyOffersNoUsersAndCannotBeSent() {
        KeyDetailActivity detail = detailOf("2号楼单元门");
        // The second door's key is a user key: its detail has no users entry, and its send button
        // is disabled.
        assertFalse(Steps.texts(detail).contains("用户"));
        assertFalse(detail.findViewById(R.id.tvSendKey).isEnabled());
    }

    @Test
    public void aNewUnlockShowsWhenTheEmptyRecordsArePulledToRefresh() {
        KeyDetailActivity detail = detailOf("2号楼单元门");
        Steps.tap(detail, "开锁记录");
        UnlockRecordListActivity records = Steps.next(detail, UnlockRecordListActivity.class);
        Steps.shows(records, "暂时没有数据哦~");
        // the door is opened with this key, then the user pulls the empty list down
        store.add("door_records", "{\"user_id\":\"100\",\"device_name\":\"ISD500\",\"device_mac\":\"AA:BB:CC:DD:EE:02\",\"time\":\"2024-05-03 08:15\"}");
        pullDown(records.findViewById(R.id.refreshLayout));
        Steps.shows(records, "2024-05-03 08:15");
    }

    /** Drags the list down by a finger, as far as a refresh needs. */
    private static void pullDown(View layout) {
        // Sends a down at y 100, eight moves every 50 px from 150 to 500, then an up at 500, a
        // drag of 400 px. Each event's time grows with y so the moves arrive in order. Steps.idle
        // then runs the queued work the refresh starts.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 500; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 500, 0));
        Steps.idle();
    }

    @Test
    public void sendTheKeyToAPhonesUserAsAPasswordThenTakeItBack() {
        KeyDetailActivity detail = detailOf("1号楼单元门");
        Steps.click(detail, R.id.tvSendKey);
        SendKeySelectActivity send = Steps.next(detail, SendKeySelectActivity.class);

        // a password for the lock, shown to share
        Steps.tap(send, "发送开门密码");
        // The test waits for a row in door_passwords to exist, reads its key, and then requires
        // the latest dialog to show that same key.
        Steps.until("the password", () -> !store.all("door_passwords").isEmpty());
        String password = Store.str(store.all("door_passwords").get(0), "key");
        Steps.until("the password dialog", () -> ShadowDialog.getLatestDialog() != null
                && Steps.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(password));
        ShadowDialog.getLatestDialog().dismiss();

        Steps.tap(send, "发送到手机号");
        SendPhoneActivity phone = Steps.next(send, SendPhoneActivity.class);
        Steps.shows(phone, "1号楼单元门");
        Steps.click(phone, R.id.tvSend);
        // The checks come in this order: a phone number, then a key identity, then whether the
        // number is registered. Each is met in turn before the next click.
        Steps.toasted("请输入接收人手机号");
        Steps.type(phone, R.id.etPhone, "13900000000");
        Steps.click(phone, R.id.tvSend);
        Steps.toasted("请选择分享钥匙的身份");
        Steps.tap(phone, "钥匙身份");
        IdentityActivity identity = Steps.next(phone, IdentityActivity.class);
        Steps.shows(identity, "分享钥匙最长时限");
        // Choosing the user identity row sets the result, which Steps.returnResult then hands to
        // the phone screen.
        identity.findViewById(R.id.rlUser).performClick();
        Steps.returnResult(identity, phone);
        Steps.shows(phone, "普通用户");
        // for a time: from now to an hour later, as the screen offers
        Steps.click(phone, R.id.tvTime);
        String validity = ((android.widget.TextView) phone.findViewById(R.id.tvTimeStart)).getText() + "至"
                + ((android.widget.TextView) phone.findViewById(R.id.tvTimeEnd)).getText();
        Steps.click(phone, R.id.tvSend);
        Steps.toasted("该手机号尚未注册");
        Steps.type(phone, R.id.etPhone, "13800000101");
        Steps.click(phone, R.id.tvSend);
        SearchUserActivity user = Steps.next(phone, SearchUserActivity.class);
        Steps.shows(user, "西山游客");
        assertTrue(Steps.texts(user).contains("138****0101"));
        assertTrue(Steps.texts(user).contains(validity));
        Steps.click(user, R.id.tvSend);
        Steps.toasted("钥匙发送成功");
        // The sent key is the row for user 101 with status 1. It must point at key AK1 with the
        // chosen identity and validity.
        JsonObject sent = store.find("door_user_keys", k -> "101".equals(Store.str(k, "user_id")) && "1".equals(Store.str(k, "status"))).get(0);
        assertEquals("AK1", Store.str(sent, "any_key_id"));
        assertEquals("普通用户", Store.str(sent, "user_type"));
        assertEquals(validity, Store.str(sent, "valid_time"));
        // After a successful send, the phone screen and the send selection screen are both
        // finishing.
        assertTrue(phone.isFinishing() && send.isFinishing());

        // the key's users: the administrator and both keys of 西山游客; one is taken back
        Steps.tap(detail, "用户");
        UserListActivity users = Steps.next(detail, UserListActivity.class);
        Steps.shows(users, "西山游客");
        assertTrue(Steps.texts(users).contains("湖边住客"));
        // the new key's row: received today
        assertTrue(Steps.texts(users).contains(java.time.LocalDate.now().toString()));
        // The row marked as expired opens its holder's record. Deleting it with confirmation must
        // remove door_user_keys row "3" and finish the screen.
        Steps.tap(users, "已失效");
        KeyRecordActivity holder = Steps.next(users, KeyRecordActivity.class);
        Steps.shows(holder, "林湖发送了钥匙");
        Steps.click(holder, R.id.tvDelete);
        ShadowDialog.getLatestDialog().findViewById(com.talrolor.library.R.id.sure).performClick();
        Steps.until("the key taken back", () -> store.get("door_user_keys", "3") == null && holder.isFinishing());
        // The holder's result is returned to the user list by hand. The list then shows a dialog
        // saying the key was deleted, and confirming it reloads the list.
        Steps.returnResult(holder, users);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(Steps.texts(done.getWindow().getDecorView()).contains("钥匙已删除"));
        done.findViewById(com.talrolor.library.R.id.sure).performClick();
        // the list empties while it reloads: wait for the users it answers
        Steps.until("the users again", () -> !Steps.texts(users).contains("已失效") && Steps.texts(users).contains("西山游客"));
    }

    /** The key list opened from its route, and that door's key tapped: its detail. */
    private static KeyDetailActivity detailOf(String door) {
        // Waits for the door's name in the list before tapping it, and for the detail's records
        // entry before returning, so callers get a loaded detail.
        KeyListActivity keys = Steps.open("/bluetooth/main", null);
        Steps.shows(keys, door);
        Steps.tap(keys, door);
        KeyDetailActivity detail = Steps.next(keys, KeyDetailActivity.class);
        Steps.shows(detail, "开锁记录");
        return detail;
    }
}
