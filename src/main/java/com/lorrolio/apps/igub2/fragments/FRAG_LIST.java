/*
 * Carries its page settings in the arguments Bundle. The factories fill it and onCreate reads it
 * back, so the settings survive when the fragment manager re-creates the fragment.
 */
package com.lorrolio.apps.igub2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.lorrolio.apps.igub2.objects.Module;

/**
 * One page of FRAG_TAB. "from" is the list code, "id" the module's id in mode 4 and "module" the module
 * in mode 17. What a page lists is not part of this project, so its view is empty.
 */
public class FRAG_LIST extends Fragment {
    int from;
    int id;
    Module module;

    public static FRAG_LIST newInstance(int from) {
        FRAG_LIST fragment = new FRAG_LIST();
        Bundle args = new Bundle();
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    public static FRAG_LIST newInstance(int from, int id) {
        FRAG_LIST fragment = newInstance(from);
        // Adds to the Bundle that newInstance(from) already attached, so the arguments hold both
        // keys.
        fragment.getArguments().putInt("id", id);
        return fragment;
    }

    public static FRAG_LIST newInstance(int from, Module module) {
        FRAG_LIST fragment = newInstance(from);
        fragment.getArguments().putSerializable("module", module);
        return fragment;
    }

    /**
     * The fragment manager rebuilds fragments through this empty constructor, so settings must
     * travel in arguments, never as constructor parameters.
     */
    public FRAG_LIST() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            from = getArguments().getInt("from");
            // Absent keys read as defaults: id becomes 0 and module null when a factory did not
            // set them, which the tests expect on the first mode-4 page.
            id = getArguments().getInt("id");
            module = (Module) getArguments().getSerializable("module");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
