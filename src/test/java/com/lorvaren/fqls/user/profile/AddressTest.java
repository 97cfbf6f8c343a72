/*
 * Tests the address book screens: adding, editing, deleting, choosing the default, form validation
 * and the pick-one mode used by another form. Actions go through the real activities and their
 * city picker. Results are checked twice: in the backend store's addresses for the signed-in user
 * and in the rows the RecyclerView lays out. openAddresses must run first, as it sets the list and
 * user fields. add waits until the form has closed and the list has grown, so later steps can
 * index rows and stored addresses by position.
 */
package com.lorvaren.fqls.user.profile;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.AddressListBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.my.setting.AddEditAddressActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.AddressManagerActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.SettingActivity;
import com.lorvaren.fqls.user.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest extends ProfileTestSupport {

    private AddressManagerActivity list;
    /**
     * Backend record of the signed-in user; only its uid is used here, to pick this user's
     * addresses out of the store.
     */
    private Store.User user;

    private void openAddresses() {
        SettingActivity settings = fromDrawer(R.id.txt_setting, SettingActivity.class);
        user = backend.store.users.get(PreferenceUtils.getUser(settings, IntentKeys.user, "").getUid());
        tap(settings.findViewById(R.id.cil_address));
        list = next(AddressManagerActivity.class);
    }

    /** Fills the form (the area from the city picker's first entries, 北京市 北京市 东城区) and saves. */
    private static void save(AddEditAddressActivity form, String name, String phone, String detail, boolean isDefault) {
        ((EditText) form.findViewById(R.id.edt_contacts)).setText(name);
        ((EditText) form.findViewById(R.id.edt_phone)).setText(phone);
        tap(form.findViewById(R.id.llt_select));
        // Tapping finish without moving the wheels keeps each wheel's first entry, so the saved
        // area is always the one named above.
        tap(withText(form.getWindow().getDecorView(), form.getString(R.string.finish)));
        ((EditText) form.findViewById(R.id.edt_detail)).setText(detail);
        ((CheckBox) form.findViewById(R.id.cbx_default_address)).setChecked(isDefault);
        tap(form.findViewById(R.id.btn_save));
    }

    private void add(String name, String detail, boolean isDefault) {
        tap(list.findViewById(R.id.btn_add_address));
        AddEditAddressActivity form = next(AddEditAddressActivity.class);
        // Counts stored addresses before saving; the wait below expects the list to show exactly
        // one more row, which holds only while the list shows all of them.
        int before = addresses().size();
        save(form, name, "13912345678", detail, isDefault);
        waitUntil(() -> form.isFinishing() && shownAddresses() == before + 1);
    }

    private List<Store.Address> addresses() {
        List<Store.Address> mine = new ArrayList<>();
        // Iterates the store's list while holding its monitor and returns a new list, so callers
        // can index it after the lock is released.
        synchronized (backend.store) {
            for (Store.Address a : backend.store.addresses) {
                if (a.uid.equals(user.uid)) {
                    mine.add(a);
                }
            }
        }
        return mine;
    }

    private RecyclerView rows() {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A RecyclerView adds child rows only during layout, so it is measured and laid out at a
        // fixed 1080 by 1920 each time rows are read; without this, getChildCount would not follow
        // adapter changes.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /** The address rows shown (the list's empty view is not one). */
    private int shownAddresses() {
        int shown = 0;
        for (int i = 0; i < rows().getChildCount(); i++) {
            // Only address rows carry an edit button; the empty view has none and counts 0.
            shown += row(i).findViewById(R.id.ibt_edit) != null ? 1 : 0;
        }
        return shown;
    }

    private View row(int i) {
        // Goes through rows() so the index refers to a fresh layout.
        return rows().getChildAt(i);
    }

    @Test
    public void addressesAreAddedEditedAndDeletedWithOneDefault() {
        openAddresses();
        add("张三", "王府井大街100号", false);
        Store.Address first = addresses().get(0);
        assertEquals("1", first.isdefault); // the first address is the default
        assertEquals("北京市北京市东城区", first.area);
        assertEquals(39.914680, Double.parseDouble(first.latitude), 1e-6); // geocoded: 王府井百货大楼

        add("李四", "东长安街1号东方广场", true);
        Store.Address second = addresses().get(1);
        // Saving a second address as default cleared the flag on the first one in the store.
        assertEquals("0", first.isdefault);
        assertEquals("1", second.isdefault);

        // Ticking the first row's box moves the default back; the wait ends once the second row's
        // box is cleared, and then both the UI and the store are checked.
        tap(row(0).findViewById(R.id.cbx_default_address));
        waitUntil(() -> !((CheckBox) row(1).findViewById(R.id.cbx_default_address)).isChecked());
        assertTrue(((CheckBox) row(0).findViewById(R.id.cbx_default_address)).isChecked());
        assertEquals("1", first.isdefault);
        assertEquals("0", second.isdefault);

        tap(row(1).findViewById(R.id.ibt_edit));
        AddEditAddressActivity form = next(AddEditAddressActivity.class);
        ((EditText) form.findViewById(R.id.edt_detail)).setText("金宝街88号"); // the area is not picked again: the stored one is the search city
        tap(form.findViewById(R.id.btn_save));
        waitUntil(() -> "金宝街88号".equals(second.detail));
        waitUntil(() -> texts(list.getWindow().getDecorView()).contains("金宝街88号"));

        tap(row(0).findViewById(R.id.ibt_delete));
        // Deleting asks for confirmation; confirm also runs the main thread's queued work before
        // the wait.
        confirm();
        waitUntil(() -> !backend.store.addresses.contains(first));
        assertEquals("1", second.isdefault); // the default passed to the one left
        waitUntil(() -> shownAddresses() == 1);

        tap(row(0).findViewById(R.id.ibt_edit));
        AddEditAddressActivity editor = next(AddEditAddressActivity.class);
        // The last address is deleted from the editor's menu instead of from its row, and the
        // editor then closes.
        shadowOf(editor).clickMenuItem(R.id.menu_title_delete);
        confirm();
        waitUntil(() -> editor.isFinishing() && addresses().isEmpty());
        waitUntil(() -> !texts(list.getWindow().getDecorView()).contains("李四"));
    }

    @Test
    public void formNamesTheMissingFieldAndAnUnknownPlace() {
        openAddresses();
        tap(list.findViewById(R.id.btn_add_address));
        AddEditAddressActivity form = next(AddEditAddressActivity.class);
        save(form, "", "13912345678", "王府井大街100号", false);
        // Each missing field is named in an alert, asserted at once; confirm dismisses it so the
        // next save can show the next alert.
        assertEquals(form.getString(R.string.toast_please_input_contacts), alertMessage());
        confirm();
        save(form, "张三", "", "王府井大街100号", false);
        assertEquals(form.getString(R.string.toast_please_input_phone), alertMessage());
        confirm();

        // A city the map does not know: 浙江省 宁波市 on the picker's wheels.
        tap(form.findViewById(R.id.llt_select));
        // The picker's wheels share one parent; the first NumberPicker found leads to it, and its
        // first two children are set by index.
        ViewGroup wheels = (ViewGroup) withType(form.getWindow().getDecorView(), NumberPicker.class).getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(3);
        ((NumberPicker) wheels.getChildAt(1)).setValue(1);
        tap(withText(form.getWindow().getDecorView(), form.getString(R.string.finish)));
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13912345678");
        tap(form.findViewById(R.id.btn_save));
        waitUntil(() -> "输入地址在地图上无法标识,请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open and nothing is stored for this user.
        assertTrue(!form.isFinishing() && addresses().isEmpty());
    }

    @Test
    public void selectModeHandsTheTappedAddressBack() {
        openAddresses();
        add("张三", "王府井大街100号", false);
        // Registered before the select-mode screen starts and unregistered in finally, so the
        // default EventBus keeps no receiver of this test once it ends, even on failure.
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            // As the invoice form opens it.
            list = Robolectric.buildActivity(AddressManagerActivity.class,
                    new Intent().putExtra(IntentKeys.isSelectAddress, true)).setup().get();
            // list now points at the select-mode screen, so rows() and row() read it.
            waitUntil(() -> shownAddresses() == 1);
            // Tapping the row body, not its buttons, hands the address back and closes the screen.
            tap(row(0));
            assertTrue(list.isFinishing());
            assertEquals(10006, receiver.last.what);
            assertEquals(addresses().get(0).addrid, ((AddressListBean) receiver.last.obj).getAddrid());
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }

    /** Stands for the invoice form, which takes the address chosen from message 10006. */
    public static class Receiver {
        Message last;

        @Subscribe
        public void onMessageEvent(Message message) {
            // Message.obtain copies what and obj into another message, so the assertions read the
            // values as they were delivered.
            last = Message.obtain(message);
        }
    }

    private static View withText(View root, String text) {
        // contentEquals compares the CharSequence from getText with the string, whatever
        // CharSequence type the view holds.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private static View withType(View root, Class<? extends View> type) {
        return find(root, type::isInstance);
    }

    /**
     * Depth-first, parent before children, returning the first match in child order or null when
     * nothing matches; withText and withType differ only in the predicate passed.
     */
    private static View find(View root, java.util.function.Predicate<View> wanted) {
        if (wanted.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
