/*
 * Plain data holder; it is Serializable so it can travel in Intent extras and fragment argument
 * Bundles.
 */
package com.lorrolio.apps.igub2.objects;

import java.io.Serializable;

/**
 * A module the user can enable; FRAG_TAB shows one tab per enabled module.
 */
public class Module implements Serializable {
    public int id;
    public String title;

    public Module(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
