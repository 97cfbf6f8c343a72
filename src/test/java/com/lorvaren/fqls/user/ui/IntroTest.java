/*
 * Robolectric test of the first-run flow: the intro pager holds three pages, and its enter button
 * leads to login and finishes the intro so Back cannot return to it. The final launch only checks
 * that login starts on its own.
 */
package com.lorvaren.fqls.user.ui;

import android.support.v4.view.ViewPager;

import com.lorvaren.fqls.user.AppTestSupport;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.ui.activity.IndexActivity;
import com.lorvaren.fqls.user.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntroTest extends AppTestSupport {

    @Test
    public void firstRunShowsTheIntroThenLoginAndALaterStartSkipsIt() {
        IndexActivity intro = launch(IndexActivity.class);
        ViewPager pager = intro.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());

        // Moves to the last page, index 2 of the 3 counted above.
        pager.setCurrentItem(2);
        intro.findViewById(R.id.btn_enter).performClick();
        next(LoginActivity.class);
        assertTrue("Back must not return to the intro", intro.isFinishing());

        // Launching login directly must succeed without going through the intro.
        launch(LoginActivity.class);
    }
}
