/*
 * Drives FRAG_TAB only through MainActivity. Each test seeds the User singleton, launches with an
 * intent and idles the main looper, then inspects the TabLayout and the ViewPager adapter. page()
 * obtains the FRAG_LIST behind a position through instantiateItem, so its fields can be checked
 * against what the factories were given.
 */
package com.lorrolio.apps.igub2.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrolio.apps.igub2.MainActivity;
import com.lorrolio.apps.igub2.R;
import com.lorrolio.apps.igub2.objects.Module;
import com.lorrolio.apps.igub2.objects.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each mode of FRAG_TAB, started through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class FragTabTest {
    private static final String FONT = "fonts/helv/HelveticaNeueLTCom-Lt.ttf";

    private static ActivityController<MainActivity> start(List<Module> modules, Intent intent) {
        // Every test passes its own list here, even null, so none relies on what an earlier test
        // left in the singleton.
        User.getInstance().setEnabledModules(modules);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static List<Module> threeModules() {
        // Ids 1, 5 and 9 differ from tab positions, so page 2 (Games) reading id 5 shows that the
        // id comes from the module, not the index.
        return new ArrayList<>(Arrays.asList(new Module(1, "News"), new Module(5, "Games"), new Module(9, "Music")));
    }

    private static List<String> titles(AppCompatActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    private static FRAG_LIST page(AppCompatActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.container);
        return (FRAG_LIST) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void mode4ShowsFirstTabThenEnabledModulesInTheFont() {
        MainActivity activity = start(threeModules(), new Intent()).get();

        // Position 0 is the rank_1 tab, so each module sits one position later: Games, the second
        // module, is at position 2.
        assertEquals(Arrays.asList(activity.getString(R.string.rank_1), "News", "Games", "Music"), titles(activity));
        assertEquals(4, page(activity, 2).from);
        assertEquals(5, page(activity, 2).id);
        // The first tab has no module, so its page got no id and reads the default 0.
        assertEquals(0, page(activity, 0).id);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.TabView tab = tabs.getTabAt(i).view;
            // Only the TextView children of each TabView are checked; the test expects the
            // shadow's family name to equal the asset path.
            for (int j = 0; j < tab.getChildCount(); j++)
                if (tab.getChildAt(j) instanceof TextView)
                    assertEquals(FONT, shadowOf(((TextView) tab.getChildAt(j)).getTypeface()).getFontDescription().getFamilyName());
        }
    }

    @Test
    public void mode4WithoutModulesShowsOnlyTheFirstTab() {
        // Both a null list and an empty list must leave only the first tab.
        assertEquals(1, titles(start(null, new Intent()).get()).size());
        assertEquals(1, titles(start(new ArrayList<>(), new Intent()).get()).size());
    }

    @Test
    public void mode5ShowsOneFixedTabPerStoreEntry() {
        MainActivity activity = start(null, new Intent().putExtra("from", 5)).get();

        String[] entries = activity.getResources().getStringArray(R.array.tienda_tabs);
        assertEquals(Arrays.asList(entries), titles(activity));
        // Store pages take list codes from 6 upward: entry p gets from 6 + p, so the third entry
        // gets 8.
        for (int p = 0; p < entries.length; p++)
            assertEquals(6 + p, page(activity, p).from);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        assertEquals(TabLayout.GRAVITY_FILL, tabs.getTabGravity());
    }

    @Test
    public void mode17ShowsTheModuleOnOnePageWithoutTabs() {
        Module module = new Module(7, "Music");
        // The module arrives as an intent extra, not through User, which stays null in this test.
        MainActivity activity = start(null, new Intent().putExtra("from", 17).putExtra("module", module)).get();

        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(17, page(activity, 0).from);
        assertEquals(7, page(activity, 0).module.id);
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
    }

    @Test
    public void withoutArgumentsThePagerHasNoAdapter() {
        MainActivity activity = start(null, new Intent()).get();
        // A bare FRAG_TAB has no arguments; commitNow swaps it in synchronously so the pager can
        // be checked at once.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new FRAG_TAB()).commitNow();

        ViewPager pager = activity.findViewById(R.id.container);
        assertNull(pager.getAdapter());
    }

    @Test
    public void recreationKeepsThePageAndTabs() {
        ActivityController<MainActivity> controller = start(threeModules(), new Intent());
        ViewPager pager = controller.get().findViewById(R.id.container);
        // false skips the scroll animation, so the item is current immediately.
        pager.setCurrentItem(2, false);

        // recreate rebuilds the activity from saved state, so MainActivity adds no new FRAG_TAB
        // and the restored one must bring back the pager position and all four tabs.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        pager = controller.get().findViewById(R.id.container);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(4, titles(controller.get()).size());
    }
}
