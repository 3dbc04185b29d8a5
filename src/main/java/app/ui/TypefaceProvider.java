/*
 * Loads the light, regular and medium fonts from assets once and shares them through a single
 * static instance. The first getInstance call creates the instance and loads all fonts in the
 * constructor. Every getter then returns the already loaded Typeface.
 */
package app.ui;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class TypefaceProvider {
    private static TypefaceProvider instance = null;
    private Typeface light;
    private Typeface regular;
    private Typeface medium;

    public static TypefaceProvider getInstance(AssetManager assets) {
        // Later calls return the first instance and ignore their assets argument.
        if (instance == null) {
            instance = new TypefaceProvider(assets);
        }

        return instance;
    }

    public final Typeface getMedium() {
        return this.medium;
    }

    public final Typeface getRegular() {
        return this.regular;
    }

    public final Typeface getLight() {
        return this.light;
    }

    /**
     * Each createFromAsset reads a font file from assets at creation time, so getInstance needs an
     * AssetManager that holds these files.
     */
    private TypefaceProvider(AssetManager assets) {
        this.light = Typeface.createFromAsset(assets, "Roboto-Light.ttf");
        this.regular = Typeface.createFromAsset(assets, "Roboto-Regular.ttf");
        this.medium = Typeface.createFromAsset(assets, "roboto_medium.ttf");
        Typeface.createFromAsset(assets, "roboto_black.ttf");
        Typeface.createFromAsset(assets, "Raleway-Bold.ttf");
    }
}
