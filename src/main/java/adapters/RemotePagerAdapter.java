/*
 * Makes one PowerFragment page per RemoteItem2, the list index being the page index. Each tab is
 * titled with the row's fragment and button_fragment joined by a space, for example "CS-A12
 * Power".
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bravorix.panasonicac.fragment.PowerFragment;

import java.util.ArrayList;

import models.RemoteItem2;

/** The check list's pages: one power check page and one tab a row. */
public class RemotePagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<RemoteItem2> remoteItems;

    public RemotePagerAdapter(FragmentManager fragmentManager, ArrayList<RemoteItem2> remoteItems) {
        // With this behaviour only the visible page is resumed; the other pages stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.remoteItems = remoteItems;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment on every call; the row reaches it as a serialized argument, so a page can
        // be destroyed off screen and built again here.
        return PowerFragment.newInstance(remoteItems.get(position));
    }

    @Override
    public int getCount() {
        return remoteItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        RemoteItem2 item = remoteItems.get(position);
        return item.fragment + " " + item.button_fragment;
    }
}
