package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Flutter's FlutterView (the Flutter embedding is not served): the view a Flutter page
 * renders into; the stand-in engine renders nothing, so it stays empty. RenderMode names how it
 * would render.
 */
public class FlutterView extends FrameLayout {
    public FlutterView(Context context) {
        super(context);
    }

    public enum RenderMode {
        surface,
        texture,
        image
    }
}
