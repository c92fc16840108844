package io.flutter.plugin.platform;

/**
 * Stand-in for Flutter's PlatformViewRegistry (the Flutter embedding is not served): where plugins
 * register the factories of their platform view types.
 */
public interface PlatformViewRegistry {
    /** @return false when the view type already has a factory */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
