/*
 * Builds a page from one RemoteItem2 passed in its arguments: it shows the model and button name,
 * transmits the row's code through the device IR emitter when the power button is pressed, and
 * starts PanasonicMainRemoteActivity for the row's model. It must be created through newInstance,
 * because onCreateView requires the "item" argument.
 */
package com.bravorix.panasonicac.fragment;

import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bravorix.panasonicac.R;
import com.bravorix.panasonicac.activities.PanasonicMainRemoteActivity;
import com.google.android.material.snackbar.Snackbar;

import model.RemoteItem;
import models.RemoteItem2;

/** A power check page: sends the row's power code, and opens the full remote of its model. */
public final class PowerFragment extends Fragment {

    /**
     * The row travels in arguments rather than a field so it survives the system recreating the
     * fragment; RemoteItem2 is Serializable for this.
     */
    public static PowerFragment newInstance(RemoteItem2 item) {
        PowerFragment fragment = new PowerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("item", item);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was built without newInstance.
        RemoteItem2 item = (RemoteItem2) requireArguments().getSerializable("item");
        View view = inflater.inflate(R.layout.fragment_power, container, false);
        ((TextView) view.findViewById(R.id.powerText)).setText(item.fragment + "\n" + item.button_fragment);
        view.findViewById(R.id.powerButton).setOnClickListener(v -> {
            ConsumerIrManager irManager = (ConsumerIrManager) requireContext().getSystemService(Context.CONSUMER_IR_SERVICE);
            if (irManager != null && irManager.hasIrEmitter()) {
                // The frequency column is text and is parsed on each click, so a non-numeric value
                // throws NumberFormatException here; parseCodes turns main_frame such as "[ 1, 2
                // ]" into {1, 2}.
                irManager.transmit(Integer.parseInt(item.frequency), PanasonicMainRemoteActivity.parseCodes(item.main_frame));
            } else {
                // With no IR service or no emitter nothing is sent; only a short snackbar appears.
                Snackbar.make(view, R.string.no_ir_emitter, Snackbar.LENGTH_SHORT).show();
            }
        });
        // Only the model name is passed on, wrapped in a RemoteItem under the extra item_name.
        view.findViewById(R.id.remoteButton).setOnClickListener(v -> startActivity(
                new Intent(requireContext(), PanasonicMainRemoteActivity.class)
                        .putExtra("item_name", new RemoteItem(item.fragment))));
        return view;
    }
}
