package com.privelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.List;

/** Starts screens the way the app does: CoverActivity first, then the intents it hands on. */
class Screens {

    static CoverActivity cover() {
        return Robolectric.buildActivity(CoverActivity.class).setup().get();
    }

    /** Clicks a view and starts the activity that the click asked for. */
    static <T extends Activity> T open(Activity from, View clicked) {
        clicked.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        shadowOf(from).getNextStartedActivityForResult(); // the same start, kept twice by Robolectric
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Activity from, int id) {
        return open(from, from.findViewById(id));
    }

    /** All text below a view, one view's text after another. */
    static String text(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** One value from the database that CoverActivity copied. */
    static String lookup(String sql, Object arg) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AdConfig2.getDbPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(arg)});
        c.moveToFirst();
        String value = c.getString(0);
        db.close();
        return value;
    }

    /** Taps, for each character in turn, the first choice cell that holds it. */
    static void tapCharacters(List characters, List cells) {
        for (Object character : characters) {
            for (Object cell : cells) {
                if (((TextView) cell).getText().toString().equals(character)) {
                    ((TextView) cell).performClick();
                    break;
                }
            }
        }
    }
}
