package com.veraxsystems.eNetworkManagementSystem.module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the host network management system's API: the base of a module. Its managers keep what the module
 * registers, so the host finds a sensor or counter by its name. */
public abstract class Plugin implements Serializable {

    protected final Manager sensorManager = new Manager();
    protected final Manager counterManager = new Manager();
    private String pluginName;
    private ICoreModule coreReference;

    public Plugin() {
    }

    public Plugin(String pluginName, String description, String view, String localeView, String icon,
            String smallIcon, ICoreModule coreReference) {
        this.pluginName = pluginName;
        this.coreReference = coreReference;
    }

    public abstract void initializeSensors();

    public abstract void initializeCounters();

    public String getPluginName() {
        return pluginName;
    }

    public ICoreModule getCoreReference() {
        return coreReference;
    }

    public Manager getSensorManager() {
        return sensorManager;
    }

    public Manager getCounterManager() {
        return counterManager;
    }

    /** What a module registered: each item under its name with its category. */
    public static class Manager implements Serializable {

        public final List<String> defaultCategories = new ArrayList<>();
        public final Map<String, Object> items = new LinkedHashMap<>();
        public final Map<String, String> categories = new LinkedHashMap<>();

        /** The host's default sensors of that category. */
        public void addDefaultSensors(String category) {
            defaultCategories.add(category);
        }

        public void add(String category, Object item, String name) {
            items.put(name, item);
            categories.put(name, category);
        }
    }
}
