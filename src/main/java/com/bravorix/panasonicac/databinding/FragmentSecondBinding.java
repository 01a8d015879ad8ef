/*
 * Holds the views of fragment_second: the scrolling root, one button and one text view, each set
 * once by the constructor and never changed.
 */
package com.bravorix.panasonicac.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/** The view binding of fragment_second. */
public final class FragmentSecondBinding {
    public final NestedScrollView rootView;
    public final Button buttonSecond;
    public final TextView textviewSecond;

    public FragmentSecondBinding(NestedScrollView rootView, Button buttonSecond, TextView textviewSecond) {
        this.rootView = rootView;
        this.buttonSecond = buttonSecond;
        this.textviewSecond = textviewSecond;
    }
}
