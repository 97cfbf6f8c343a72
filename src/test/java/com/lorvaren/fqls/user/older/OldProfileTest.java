/*
 * Checks the older profile screen: nickname, gender and age are edited through their own screen
 * and dialogs and end up both in the locally saved user and in the store's record. The avatar test
 * plays the gallery and crop apps by answering the screen's for-result starts with a temporary
 * file holding PICTURE, then follows the upload into the backend and fetches the served avatar
 * over HTTP. The private click overload for Dialog taps a view in a dialog and then idles the main
 * thread.
 */
package com.lorvaren.fqls.user.older;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.user.UserVO;
import com.lorvaren.fqls.user.ui.activity.NameActivity;
import com.lorvaren.fqls.user.ui.activity.PersonalActivity;
import com.lorvaren.fqls.user.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldProfileTest extends OlderTestSupport {

    /** A 2x2 PNG: the picture the gallery and the crop app hand back. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4oaEBRAwQCgAhLgRhHuBtwgAAAABJRU5ErkJggg==");

    @Test
    public void nicknameGenderAndAgeAreSavedAndShown() throws Exception {
        Store.User user = signInOld();
        PersonalActivity profile = open(PersonalActivity.class);
        // A fresh user shows the nickname the store gave it and placeholder gender and age.
        assertTrue(texts(root(profile)).endsWith("昵称\n" + user.nickname + "\n性别\n未选择\n年龄\n几零后\n"));

        click(profile, R.id.ll_nickname);
        NameActivity name = next(NameActivity.class);
        // Saving without typing submits the current nickname, which the screen refuses.
        click(name, R.id.tv_title_right);
        assertEquals("新旧昵称相同，请重新输入", toast());
        // Surrounding spaces are trimmed before saving, as the final check for "小律" shows.
        type(name, R.id.et_name, "  小律  ");
        click(name, R.id.tv_title_right);
        waitUntil(name::isFinishing);

        click(profile, R.id.ll_gender);
        click(dialogView(), R.id.tv_female);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        click(profile, R.id.ll_age);
        RecyclerView ages = ShadowDialog.getLatestDialog().findViewById(R.id.rv_age);
        waitUntil(() -> ages.getChildCount() == 6);
        // The fourth age row holds "80后".
        ages.getChildAt(3).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertTrue(texts(root(profile)).endsWith("昵称\n小律\n性别\n女\n年龄\n80后\n"));
        UserVO stored = UserManager.getUser(profile);
        // Locally the gender is an int, 2 for the female choice, while the store keeps the string
        // "2".
        assertEquals(Arrays.asList("小律", 2, "80后"), Arrays.asList(stored.getNickname(), stored.getGender(), stored.getAge()));
        assertEquals(Arrays.asList("小律", "2", "80后"), Arrays.asList(user.nickname, user.gender, user.age));
    }

    /** Gallery -> crop -> upload: the picked picture's bytes reach the server, which serves them as the avatar. */
    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndServedBack() throws Exception {
        Store.User user = signInOld();
        // Storage permissions are granted first so tapping the gallery option starts the picker
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalActivity profile = open(PersonalActivity.class);
        click(profile, R.id.ll_avator);
        PopupWindow sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sources.getContentView().findViewById(R.id.tv_pick_photo).performClick();
        // Picking a source closes the popup.
        assertTrue(!sources.isShowing());

        ShadowActivity screen = shadowOf(profile);
        ShadowActivity.IntentForResult gallery = screen.getNextStartedActivityForResult();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), PICTURE);
        // The gallery's answer is the picked file's Uri, after which the screen starts the crop
        // step.
        screen.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra("output");
        // No crop app runs, so the test writes the picture to the requested output Uri itself
        // before reporting success with no data.
        Files.write(new File(output.getPath()).toPath(), PICTURE);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, null);

        // Waits for the saved user to carry an avatar URL.
        waitUntil(() -> UserManager.getUser(profile).getAvator() != null);
        // The store keeps uploads keyed by URL path, so the avatar URL's path finds the bytes that
        // were sent.
        byte[] sent = backend.store.uploads.get(new URL(UserManager.getUser(profile).getAvator()).getPath());
        assertTrue(sent.length > 0);
        assertEquals(user.avator, UserManager.getUser(profile).getAvator());
        try (InputStream served = new URL(user.avator).openStream()) {
            // The bytes served at the avatar URL must equal the uploaded ones.
            assertArrayEquals(sent, readAll(served));
        }
    }

    private static Dialog dialogView() {
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowIdle();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop; each chunk is copied with
        // its actual length.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
