/*
 * Gathers what a screen displays for text assertions. texts gives the decor view a fixed 480×1600
 * measure and layout, then collect walks the tree depth first in child order. It records each
 * non-empty text of visible views, and a parent comes before its children.
 */
package com.quanenia.tlgj.appjobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows: the texts of its visible views, laid out as the screen draws them. */
class Screens {

    static List<String> texts(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Without this measure and layout pass, recycler and list views create no row views, so
        // the texts of their rows would be missing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are dropped, so blank labels never appear in the result.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
