/*
 * Reads and writes app settings in the private shared preferences file named bruno_preferences.
 * The static getters open the file on each call. The INSTANCE writers share one editor, opened by
 * the first write and reused afterwards, and each write commits at once. countUsage counts
 * distinct days of use up to three and then stores question value 0.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import de.quarebex.bruttonetto.cross.SettingKey;

import java.text.SimpleDateFormat;
import java.util.Date;

public enum Prefs {
    INSTANCE;

    /**
     * Shared by every writer on INSTANCE. It is created on first need and then kept, so later
     * writes go through the editor opened with the first call's Context.
     */
    private SharedPreferences.Editor editor;
    public static boolean getBooleanPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("bruno_preferences", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public static int getQuestion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("bruno_preferences", Context.MODE_PRIVATE);
        // -1 is returned when nothing is stored under question.
        Integer defaultValue = -1;
        return prefs.getInt("question", defaultValue);
    }

    public static String getStringPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("bruno_preferences", Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    /**
     * Replaces any earlier editor with a new one on the same file.
     */
    public final void openEditor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("bruno_preferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Needs openEditor or an earlier write to have run first, because editor starts out null.
     */
    public final void commit() {
        this.editor.commit();
    }

    public final void putString(Context context, String key, String value) {
        if (this.editor == null) {
            this.openEditor(context);
        }

        this.editor.putString(key, value);
        // commit writes synchronously, so the value is stored by the time the call returns.
        this.editor.commit();
    }

    public final void markTrue(Context context, String key) {
        if (this.editor == null) {
            this.openEditor(context);
        }

        this.editor.putBoolean(key, true);
        this.editor.commit();
    }

    public final void putSettingFlag(SettingKey setting, boolean value, Context context) {
        // The enum constant's name is the key, so renaming a SettingKey constant leaves its stored
        // flag under the old key.
        String key = setting.name();
        if (this.editor == null) {
            this.openEditor(context);
        }

        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    public final void putQuestion(Context context, int value) {
        if (this.editor == null) {
            this.openEditor(context);
        }

        this.editor.putInt("question", value);
        this.editor.commit();
    }

    /**
     * Example: the first call on day one stores usage 1 and lastDay, and another call on the same
     * day leaves usage at 1. Calls on two later days give 2 and then 3, and the call that reaches
     * 3 also stores question 0.
     */
    public final void countUsage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("bruno_preferences", Context.MODE_PRIVATE);
        Integer defaultValue = -1;
        Integer usage = prefs.getInt("usage", defaultValue);
        // A missing or negative count starts from 0.
        if (usage < 0) {
            usage = 0;
        }
        // Once usage reaches 3 this method reads and writes nothing more, so question 0 is stored
        // only on the call that brings usage to 3.
        if (usage < 3) {
            String lastDay = getStringPref(context, "lastDay");
            // The pattern uses the device's default time zone, so a new day begins at local
            // midnight.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date now = new Date();
            String today = format.format(now);
            // count each day only once
            if (lastDay == null || !lastDay.equals(today)) {
                ++usage;
                this.putString(context, "lastDay", today);
            }

            if (this.editor == null) {
                this.openEditor(context);
            }

            // The count is written on every call below 3, even when the day has not changed.
            this.editor.putInt("usage", usage);
            this.editor.commit();
            if (usage >= 3) {
                this.putQuestion(context, 0);
            }
        }

    }
}
