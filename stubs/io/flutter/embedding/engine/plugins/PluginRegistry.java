package io.flutter.embedding.engine.plugins;

/**
 * Stand-in for Flutter's PluginRegistry (the Flutter embedding is not served): the plugins attached
 * to an engine.
 */
public interface PluginRegistry {
    /** Attaches the plugin to the engine; a plugin of the same class already added is kept. */
    void add(FlutterPlugin plugin);
}
