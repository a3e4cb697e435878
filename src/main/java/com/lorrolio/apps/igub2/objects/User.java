/*
 * Lazily created process-wide singleton for the enabled module list. The setter keeps the caller's
 * list reference, so later changes to that list show through, and null stays possible.
 */
package com.lorrolio.apps.igub2.objects;

import java.util.List;

/**
 * The app's user; its enabled modules stay null until they are set.
 */
public class User {
    private static User instance;
    private List<Module> enabledModules;

    public static User getInstance() {
        if (instance == null)
            instance = new User();
        return instance;
    }

    public List<Module> getEnabledModules() {
        return enabledModules;
    }

    public void setEnabledModules(List<Module> enabledModules) {
        this.enabledModules = enabledModules;
    }
}
