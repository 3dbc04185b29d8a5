package de.quarebex.bruttonetto.model;

import android.content.Context;

import com.google.gson.Gson;

import de.quarebex.bruttonetto.cross.Input;

import java.math.BigDecimal;
import java.util.HashMap;

import app.ui.Prefs;

public class InputManager {
    private HashMap configCache = new HashMap<>();

    public InputManager() {
    }

    public Input deserialize(final String str) {
        return new Gson().fromJson(str, Input.class);
    }

    public boolean hasInput(final Context context) {
        String str = Prefs.getStringPref(context, "input_main");
        return str != null && str.length() > 0;
    }

    /**
     * Without a stored value, or with an empty one as hasInput sees it, a fresh Input is used.
     * updateInputOnBeschaeftigungsartChange runs last on both paths, after the reset, so it sees
     * the final values.
     */
    public Input loadInput(final Context context, boolean shouldReplaceDefaults) {
        Input input = new Input();
        String str = Prefs.getStringPref(context, "input_main");
        if (str != null && str.length() > 0) {
            input = deserialize(str);
        }
        // Reset the salary values unless the stored ones are to be kept
        if (!shouldReplaceDefaults) {
            input.setJahresberechnung(false);
            input.setGehalt(new BigDecimal("0.00"));
            input.setWunschnetto(new BigDecimal("0.00"));
        }
        input.updateInputOnBeschaeftigungsartChange();
        return input;
    }

    /**
     * Written under the same "input_main" key that hasInput and loadInput read; loadInput parses
     * it back with Gson.
     */
    public void saveInput(final Input input, final Context context) {
        String str = serialize(input);
        Prefs.INSTANCE.putString(context, "input_main", str);
    }

    public String serialize(final Input input) {
        return new Gson().toJson(input);
    }
}
