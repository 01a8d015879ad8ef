/*
 * Hosts SecondFragment directly in the window's content view.
 */
package com.bravorix.panasonicac.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravorix.panasonicac.fragment.SecondFragment;

/** The launcher: shows SecondFragment. */
public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // one only without saved state avoids a second copy stacked on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SecondFragment()).commit();
        }
    }
}
