/*
 * Checks the privacy dialog on the splash. On a first launch it shows; the positive button stores
 * hasRead "Y" and opens the cover, and the negative button opens the cover without storing "Y".
 * Once "Y" is stored, a later launch creates no dialog and opens the cover at once.
 */
package com.privelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.content.SharedPreferences;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myprivate", Context.MODE_PRIVATE);
    }

    private Intent pressOnPolicy(int button) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The newest dialog shown is the policy dialog on the splash just built.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Runs the work the click posted to the main looper, so the next activity has started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAgreeStoresItAndLaterLaunchesSkipTheDialog() {
        Intent next = pressOnPolicy(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CoverActivity.class.getName(), next.getComponent().getClassName());
        // Read with default "N", so a missing key reads the same as a refusal.
        assertEquals("Y", prefs().getString("hasRead", "N"));

        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is still the one from the first launch, which shows that the second
        // launch made no new dialog.
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(CoverActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingGoesToCoverAndStoresNothing() {
        Intent next = pressOnPolicy(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(CoverActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N", prefs().getString("hasRead", "N"));
    }
}
