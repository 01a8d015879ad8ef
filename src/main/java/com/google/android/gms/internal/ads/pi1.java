package com.google.android.gms.internal.ads;

import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/** The project's own view binding of fragment_second (not a class of the ads SDK). */
public final class pi1 {
    public final NestedScrollView a;
    public final Button b;
    public final TextView c;

    public pi1(NestedScrollView root, Button button, TextView textView) {
        a = root;
        b = button;
        c = textView;
    }
}
