/*
 * Seeds the User singleton from system properties, launches MainActivity with a matching intent
 * and lets queued main-looper work finish. Only then does it inspect and draw the views.
 */
package com.lorrolio.apps.igub2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrolio.apps.igub2.objects.Module;
import com.lorrolio.apps.igub2.objects.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start in its host, Robolectric: -Dfrom=4|5|17 and -Dmodules=Title1,Title2,… give the mode and
 * the user's enabled modules (ids 1, 2, …). Prints the tabs and pages and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        // A non-numeric from throws NumberFormatException and fails the run.
        int from = Integer.parseInt(System.getProperty("from", "4"));
        List<Module> modules = new ArrayList<>();
        // Empty titles are skipped, so the default empty property gives an empty list; ids follow
        // the list size, so "A,,B" gives A=1 and B=2.
        for (String title : System.getProperty("modules", "").split(","))
            if (!title.isEmpty())
                modules.add(new Module(modules.size() + 1, title));
        User.getInstance().setEnabledModules(modules);

        Intent intent = new Intent().putExtra("from", from);
        // Only mode 17 carries a module, the first enabled one; with no modules MainActivity falls
        // back to the factory without a module.
        if (from == 17 && !modules.isEmpty())
            intent.putExtra("module", modules.get(0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs posted work, such as the fragment transaction committed in onCreate, before
        // the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++)
            System.out.println("tab " + i + ": " + tabs.getTabAt(i).getText());
        ViewPager pager = activity.findViewById(R.id.container);
        System.out.println("pages: " + (pager.getAdapter() == null ? 0 : pager.getAdapter().getCount()));

        View window = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on setup having laid out the
        // decor view.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
