/*
 * Markwon HTML tag handler that colors the text inside a color tag using the tag's color
 * attribute.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.markdown;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.MarkwonHtmlRenderer;
import io.noties.markwon.html.TagHandler;

import java.util.Collection;
import java.util.Collections;

public class ColorTagHandler extends TagHandler {
    public ColorTagHandler() {
    }

    @Override
    public void handle(@NonNull MarkwonVisitor visitor, @NonNull MarkwonHtmlRenderer renderer, @NonNull HtmlTag tag) {
        // The span covers tag.start() to tag.end(); a missing or empty attribute leaves the text
        // uncolored, and parseColor accepts forms such as #RRGGBB, #AARRGGBB or named colors like
        // red.
        String value = tag.attributes().get("color");
        if (!TextUtils.isEmpty(value)) {
            try {
                int color = Color.parseColor(value);
                visitor.builder().setSpan(new ForegroundColorSpan(color), tag.start(), tag.end());
            } catch (IllegalArgumentException ignored) {
                // An unparseable color adds no span.
            }
        }

    }

    @Override
    @NonNull
    public Collection<String> supportedTags() {
        // Only the color tag name is registered, so Markwon sends no other tags to this handler.
        return Collections.singleton("color");
    }
}
