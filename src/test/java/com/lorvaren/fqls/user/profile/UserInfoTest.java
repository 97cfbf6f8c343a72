/*
 * Robolectric tests drive the profile screen opened from the home drawer and check each edit in
 * two places: the test backend's stored user record and the screens' text. The avatar test plays
 * the system gallery and crop screens itself, answering their result requests with real PNG files.
 * It then fetches the uploaded image from the backend's URL and compares its bytes with what the
 * store kept. The field test sets gender and age through pickers, and nickname and company through
 * editor activities whose results are handed back by hand. The last test checks that the editors
 * stay open and show an error toast on bad input.
 */
package com.lorvaren.fqls.user.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.my.info.UpdateCompanyActivity;
import com.lorvaren.fqls.user.ui.activity.my.info.UpdateNicknameActivity;
import com.lorvaren.fqls.user.ui.activity.my.info.UserInfoActivity;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.constant.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest extends ProfileTestSupport {

    @Test
    public void pickedPictureBecomesTheAvatarTheServerServes() throws Exception {
        // Granted before the screen opens, so any runtime permission check on the avatar path
        // finds them already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserInfoActivity info = fromDrawer(R.id.img_icon, UserInfoActivity.class);
        // Looked up once here and read again after the upload, so the avatar assertions rely on
        // the backend updating this same record in place.
        Store.User user = backend.store.users.get(PreferenceUtils.getUser(info, IntentKeys.user, "").getUid());

        tap(info.findViewById(R.id.img_icon));
        pick(1); // from the gallery
        ShadowActivity screen = shadowOf(info);
        // Taking the next request for a result also consumes it, so the following call yields the
        // crop request and not this pick again.
        Intent gallery = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picture = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
        // The gallery's answer carries the picked file as its data Uri, the way a real picker
        // returns a content location.
        screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The system's crop screen writes the square it cut to the file the app names.
        Intent crop = screen.getNextStartedActivityForResult().intent;
        // The crop request names where its output goes; writing a real picture there means the
        // upload that follows sends genuine image bytes.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(cropped.getPath()));
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload runs asynchronously, so the test waits for the success toast instead of
        // checking the record straight away.
        waitUntil(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));

        // The URL is passed as the failure message, so a wrong avatar value is shown if it does
        // not point at the test backend.
        assertTrue(user.avator, user.avator.startsWith(backend.url()));
        byte[] served;
        try (InputStream in = new URL(user.avator).openStream()) {
            served = readAll(in);
        }
        // The uploads map is keyed by URL path; equal bytes show the server hands back exactly
        // what was uploaded.
        assertArrayEquals(backend.store.uploads.get(new URL(user.avator).getPath()), served);
    }

    @Test
    public void genderAgeNicknameAndCompanyAreSavedAndShown() {
        UserInfoActivity info = fromDrawer(R.id.img_icon, UserInfoActivity.class);
        Store.User user = backend.store.users.get(PreferenceUtils.getUser(info, IntentKeys.user, "").getUid());

        // Sex picker, option index 1: the screen shows 女 and the stored gender becomes "2", as the
        // assertions further down expect.
        tap(info.findViewById(R.id.cil_sex));
        pick(1);
        // A trailing newline in these matches pins a whole line of the collected text, not a
        // fragment of a longer one.
        waitUntil(() -> texts(info.getWindow().getDecorView()).contains("女\n"));
        tap(info.findViewById(R.id.cil_age));
        pick(2);
        // The expected age comes from the app's own array at the index just picked, so the test
        // follows the resource rather than a fixed literal.
        String age = info.getResources().getStringArray(R.array.update_age)[2];
        waitUntil(() -> texts(info.getWindow().getDecorView()).contains(age + "\n"));

        tap(info.findViewById(R.id.cil_nickname));
        UpdateNicknameActivity nickname = next(UpdateNicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.edt_update_nickname)).setText("小明");
        tap(nickname.findViewById(R.id.btn_finish));
        // The result intent is only complete once the editor has finished, so the test waits
        // before reading it.
        waitUntil(nickname::isFinishing);
        // Robolectric does not deliver activity results itself, so the editor's result is paired
        // with the request the profile screen made and passed back by hand.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(nickname).getResultIntent());

        tap(info.findViewById(R.id.cil_company));
        UpdateCompanyActivity company = next(UpdateCompanyActivity.class);
        ((EditText) company.findViewById(R.id.edt_company)).setText("星河科技");
        ((EditText) company.findViewById(R.id.edt_job)).setText("工程师");
        tap(company.findViewById(R.id.btn_finish));
        waitUntil(company::isFinishing);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(company).getResultIntent());

        assertEquals("2", user.gender);
        assertEquals(age, user.age);
        assertEquals("小明", user.nickname);
        assertEquals("星河科技", user.company);
        assertEquals("工程师", user.title);
        String shown = texts(info.getWindow().getDecorView());
        // The company and the job title are shown together as one line, joined by a hyphen.
        assertTrue(shown, shown.contains("女\n") && shown.contains(age + "\n") && shown.contains("小明\n")
                && shown.contains("星河科技-工程师\n"));
        // The home screen reloads the stored user after each save; its drawer shows the new name.
        waitUntil(() -> "小明".equals(PreferenceUtils.getUser(info, IntentKeys.user, "").getNickname()));
        // A freshly launched home screen builds its drawer from the stored user, which is why the
        // wait above has to come first.
        TextView drawerName = launch(MainActivity.class).findViewById(R.id.txt_nickname);
        assertEquals("小明", drawerName.getText().toString());
    }

    @Test
    public void editorsRefuseEmptyOrInvalidInput() {
        UserInfoActivity info = fromDrawer(R.id.img_icon, UserInfoActivity.class);
        tap(info.findViewById(R.id.cil_company));
        UpdateCompanyActivity company = next(UpdateCompanyActivity.class);
        ((EditText) company.findViewById(R.id.edt_company)).setText("星河科技");
        // Only the company is filled and the job is left empty, so the editor must refuse with its
        // job error toast.
        tap(company.findViewById(R.id.btn_finish));
        assertEquals(info.getString(R.string.toast_update_company_job_error), ShadowToast.getTextOfLatestToast());

        tap(info.findViewById(R.id.cil_nickname));
        UpdateNicknameActivity nickname = next(UpdateNicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.edt_update_nickname)).setText("");
        tap(nickname.findViewById(R.id.btn_finish));
        assertEquals(info.getString(R.string.toast_update_nickname_error), ShadowToast.getTextOfLatestToast());
        // Neither editor finished, so nothing was returned to the profile screen.
        assertTrue(!company.isFinishing() && !nickname.isFinishing());
    }

    /** A real 600x600 PNG picture. */
    private static File picture(File file) throws Exception {
        // The cache folder or the crop output folder may not exist yet. The result of mkdirs is
        // ignored, so a folder that already exists is fine.
        file.getParentFile().mkdirs();
        // A solid 600 by 600 ARGB bitmap gives a valid, decodable image. PNG is lossless, so the
        // quality argument of 100 has no effect on the bytes.
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8192-byte chunks until read reports end of stream (-1). The zero-byte case
        // cannot occur here because the buffer is never empty.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
