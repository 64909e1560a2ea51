/*
 * Checks the riddle screen and the idiom-chain levels. Riddles wrap past both ends and show their
 * answer on a button press. The level grid starts only unlocked levels. Finishing a level unlocks
 * the next one in "lockDragon" and its dialog goes on to that level, while a failed level
 * restarts. tap and level are also used by AdsTest to reach a level's screen.
 */
package com.privelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private static String riddle(int num) {
        return Screens.lookup("select question from Relax where num=?", num);
    }

    @Test
    public void riddlesWrapAroundAndRevealTheirAnswer() {
        SIRelaxActivity relax = Screens.open(Screens.cover(), R.id.cycoverrelax);
        View questions = relax.findViewById(R.id.si_relax_ques_ly);
        // Starting from riddle 1, up wraps to riddle 101 and down then wraps back to riddle 1.
        relax.currentQuestion = 1;
        relax.findViewById(R.id.relax_upButton).performClick();
        assertTrue(Screens.text(questions).contains(riddle(101)));
        relax.findViewById(R.id.relax_downButton).performClick();
        assertTrue(Screens.text(questions).contains(riddle(1)));

        // The answer stays hidden until the first Button in the result area is pressed, and it
        // then shows the current riddle's answer.
        assertEquals(View.GONE, relax.answerView.getVisibility());
        QuizTest.find(relax.findViewById(R.id.si_relax_rlt_ly), Button.class).performClick();
        assertEquals(View.VISIBLE, relax.answerView.getVisibility());
        assertEquals(relax.relaxItem.getAnswer(), relax.answerView.getText().toString());
    }

    private static int colourOf(GridView grid, int level) {
        // Compares lock states by the icon's pixel at (24, 24), so open and locked icons must
        // differ there and be at least 25 pixels on each side.
        return ((ListItem) grid.getAdapter().getItem(level - 1)).getIcon().getPixel(24, 24);
    }

    private static GridView grid(SIDragonListActivity list) {
        return (GridView) ((LinearLayout) list.findViewById(R.id.dragonlist_dirLayout)).getChildAt(0);
    }

    /** Taps a level on the grid and returns what it started for result, or null. */
    static ShadowActivity.IntentForResult tap(SIDragonListActivity list, int level) {
        GridView grid = grid(list);
        // Builds the cell's view from the adapter and uses position level-1 as both position and
        // id, which sends the click through the grid's listener as a real tap would.
        grid.performItemClick(grid.getAdapter().getView(level - 1, null, grid), level - 1, level - 1);
        // Also removes the started intent from the queue. It is null when a locked level started
        // nothing.
        return shadowOf(list).getNextStartedActivityForResult();
    }

    static SIDragonDetailActivity level(SIDragonListActivity list, int level) {
        Intent started = tap(list, level).intent;
        // Builds the level screen from the intent the list asked to start, since nothing starts it
        // here.
        return Robolectric.buildActivity(SIDragonDetailActivity.class, started).setup().get();
    }

    /** Fills the blanks with the right characters, or leaves them empty, and presses 答案. */
    private static void answer(SIDragonDetailActivity dragon, boolean right) {
        if (right) {
            // With right false the blanks stay empty, so the answer counts as wrong.
            Screens.tapCharacters(dragon.answerChars, dragon.choiceViews);
        }
        QuizTest.find(dragon.findViewById(R.id.si_dragon_detail_rlt_ly), Button.class).performClick();
    }

    private static AlertDialog playLevel(SIDragonDetailActivity dragon, boolean right) {
        int idioms = dragon.idiomList.size();
        for (int i = 0; i < idioms; i++) {
            // Each idiom must come up in the order of the level's list.
            assertEquals(dragon.idiomList.get(i), dragon.currentIdiom.getWord());
            if (i == idioms - 1) {
                // The prompt is pressed on the last idiom as well, and the result icon must still
                // match the answer given.
                dragon.promptButton.performClick();
            }
            answer(dragon, right);
            assertEquals(right ? R.drawable.pright : R.drawable.pwrong, QuizTest.iconOf(dragon.resultImage));
            // After the last idiom, next ends the level with a dialog, which is returned as the
            // latest one.
            dragon.nextButton.performClick();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the posted work of the button, so the screen has changed before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fresh start means the given level, its first idiom, no mistakes, next hidden, three answer
     * views and an empty prompt area.
     */
    private static void assertFreshStart(SIDragonDetailActivity dragon, int level, String firstIdiom) {
        assertEquals(level, dragon.solitaireRecord.getLevel().intValue());
        assertEquals(firstIdiom, dragon.currentIdiom.getWord());
        assertEquals(0, dragon.wrongCount);
        assertEquals(View.GONE, dragon.nextButton.getVisibility());
        assertEquals(3, dragon.answerViews.size());
        assertEquals("", Screens.text(dragon.findViewById(R.id.si_dragon_detail_prompt_ly)));
    }

    @Test
    public void levelGridOpensOnlyUnlockedLevels() {
        SIDragonListActivity list = Screens.open(Screens.cover(), R.id.cycoverdragon);
        // On fresh data the grid shows 10 levels, with level 1 open and level 2 locked.
        assertEquals(10, grid(list).getAdapter().getCount());
        int open = colourOf(grid(list), 1);
        assertNotEquals(open, colourOf(grid(list), 2));

        ShadowActivity.IntentForResult started = tap(list, 1);
        assertEquals(10, started.requestCode);
        assertEquals(SIDragonDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("1", started.intent.getStringExtra("num"));
        assertNull(tap(list, 2));
    }

    @Test
    public void playingALevelThroughUnlocksAndContinuesToTheNext() {
        SIDragonListActivity list = Screens.open(Screens.cover(), R.id.cycoverdragon);
        int locked = colourOf(grid(list), 2);
        SIDragonDetailActivity dragon = level(list, 1);

        AlertDialog success = playLevel(dragon, true);
        // One character per level: finishing level 1 unlocks level 2 and the eight levels after it
        // stay locked.
        assertEquals("YYNNNNNNNN", list.getSharedPreferences("myprivate", Context.MODE_PRIVATE).getString("lockDragon", ""));
        // The success dialog's positive button goes on to level 2, which opens with 一马当先.
        press(success, DialogInterface.BUTTON_POSITIVE);
        assertFreshStart(dragon, 2, "一马当先");

        dragon.findViewById(R.id.si_dragon_detail_rtn_btn).performClick();
        // The return button sets a result, and passing it back to the list with code 11 makes it
        // redraw, so level 2 now has the same icon colour as level 1.
        shadowOf(list).receiveResult(tap(list, 1).intent, 11, shadowOf(dragon).getResultIntent());
        assertEquals(colourOf(grid(list), 1), colourOf(grid(list), 2));
        assertNotEquals(locked, colourOf(grid(list), 2));
    }

    @Test
    public void aLevelIdiomMissingFromTheIdiomTableIsAskedAsItStands() {
        SIDragonListActivity list = Screens.open(Screens.cover(), R.id.cycoverdragon);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AdConfig2.getDbPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Removes level 1's first idiom from the Idiom table in the copied database; the level
        // still asks for it by its word.
        db.execSQL("delete from Idiom where idiom=?", new Object[]{"一心一意"});
        db.close();
        assertEquals("一心一意", level(list, 1).currentIdiom.getWord());
    }

    @Test
    public void aFourthMistakeFailsTheLevelAndRestartsIt() {
        SIDragonListActivity list = Screens.open(Screens.cover(), R.id.cycoverdragon);
        SIDragonDetailActivity dragon = level(list, 1);
        AlertDialog fail = playLevel(dragon, false);
        // Every answer was left empty, so each idiom counted as a mistake; the dialog that follows
        // then restarts level 1 from its first idiom.
        assertEquals(4, dragon.wrongCount);
        press(fail, DialogInterface.BUTTON_POSITIVE);
        assertFreshStart(dragon, 1, "一心一意");
    }
}
