/*
 * Loads a typeface from the app's assets once, then walks the view tree depth-first and applies it
 * to every TextView.
 */
package com.lorrolio.apps.igub2.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Utils {

    /**
     * Sets the typeface at assetPath on every TextView inside viewGroup, at any depth.
     */
    public static void changeFontInViewGroup(ViewGroup viewGroup, String assetPath) {
        Typeface typeface = Typeface.createFromAsset(viewGroup.getContext().getAssets(), assetPath);
        changeFont(viewGroup, typeface);
    }

    private static void changeFont(ViewGroup viewGroup, Typeface typeface) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // A TextView is styled and not descended into; only other ViewGroups are recursed
            // into, and any other view is skipped.
            if (child instanceof TextView)
                ((TextView) child).setTypeface(typeface);
            else if (child instanceof ViewGroup)
                changeFont((ViewGroup) child, typeface);
        }
    }
}
