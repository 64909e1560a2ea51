package com.privelio;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: does the host's part as Android would on a first launch. It starts the launcher
 * activity, takes the policy dialog's 同意, follows the started activity and prints where it landed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity screen = Screens.open(splash,
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        System.out.println("Reached: " + screen.getClass().getSimpleName());
        for (String text : Screens.text(screen.findViewById(android.R.id.content)).split("\n")) {
            System.out.println("  menu: " + text);
        }
    }
}
