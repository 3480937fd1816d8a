/*
 * Feeds a ViewPager2 from a list of fragment instances that callers fill through addFragment and
 * empty through clearFragments. The page count and each page's fragment come straight from that
 * list, in insertion order.
 */
package com.belrezo.helmet.adapter2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PageFragmentAdapter extends FragmentStateAdapter {
    /**
     * A fragment's index in this list is its page position.
     */
    private final List<Fragment> fragments;

    public PageFragmentAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        this.fragments = new ArrayList<>();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than building a new one; a position at or past the
        // list size throws from List.get.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public final void addFragment(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        fragments.add(fragment);
    }

    public final void clearFragments() {
        fragments.clear();
    }
}
