/*
 * Checks the three quizzes (write, fill and guess) through their results, their score line and
 * their prompt sections, with expected text taken from the database. find and iconOf are also used
 * by PlayTest. Scores start at 0 in each test, and the last test shows the score comes back from
 * the preferences after the shared settings object is rebuilt.
 */
package com.privelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** The first view of a type below a view, in layout order. */
    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the view itself is checked before its children, children in index order. It
        // returns null when nothing below matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int iconOf(ImageView icon) {
        // The resource the drawable was built from tells pright from pwrong.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static String column(String column, String word) {
        // The column name is spliced into the SQL, while the word goes in as a bound argument.
        return Screens.lookup("select " + column + " from Idiom where idiom=?", word);
    }

    @Test
    public void writeChecksTheTypedIdiomCountsItAndShowsItsDetails() {
        SIWriteActivity write = Screens.open(Screens.cover(), R.id.cycoverwr);
        // Steps on until the idiom's source is not "N", so the 【出处】 check below compares against
        // that idiom's source.
        while (write.idiom.getSource().equals("N")) {
            write.findViewById(R.id.si_wr_next_btn).performClick();
        }
        View question = write.findViewById(R.id.si_wr_ques_ly);
        String word = write.idiom.getWord();
        assertTrue(Screens.text(question).contains(column("pinyin", word)));

        find(question, EditText.class).setText(word);
        find(question, Button.class).performClick();
        assertEquals(R.drawable.pright, iconOf(find(question, ImageView.class)));
        // The first right answer of the test gives 1 right and 0 wrong.
        assertEquals("答对：1  答错：0", ((TextView) write.findViewById(R.id.si_wr_count_tv)).getText().toString());
        String details = Screens.text(write.findViewById(R.id.si_wr_prompt_ly));
        assertTrue(details.contains("【出处】\n\n" + column("source", word)));
        assertTrue(details.contains("【故事】\n\n" + column("story", word)));

        write.findViewById(R.id.si_wr_next_btn).performClick();
        question = write.findViewById(R.id.si_wr_ques_ly);
        // An empty entry is wrong, and the question area then shows the right word after 答案：.
        find(question, EditText.class).setText("");
        find(question, Button.class).performClick();
        assertEquals(R.drawable.pwrong, iconOf(find(question, ImageView.class)));
        assertTrue(Screens.text(question).contains("答案：" + write.idiom.getWord()));

        write.findViewById(R.id.si_wr_prompt_btn).performClick();
        assertTrue(Screens.text(write.findViewById(R.id.si_wr_prompt_ly))
                .contains("【解释】\n\n" + write.idiom.getExplanation()));
    }

    private static Button answerButton(SIFillActivity fill) {
        View choices = fill.findViewById(R.id.si_fill_rlt_ly);
        return find(choices, Button.class);
    }

    @Test
    public void fillTakesTappedChoicesIntoTheBlanksAndScoresThem() {
        SIFillActivity fill = Screens.open(Screens.cover(), R.id.cycoverfill);
        TextView firstBlank = (TextView) fill.blankViews.get(0);
        Screens.tapCharacters(fill.answers, fill.choiceViews);
        assertEquals(fill.answers.get(0), firstBlank.getText().toString());
        // Tapping a filled blank clears it, and tapping the choices again fills it back in.
        firstBlank.performClick();
        assertEquals("", firstBlank.getText().toString());
        Screens.tapCharacters(fill.answers, fill.choiceViews);

        answerButton(fill).performClick();
        assertEquals(R.drawable.pright, iconOf(fill.resultImage));
        assertEquals("答对：1  答错：0", fill.countText.getText().toString());
        assertTrue(Screens.text(fill.findViewById(R.id.si_fill_prompt_ly)).contains("【造句】"));

        fill.findViewById(R.id.si_fill_next_btn1).performClick();
        fill.findViewById(R.id.si_fill_prompt_btn1).performClick();
        assertTrue(Screens.text(fill.findViewById(R.id.si_fill_prompt_ly))
                .contains("【解释】\n\n" + fill.currentIdiom.getExplanation()));
    }

    @Test
    public void guessBlanksAllFourUnderTheExplanationAndHintsThePinyin() {
        SIFillActivity guess = Screens.open(Screens.cover(), R.id.cycoverguess);
        // Guess blanks all four characters and puts the explanation in 【】 as the question.
        assertEquals(4, guess.blankViews.size());
        assertTrue(Screens.text(guess.findViewById(R.id.si_fill_ques_ly))
                .contains("【" + guess.currentIdiom.getExplanation() + "】"));
        guess.findViewById(R.id.si_fill_prompt_btn1).performClick();
        assertTrue(Screens.text(guess.findViewById(R.id.si_fill_prompt_ly))
                .contains("【拼音】\n\n" + guess.currentIdiom.getPinyin()));

        // Pressed with every blank empty, so it scores as wrong: 0 right and 1 wrong.
        answerButton(guess).performClick();
        assertEquals(R.drawable.pwrong, iconOf(guess.resultImage));
        assertEquals("答对：0  答错：1", guess.countText.getText().toString());
    }

    @Test
    public void theTenChoicesAlwaysHoldTheAnswer() {
        SIFillActivity fill = Screens.open(Screens.cover(), R.id.cycoverfill);
        // Runs 30 questions. Each removal takes one cell, so an answer character that appears
        // twice must appear twice among the 10 choices.
        for (int i = 0; i < 30; i++) {
            java.util.List<String> cells = new java.util.ArrayList<String>();
            for (Object cell : fill.choiceViews) {
                cells.add(((TextView) cell).getText().toString());
            }
            assertEquals(10, cells.size());
            for (Object character : fill.answers) {
                assertTrue(cells.remove(character));
            }
            fill.findViewById(R.id.si_fill_next_btn1).performClick();
        }
    }

    @Test
    public void theScoreLastsAcrossANewStart() throws Exception {
        SIFillActivity guess = Screens.open(Screens.cover(), R.id.cycoverguess);
        answerButton(guess).performClick();
        // Clearing the shared instance by reflection makes the next screen build a new one, so the
        // score must come back from the stored preferences.
        Field instance = AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        SIWriteActivity write = Screens.open(Screens.cover(), R.id.cycoverwr);
        assertEquals("答对：0  答错：1", ((TextView) write.findViewById(R.id.si_wr_count_tv)).getText().toString());
    }
}
