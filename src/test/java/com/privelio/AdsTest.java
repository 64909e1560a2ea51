/*
 * Checks that ads follow the install day, using the static flag in AdConfig2 that SplashActivity
 * sets on each launch. With no stored install day, the splash opens the cover at once and ads stay
 * off. With a past day, ads turn on and the splash waits two seconds for an ad before it moves on.
 * With ads on, every screen keeps exactly one banner in its container, even after the actions that
 * reload its content.
 */
package com.privelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The app's classes are instrumented so that the splash measures its wait on the looper's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.privelio")
public class AdsTest {

    @After
    public void adsOffAgain() {
        // The flag is static and outlives each test, so it is reset to keep a test with ads on
        // from turning ads on in the next one.
        AdConfig2.installDateChanged = false;
    }

    /** A launch after the policy was accepted, installed on the given day (null: not yet). */
    private static SplashActivity launch(String installDay) {
        // hasRead "Y" makes the splash skip the policy dialog, which LaunchTest shows for first
        // launches.
        android.content.SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("myprivate", Context.MODE_PRIVATE).edit().putString("hasRead", "Y");
        if (installDay != null) {
            prefs.putString("firstInstallDate", installDay);
        }
        // Committed before the activity is built so that its onCreate reads these values.
        prefs.commit();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void onTheInstallDayTheSplashOpensCoverAtOnceWithoutAds() {
        // No firstInstallDate is stored, which the splash treats as the install day.
        SplashActivity splash = launch(null);
        assertFalse(AdConfig2.isAdEnabled());
        assertEquals(CoverActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onALaterDayTheSplashWaitsOutTwoSecondsWhenNoAdComes() {
        // Any day before today counts as a later day and turns ads on.
        SplashActivity splash = launch("2000-01-01");
        assertTrue(AdConfig2.isAdEnabled());
        // Back is consumed during the wait: onKeyDown returns true, and the checks below still
        // find nothing started before the timer runs out.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // 1800 ms in, nothing has started; after 200 ms more, 2000 ms in total, the cover starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(CoverActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertOneBanner(Activity screen, int container) {
        // The screen's class name is the assertion message, so a failure says which screen had the
        // wrong banner count.
        assertEquals(screen.getClass().getSimpleName(), 1, ((ViewGroup) screen.findViewById(container)).getChildCount());
    }

    @Test
    public void everyScreenKeepsOneBannerAcrossRefreshes() {
        // Ads stay on for every screen opened in this test, since the flag is static.
        launch("2000-01-01");
        CoverActivity cover = Screens.cover();
        assertOneBanner(cover, R.id.adLayout_cover_gdt);

        SIMainActivity list = Screens.open(cover, R.id.cycoverword);
        assertOneBanner(list, R.id.adLayout_main_gdt);
        SISearchActivity search = Screens.open(list, R.id.si_main_search_btn);
        // Each step below reloads the screen's content (a search, a page turn, the next question)
        // before the banner count is checked.
        search.findViewById(R.id.si_search_cx_btn).performClick();
        assertOneBanner(search, R.id.si_search_gdt);
        SIDetailActivity detail = Screens.open(search, ((ViewGroup) search.findViewById(R.id.si_search_rlt_Ly)).getChildAt(0));
        detail.findViewById(R.id.downButton).performClick();
        assertTrue(Screens.text(detail.findViewById(R.id.si_detail_Layout)).contains("【解释】"));
        assertOneBanner(detail, R.id.adLayout_detail_gdt);

        SIWriteActivity write = Screens.open(cover, R.id.cycoverwr);
        write.findViewById(R.id.si_wr_next_btn).performClick();
        assertOneBanner(write, R.id.adLayout_write_gdt);
        // Fill and guess both open SIFillActivity, so the same checks run for each entry.
        for (int entry : new int[]{R.id.cycoverfill, R.id.cycoverguess}) {
            SIFillActivity fill = Screens.open(cover, entry);
            fill.findViewById(R.id.si_fill_next_btn1).performClick();
            assertEquals(10, fill.choiceViews.size());
            assertOneBanner(fill, R.id.adLayout_si_fill_gdt);
        }

        SIRelaxActivity relax = Screens.open(cover, R.id.cycoverrelax);
        relax.findViewById(R.id.relax_downButton).performClick();
        assertOneBanner(relax, R.id.adLayout_si_relax_gdt);

        SIDragonListActivity levels = Screens.open(cover, R.id.cycoverdragon);
        // Returning a result to the list makes it rebuild, and its banner must still be single
        // afterwards.
        shadowOf(levels).receiveResult(PlayTest.tap(levels, 1).intent, 11, new Intent());
        assertOneBanner(levels, R.id.adLayout_dragon_list_gdt);
        SIDragonDetailActivity dragon = PlayTest.level(levels, 1);
        dragon.promptButton.performClick();
        assertOneBanner(dragon, R.id.adLayout_si_dragon_detail_gdt);
    }
}
