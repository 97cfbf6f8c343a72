/*
 * Helpers shared by the messages tests, built on AppTestSupport. fromDrawer starts the home screen
 * signed in, clicks a drawer entry found by its resource id name, and returns the activity that
 * click started. row, dialog and dialogMessage read list rows and the alert currently showing.
 * user() reads the same account back from the fake server's store, so tests can seed or inspect
 * server state.
 */
package com.lorvaren.fqls.user.messages;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorvaren.fqls.user.AppTestSupport;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.util.UserUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Opens this area's screens as the user does: signed in, from an entry of the home screen's drawer. */
abstract class MessagesTestSupport extends AppTestSupport {

    /**
     * Shorthand for a test that needs nothing else from the home screen; pass a MainActivity to
     * the other overload to prepare state first.
     */
    static <T extends Activity> T fromDrawer(String entry, Class<T> screen) {
        return fromDrawer(startSignedIn(), entry, screen);
    }

    /** entry: the drawer view's id name (the drawer is the home screen's layout). */
    static <T extends Activity> T fromDrawer(MainActivity home, String entry, Class<T> screen) {
        // Whatever the home screen started on its own (a permission request) is not this entry's screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The id is looked up by name at run time; a name not among the resources makes
        // getIdentifier return 0.
        home.findViewById(home.getResources().getIdentifier(entry, "id", home.getPackageName())).performClick();
        return next(screen);
    }

    /** The signed-in user as the server holds it. */
    static Store.User user() {
        // Looks the user up in the server's store by the uid the app holds, so both sides refer to
        // one account.
        return backend.store.users.get(UserUtils.getUid());
    }

    /** The visible row of a list at this adapter position. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // RecyclerView binds view holders only during layout, so the list is measured and laid out
        // by hand at 1080 by 5000 pixels. The tall height lets every row of these short lists
        // bind; an unbound position would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Returns the newest dialog only if it is a showing AlertDialog, else null, so dialog() !=
     * null waits for an alert and a dismissed one stops counting.
     */
    static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /**
     * Requires a showing alert: with none, dialog() is null and this throws.
     */
    static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }
}
