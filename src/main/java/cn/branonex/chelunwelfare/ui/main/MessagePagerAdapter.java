/*
 * Supplies the three pages of the message screen's ViewPager. Positions 1 and 2 hold the
 * DorroTorFragment and AdmireMeFragment pages, and position 0 holds the message list. Each page is
 * created by class name with the pager's context, and FragmentPagerAdapter calls getItem only when
 * it has no fragment for that position yet.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import dorrotor.AdmireMeFragment;
import dorrotor.DorroTorFragment;

class MessagePagerAdapter extends FragmentPagerAdapter {

    final MessageListActivity activity;

    MessagePagerAdapter(MessageListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = Fragment.instantiate(activity.viewPager.getContext(), DorroTorFragment.class.getName());
                break;
            case 2:
                fragment = Fragment.instantiate(activity.viewPager.getContext(), AdmireMeFragment.class.getName());
                break;
            default:
                fragment = Fragment.instantiate(activity.viewPager.getContext(), MessageListFragment.class.getName());
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // This count must match the positions handled in getItem and in TabPageChangeListener.
        return 3;
    }
}
