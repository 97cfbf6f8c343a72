/* Stand-in for the Umeng push SDK's UmengNotifyClickActivity (not served by any registry): the
 * activity a tapped notification opens, with the notification's payload in the intent extra
 * "custom", which the subclass reads itself. There is no push service here. */
package com.umeng.message;

import android.app.Activity;

/**
 * Empty here; the Umeng class hands a tapped push message to its onMessage(Intent), which this
 * stub never calls.
 */
public class UmengNotifyClickActivity extends Activity {
}
