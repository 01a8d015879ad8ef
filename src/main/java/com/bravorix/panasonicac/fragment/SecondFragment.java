/*
 * Builds the view for the second screen: it inflates the layout, finds the required button and
 * text view, and wraps them in a binding, throwing if either is absent. onViewCreated then uses
 * that binding to attach a FragmentClickListener to the button, so it depends on onCreateView
 * having run first, and onDestroyView clears it.
 */
package com.bravorix.panasonicac.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.bravorix.panasonicac.databinding.FragmentSecondBinding;
import com.bravorix.panasonicac.R;

import listeners.FragmentClickListener;

/**
 * A simple {@link Fragment} subclass.
 */
public final class SecondFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    public FragmentSecondBinding binding;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.fragment_second, container, false);
        // Id of the first required child that is missing, for the error message.
        int missingId = R.id.button_second;
        Button button = ViewBindings.findChildViewById(view, R.id.button_second);
        if (button != null) {
            // Set before the text view lookup, so if the button exists but the text view does not,
            // the message names textview_second.
            missingId = R.id.textview_second;
            TextView textView = ViewBindings.findChildViewById(view, R.id.textview_second);
            if (textView != null) {
                // The cast expects the layout's root to be a NestedScrollView; any other root type
                // throws ClassCastException here.
                NestedScrollView root = (NestedScrollView) view;
                binding = new FragmentSecondBinding(root, button, textView);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        binding.buttonSecond.setOnClickListener(new FragmentClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView, binding is null, so any access in between throws.
        binding = null;
    }
}
