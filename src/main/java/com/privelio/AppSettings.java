/*
 * Keeps one lazily created AppSettings that every screen shares for its score and its answer
 * sounds. setPreferences must run before any count is read or written, since each count call goes
 * straight to the stored preferences. Each count is a stored int that starts at 0 when missing,
 * and the score text is built from both counts on each call.
 */
package com.privelio;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The quiz score and the right/wrong sounds. The counts live in the preferences that CoverActivity
 * hands over, so the score lasts across launches.
 */
public class AppSettings {

    private static AppSettings instance;
    SharedPreferences prefs;
    ToneGenerator tones;

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public void setPreferences(SharedPreferences p) {
        prefs = p;
    }

    private int getCount(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * Reads the count and writes it back plus one with a synchronous commit, so a missing key
     * becomes 1 and a later read sees the new value.
     */
    private void addOne(String key) {
        prefs.edit().putInt(key, getCount(key) + 1).commit();
    }

    public void recordCorrect() {
        addOne("rightCount");
    }

    public void recordWrong() {
        addOne("wrongCount");
    }

    public String getScoreText() {
        return "答对：" + getCount("rightCount") + "  答错：" + getCount("wrongCount");
    }

    private void playTone(int tone) {
        // The generator is made on the first tone, on the music stream at full volume, and then
        // reused for every 300 ms tone.
        if (tones == null) {
            tones = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        tones.startTone(tone, 300);
    }

    public void playRight() {
        playTone(ToneGenerator.TONE_PROP_ACK);
    }

    public void playWrong() {
        playTone(ToneGenerator.TONE_PROP_NACK);
    }
}
