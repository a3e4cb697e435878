/*
 * Shows a tabbed ViewPager whose pages depend on an integer "from" and an optional serialized
 * Module passed through the arguments bundle. The factories store both values, onCreate reads them
 * back, and onCreateView builds the inner PagerAdapter, wires it to the TabLayout and styles the
 * tabs for that case. The adapter reads the same "from" field to decide the page count, titles and
 * list fragment for each position, and case 4 re-reads the enabled modules from the User singleton
 * on every call. renew rebuilds the adapter while keeping the current page, and the saved-state
 * methods write and read back the page index and a menu item id.
 */
package com.lorrolio.apps.igub2.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrolio.apps.igub2.App;
import com.lorrolio.apps.igub2.R;
import com.lorrolio.apps.igub2.objects.Module;
import com.lorrolio.apps.igub2.objects.User;
import com.lorrolio.apps.igub2.utils.Utils;

public class FRAG_TAB extends Fragment {
    private static final String TAG = "FRAG_TAB";
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private PagerAdapter pagerAdapter;
    private MenuItem mPreviousMenuItem = null;

    /**
     * Both stay 0 unless onActivityCreated finds a saved "mItem" key, in which case both are read
     * from the saved bundle.
     */
    private int selected_menu_item_id = 0;
    private int page = 0;

    /**
     * Only 4, 5 and 17 have behaviour. Any other value, including 0 when no arguments were set,
     * leaves the pager without an adapter.
     */
    private int from;
    /**
     * Null when the one-argument factory was used. Only case 17 passes it on to the page fragment.
     */
    private Module module;

