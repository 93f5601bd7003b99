/*
 * Backs a ViewPager with a growing list of tab descriptions, each holding a Fragment class, its
 * argument Bundle and an optional title. addTab appends a description and calls
 * notifyDataSetChanged. getItem builds a new Fragment from that description by reflection.
 * instantiateItem and destroyItem keep a position-keyed map of the fragments currently attached,
 * which getActiveFragment reads. Because getItemPosition answers POSITION_NONE, each change to the
 * tab list drops and rebuilds the attached pages, so map entries are removed and put back as that
 * happens.
 */
package me.pelsatix.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.logging.DebugLog;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    /**
     * Tab descriptions in display order; the list index is the pager position, and entries are
     * only appended, so positions of existing tabs never shift.
     */
    private final List<TabPagerAdapter.FragmentInfo> fragments;
    /**
     * Fragments the pager currently holds, keyed by position: getItem and instantiateItem put
     * entries, and destroyItem removes them.
     */
    private final SparseArray<Fragment> activeFragments;

    public TabPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        this.fragments = new ArrayList<>();
        this.activeFragments = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        // The base adapter calls this only when it has no fragment for the position.
        // Fragment.instantiate needs the class to have a public no-argument constructor, and a
        // position outside 0..getCount()-1 throws IndexOutOfBoundsException from the list.
        TabPagerAdapter.FragmentInfo fragment = this.fragments.get(position);
        Fragment instance = Fragment.instantiate(this.context, fragment.fragmentClass.getName(), fragment.arguments);
        this.activeFragments.put(position, instance);
        DebugLog.d("getItem >> " + position + "-" + instance);
        return instance;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null for tabs added through the two-argument addTab, because that constructor leaves
        // title unset.
        return this.fragments.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class returns the fragment it already holds for this position, restores a saved
        // one, or calls getItem. Recording the result here overwrites the entry getItem made, so
        // the map holds the fragment actually attached.
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        this.activeFragments.put(position, fragment);
        DebugLog.d("instantiateItem >> " + position + "-" + fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry first means getActiveFragment returns null for this position from now
        // on.
        this.activeFragments.remove(position);
        super.destroyItem(container, position, object);
        DebugLog.d("destroyItem >> " + position + "-" + object);
    }

    public Fragment getActiveFragment(int position) {
        // SparseArray.get returns null when no page is attached at this position.
        return this.activeFragments.get(position);
    }

    public void addTab(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        this.fragments.add(new TabPagerAdapter.FragmentInfo(fragmentClass, arguments));
        // For example, adding a third tab to two makes getCount return 3, and because of
        // POSITION_NONE every attached page is then rebuilt.
        this.notifyDataSetChanged();
    }

    public void addTab(String title, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        this.fragments.add(new TabPagerAdapter.FragmentInfo(title, fragmentClass, arguments));
        this.notifyDataSetChanged();
    }

    // Pages are recreated on every notifyDataSetChanged()
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    private static class FragmentInfo {
        String title;
        Class<?> fragmentClass;
        Bundle arguments;

        FragmentInfo(Class<?> fragmentClass, Bundle arguments) {
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }

        FragmentInfo(String title, Class<?> fragmentClass, Bundle arguments) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }
    }
}
