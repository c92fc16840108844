package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Flutter's PlatformViewRegistryImpl (the Flutter embedding is not served): the
 * engine's map of view type to factory.
 */
public class PlatformViewRegistryImpl implements PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> viewFactories = new HashMap<>();

    @Override
    public synchronized boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (viewFactories.containsKey(viewTypeId)) {
            return false;
        }
        viewFactories.put(viewTypeId, factory);
        return true;
    }

    public synchronized PlatformViewFactory getFactory(String viewTypeId) {
        return viewFactories.get(viewTypeId);
    }
}