    public static FRAG_TAB newInstance(int from) {
        FRAG_TAB fragment = new FRAG_TAB();
        Bundle args = new Bundle();
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    public static FRAG_TAB newInstance(int from, Module module) {
        FRAG_TAB fragment = new FRAG_TAB();
        Bundle args = new Bundle();
        args.putInt("from", from);
        // putSerializable only accepts a Serializable, so Module must stay Serializable for this
        // factory to compile.
        args.putSerializable("module", module);
        fragment.setArguments(args);
        return fragment;
    }

    public FRAG_TAB() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, from stays 0 and module stays null, so onCreateView takes the default
        // branch.
        if (getArguments() != null) {
            from = getArguments().getInt("from");
            module = (Module) getArguments().getSerializable("module");
            setHasOptionsMenu(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all, container, false);

        mViewPager = rootView.findViewById(R.id.container);
        tabLayout = rootView.findViewById(R.id.tabs);

        // Each case must set the adapter before setupWithViewPager, because the TabLayout builds
        // its tabs from the adapter's count and titles.
        switch (from) {
            case 4:
                pagerAdapter = new PagerAdapter(getChildFragmentManager(), App.getContext());
                mViewPager.setAdapter(pagerAdapter);
                mViewPager.setOffscreenPageLimit(2);
                tabLayout.setupWithViewPager(mViewPager);
                Utils.changeFontInViewGroup(tabLayout, "fonts/helv/HelveticaNeueLTCom-Lt.ttf");
                break;
            case 5:
                pagerAdapter = new PagerAdapter(getChildFragmentManager(), App.getContext());
                mViewPager.setAdapter(pagerAdapter);

                mViewPager.setOffscreenPageLimit(2);
                tabLayout.setupWithViewPager(mViewPager);

                // A full-width strip with fixed mode and fill gravity shares the width evenly
                // among the store tabs.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tabLayout.setLayoutParams(params);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                break;

            case 17:
                pagerAdapter = new PagerAdapter(getChildFragmentManager(), App.getContext());
                mViewPager.setAdapter(pagerAdapter);
                mViewPager.setOffscreenPageLimit(2);
                tabLayout.setupWithViewPager(mViewPager);

                params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tabLayout.setLayoutParams(params);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                // Case 17 has a single page, so the tab strip is built but hidden.
                tabLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
    }

    private void renew() {
        int currentItem;
        switch (from) {
            case 4:
                // The index is read before setAdapter replaces the adapter and restored after it,
                // so the user stays on the same tab once the pages are rebuilt.
                currentItem = mViewPager.getCurrentItem();
                pagerAdapter = new PagerAdapter(getChildFragmentManager(), App.getContext());
                mViewPager.setAdapter(pagerAdapter);
                mViewPager.setOffscreenPageLimit(2);
                tabLayout.setupWithViewPager(mViewPager);

                mViewPager.setCurrentItem(currentItem);
                break;
            case 5:
                currentItem = mViewPager.getCurrentItem();
                pagerAdapter = new PagerAdapter(getChildFragmentManager(), App.getContext());
                mViewPager.setAdapter(pagerAdapter);

                // Here case 5 keeps three pages on each side alive, while onCreateView uses two.
                mViewPager.setOffscreenPageLimit(3);

                tabLayout.setupWithViewPager(mViewPager);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                mViewPager.setCurrentItem(currentItem);
                break;

            case 17:
                currentItem = mViewPager.getCurrentItem();
                pagerAdapter = new PagerAdapter(getChildFragmentManager(), App.getContext());
                mViewPager.setAdapter(pagerAdapter);
                mViewPager.setOffscreenPageLimit(2);
                tabLayout.setupWithViewPager(mViewPager);

                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                tabLayout.setVisibility(View.GONE);

                mViewPager.setCurrentItem(currentItem);
                break;

            default:
                break;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.e(TAG, "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * An inner, non-static class, so it reads the fragment's from and module fields directly. With
     * this behaviour flag, only the visible page reaches the resumed state.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        private Context context;

        private PagerAdapter(FragmentManager fm, Context context) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.context = context;
        }

        /**
         * Case 5 numbers its pages from from: position 0 gives FRAG_LIST.newInstance(6), and
         * position 1 gives 7. In case 4, position 0 is the fixed page with id 0, and later
         * positions map to the enabled module at position - 1. For example, position 2 uses the id
         * of module index 1.
         */
        @Override
        public Fragment getItem(int position) {
            switch (from) {
                case 5:
                    return FRAG_LIST.newInstance(from + position + 1);
                case 4:
                    if (position == 0) {
                        return FRAG_LIST.newInstance(from, 0);
                    } else {
                        if (User.getInstance().getEnabledModules() != null && User.getInstance().getEnabledModules().size() > 0)
                            return FRAG_LIST.newInstance(from, User.getInstance().getEnabledModules().get(position - 1).id);
                        else
                            return null;
                    }
                case 17:
                    return FRAG_LIST.newInstance(from, module);

                default:
                    return null;
            }
        }

        /**
         * The count must match getItem and getPageTitle, because the pager asks for every position
         * from 0 to count - 1. In case 4, three enabled modules give 4 pages, and a null or empty
         * list gives 1.
         */
        @Override
        public int getCount() {
            switch (from) {
                case 5:
                    // requireContext throws if the fragment is not attached when the pager asks
                    // for the count.
                    return FRAG_TAB.this.requireContext().getResources().getStringArray(R.array.tienda_tabs).length;

                case 4:
                    // The list is fetched from the singleton on each call, so changes to it only
                    // take effect once the adapter is rebuilt, for example by renew.
                    if (User.getInstance().getEnabledModules() != null && User.getInstance().getEnabledModules().size() > 0)
                        return (User.getInstance().getEnabledModules().size() + 1);
                    else
                        return 1;

                case 17:
                    return 1;

                default:
                    return 0;
            }
        }

        /**
         * Case 17 falls to the default and returns a null title, which does not show because its
         * tab strip is hidden.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (from) {
                case 4:
                    if (position == 0) {
                        return getString(R.string.rank_1);
                    } else {
                        if (User.getInstance().getEnabledModules() != null && User.getInstance().getEnabledModules().size() > 0)
                            return User.getInstance().getEnabledModules().get(position - 1).title;
                        else
                            return null;
                    }
                case 5:
                    // This indexes the same string array that getCount measures, so every valid
                    // position has a title.
                    return context.getResources().getStringArray(R.array.tienda_tabs)[position];
                default:
                    return null;
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // "mItem" is only written while a previous menu item is held. The page is always written.
        if (mPreviousMenuItem != null)
            outState.putInt("mItem", mPreviousMenuItem.getItemId());

        // This relies on onCreateView having already assigned mViewPager.
        outState.putInt("page", mViewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The page is only restored when "mItem" is also present. A bundle holding only "page"
        // leaves page at 0.
        if (savedInstanceState != null) {
            if (savedInstanceState.keySet().contains("mItem")) {
                selected_menu_item_id = savedInstanceState.getInt("mItem");
                page = savedInstanceState.getInt("page");
            }
        }
    }
}
