package listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bravorix.panasonicac.activities.PanasonicListOfCheckActivity;

/** SecondFragment's button: opens the check list for the brand that the data rows carry. */
public class FragmentClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The brand is fixed here. The check list's pages are the rows whose brand matches this
        // string.
        fragment.startActivity(new Intent(fragment.requireContext(), PanasonicListOfCheckActivity.class)
                .putExtra("item_name", "Panasonic"));
    }
}
