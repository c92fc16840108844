package com.daldaren.basicres.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

/**
 * Marks the emoji characters of a text so they are drawn at the emoji size (which may differ from
 * the text size). Emoji are drawn by the system emoji font; with useSystemDefault the text is
 * left as it is.
 */
public final class EmojiconHandler {

    /**
     * Size span put on each emoji; being its own type, earlier ones can be found and replaced.
     */
    public static class EmojiconSpan extends AbsoluteSizeSpan {
        public EmojiconSpan(int size) {
            super(size);
        }
    }

    private EmojiconHandler() {
    }

    /**
     * @param textStart  first char index to look at
     * @param textLength number of chars to look at, negative for "up to the end"
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int textStart, int textLength,
                                 boolean useSystemDefault) {
        if (useSystemDefault || text == null || emojiSize <= 0) {
            return;
        }
        int length = text.length();
        int start = Math.max(0, Math.min(textStart, length));
        int end = textLength < 0 ? length : Math.min(length, start + textLength);

        EmojiconSpan[] oldSpans = text.getSpans(start, end, EmojiconSpan.class);
        for (EmojiconSpan span : oldSpans) {
            text.removeSpan(span);
        }

        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(text, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                int emojiEnd = i + count;
                // Keep modifiers, variation selectors and joined parts with the emoji they belong to.
                while (emojiEnd < end) {
                    int next = Character.codePointAt(text, emojiEnd);
                    if (next == 0x200D && emojiEnd + 1 < end) {
                        int joined = Character.codePointAt(text, emojiEnd + 1);
                        emojiEnd += 1 + Character.charCount(joined);
                    } else if (next == 0xFE0F || (next >= 0x1F3FB && next <= 0x1F3FF)) {
                        emojiEnd += Character.charCount(next);
                    } else {
                        break;
                    }
                }
                emojiEnd = Math.min(emojiEnd, end);
                text.setSpan(new EmojiconSpan(emojiSize), i, emojiEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = emojiEnd;
            } else {
                i += count;
            }
        }
    }

    public static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F300 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x1F000 && codePoint <= 0x1F2FF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x2122 || codePoint == 0x2139
                || (codePoint >= 0x2194 && codePoint <= 0x21AA)
                || (codePoint >= 0x231A && codePoint <= 0x23FF)
                || codePoint == 0x3030 || codePoint == 0x303D || codePoint == 0x3297 || codePoint == 0x3299;
    }
}
