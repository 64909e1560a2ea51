/*
 * Clicks each cover menu entry in turn and checks the class of the activity it starts and its
 * "pType" extra. Fill and guess open the same SIFillActivity and differ only by pType "F" or "G";
 * every other entry sends no pType. getNextStartedActivity removes the intent it returns, so each
 * pass sees only the intent from its own click.
 */
package com.privelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverTest {

    @Test
    public void eachMenuEntryOpensItsScreen() {
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        int[] entries = {R.id.cycoverabout, R.id.cycoverword, R.id.cycoverwr, R.id.cycoverfill, R.id.cycoverguess,
                R.id.cycoverrelax, R.id.cycoverdragon};
        Class<?>[] screens = {SIAboutActivity.class, SIMainActivity.class, SIWriteActivity.class,
                SIFillActivity.class, SIFillActivity.class, SIRelaxActivity.class, SIDragonListActivity.class};
        String[] types = {null, null, null, "F", "G", null, null};
        for (int i = 0; i < entries.length; i++) {
            cover.findViewById(entries[i]).performClick();
            Intent started = shadowOf(cover).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("pType"));
        }
    }
}
