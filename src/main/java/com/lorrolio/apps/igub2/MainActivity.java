/*
 * Reads the launch intent and puts a single FRAG_TAB into the window content, choosing the factory
 * by whether a module came with the intent.
 */
package com.lorrolio.apps.igub2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrolio.apps.igub2.fragments.FRAG_TAB;
import com.lorrolio.apps.igub2.objects.Module;

/**
 * Launcher activity: shows FRAG_TAB in the mode given by the int extra "from" (default 4); a Module in
 * the extra "module" is handed to the factory that takes it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On re-creation the fragment manager restores FRAG_TAB itself.
        if (savedInstanceState == null) {
            int from = getIntent().getIntExtra("from", 4);
            // getSerializableExtra yields null when the extra is absent, and that null selects the
            // factory without a module.
            Module module = (Module) getIntent().getSerializableExtra("module");
            FRAG_TAB fragment = module != null ? FRAG_TAB.newInstance(from, module) : FRAG_TAB.newInstance(from);
            // add rather than replace: on first creation no content view has been set, so the
            // content frame starts empty.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
