/*
 * Tests the customer service screen. Its question list loads from the fake backend. The call menu
 * item must run a fixed sequence: a confirm alert, then a CALL_PHONE permission request, then a
 * call intent once the permission is held. The denial path is driven by passing
 * onRequestPermissionsResult a denial by hand. The grant path sets the permission on the
 * application first, so the second attempt dials without asking.
 */
package com.lorvaren.fqls.user.messages;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.LinearLayout;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.ui.activity.my.service.ClientServiceCenterActivity;
import com.lorvaren.fqls.user.ui.activity.my.service.ServiceTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceCentreTest extends MessagesTestSupport {

    /** The questions come from the server; the call asks first, then for the permission, then dials. */
    @Test
    public void serviceCentreListsQuestionsAndCallsTheServicePhone() {
        Application app = RuntimeEnvironment.getApplication();
        ClientServiceCenterActivity screen = fromDrawer("txt_custom_service", ClientServiceCenterActivity.class);
        LinearLayout questions = screen.findViewById(R.id.llt_question);
        // Eight question rows are expected from the backend; only the first two titles are
        // checked.
        waitUntil(() -> questions.getChildCount() == 8);
        assertTrue(texts(questions).startsWith("如何发起即时语音咨询？\n咨询费用是怎样计算的？\n"));

        // A RoboMenuItem with the menu id lets the test call onOptionsItemSelected without
        // inflating the toolbar menu.
        RoboMenuItem call = new RoboMenuItem(R.id.menu_title_call);
        String[] permission = {Manifest.permission.CALL_PHONE};
        // The call waits for the service phone, which the screen loads beside the questions.
        waitUntil(() -> {
            screen.onOptionsItemSelected(call);
            return dialog() != null;
        });
        assertEquals("确定拨打客服电话400-800-1234吗？", dialogMessage());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1 with a DENIED result must make the screen show the go-to-settings alert.
        screen.onRequestPermissionsResult(1, permission, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("您未开启所需权限，请到设置中开启", dialogMessage());
        dialog().dismiss();

        // Once the user has allowed it, the call is placed.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Clears earlier started intents, so the next one read is the call.
        shadowOf(app).clearNextStartedActivities();
        screen.onOptionsItemSelected(call);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The dialed number is the number from the confirm alert, with its dashes removed.
        assertEquals("tel:4008001234", dial.getDataString());

        screen.findViewById(R.id.cil_contact_customer_service).performClick();
        ServiceTypeActivity types = next(ServiceTypeActivity.class);
        types.findViewById(R.id.llt_timely_voice).performClick();
        // The instant voice entry only shows a toast.
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
    }
}
