/*
 * Checks the browsing screens against the shipped database, taking expected words and counts from
 * it through Screens.lookup instead of hard-coding them. It covers the idiom list and the detail
 * it opens, detail paging at both ends, search by substring, and the about page.
 */
package com.privelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Fetches the word of the idiom with the given num, for comparison with what the screens show.
     */
    private static String word(int num) {
        return Screens.lookup("select idiom from Idiom where num=?", num);
    }

    @Test
    public void listShowsEveryIdiomAndOpensItsDetail() {
        SIMainActivity list = Screens.open(Screens.cover(), R.id.cycoverword);
        LinearLayout rows = list.findViewById(R.id.dirLayout);
        // The list adds two child views per idiom, so the 338 idioms give 676 children.
        assertEquals(338 * 2, rows.getChildCount());
        // Child 4 is the row of the third idiom (children 0, 2 and 4 are the rows of idioms 1, 2
        // and 3), and its text starts with the number and then the word.
        assertTrue(Screens.text(rows.getChildAt(4)).startsWith("3   \n   " + word(3)));

        SIDetailActivity detail = Screens.open(list, rows.getChildAt(4));
        assertEquals("3", detail.getIntent().getStringExtra("num"));
        assertTrue(Screens.text(detail.findViewById(R.id.si_detail_Layout)).contains(word(3)));

        SISearchActivity search = Screens.open(list, R.id.si_main_search_btn);
        assertEquals(View.VISIBLE, list.findViewById(R.id.si_main_search_btn).getVisibility());
        assertTrue(search.findViewById(R.id.si_search_key_et) instanceof EditText);
    }

    private static String page(SIDetailActivity detail) {
        return Screens.text(detail.findViewById(R.id.si_detail_Layout));
    }

    /**
     * Opens a detail directly with a "num" extra, without going through the list.
     */
    private static SIDetailActivity detail(String num) {
        return Robolectric.buildActivity(SIDetailActivity.class, new Intent().putExtra("num", num)).setup().get();
    }

    @Test
    public void detailShowsItsSectionsAndPagesWithinTheEnds() {
        // The cover is opened first so the database is copied into place before the detail reads
        // it.
        Screens.cover();
        SIDetailActivity detail = detail("1");
        String first = page(detail);
        assertTrue(first.contains("yī xīn yī yì") && first.contains(word(1)) && first.contains("【解释】")
                && first.contains("【造句】") && first.contains("【同义词】") && first.contains("【反义词】"));
        // Idiom 1's detail page has no 出处 or 故事 section.
        assertFalse(first.contains("【出处】") || first.contains("【故事】"));

        View up = detail.findViewById(R.id.upButton);
        View down = detail.findViewById(R.id.downButton);
        // Paging up from idiom 1 stays on idiom 1. Three presses of down then reach idiom 4, and
        // up goes back to idiom 3.
        up.performClick();
        assertTrue(page(detail).contains(word(1)));
        for (int i = 0; i < 3; i++) {
            down.performClick();
        }
        assertTrue(page(detail).contains(word(4)));
        up.performClick();
        assertTrue(page(detail).contains(word(3)));

        SIDetailActivity last = detail("338");
        // Paging down from the last idiom, 338, stays on it.
        last.findViewById(R.id.downButton).performClick();
        assertTrue(page(last).contains(word(338)));
        last.findViewById(R.id.rtnButton).performClick();
        assertTrue(last.isFinishing());
    }

    private static int search(SISearchActivity search, String key) {
        ((EditText) search.findViewById(R.id.si_search_key_et)).setText(key);
        search.findViewById(R.id.si_search_cx_btn).performClick();
        // Halved because, as in the list, each result takes two child views.
        return ((LinearLayout) search.findViewById(R.id.si_search_rlt_Ly)).getChildCount() / 2;
    }

    @Test
    public void searchListsTheIdiomsThatContainTheKey() {
        SIMainActivity list = Screens.open(Screens.cover(), R.id.cycoverword);
        SISearchActivity search = Screens.open(list, R.id.si_main_search_btn);
        // An empty key matches all 338 idioms, and a character in no idiom matches none.
        assertEquals(338, search(search, ""));
        assertEquals(0, search(search, "龘"));

        int count = Integer.parseInt(Screens.lookup("select count(*) from Idiom where idiom like ?", "%一%"));
        // The first result should be the lowest num that contains the key, so the results run in
        // ascending num order.
        String firstNum = Screens.lookup("select min(num) from Idiom where idiom like ?", "%一%");
        assertEquals(count, search(search, "一"));
        LinearLayout rows = search.findViewById(R.id.si_search_rlt_Ly);
        SIDetailActivity detail = Screens.open(search, rows.getChildAt(0));
        assertEquals(firstNum, detail.getIntent().getStringExtra("num"));
    }

    @Test
    public void aboutTellsWhatTheAppIsFor() {
        SIAboutActivity about = Screens.open(Screens.cover(), R.id.cycoverabout);
        assertTrue(Screens.text(about.findViewById(android.R.id.content)).contains("成语"));
    }
}
