package io.flutter.plugin.platform;

import android.view.View;

/**
 * Stand-in for Flutter's PlatformView (the Flutter embedding is not served): an Android view shown
 * inside a Flutter page, with the attach/detach and input-connection hooks (no-ops by default).
 */
public interface PlatformView {
    View getView();

    void dispose();

    default void onFlutterViewAttached(View flutterView) {
    }

    default void onFlutterViewDetached() {
    }

    default void onInputConnectionLocked() {
    }

    default void onInputConnectionUnlocked() {
    }
}
