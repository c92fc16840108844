/*
 * Holds one emoji string. It is serializable so lists of it fit in a fragment's argument bundle,
 * and equality and hashing go by the string alone.
 */
package com.daldaren.basicres.emojicon.emoji;

import java.io.Serializable;

/**
 * One emoji of the emoji panel: the emoji's text (one or more Unicode code points).
 */
public class Emojicon implements Serializable {

    private static final long serialVersionUID = 1L;

    private String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(newString(codePoint));
    }

    public static Emojicon fromChars(String chars) {
        return new Emojicon(chars);
    }

    public static String newString(int codePoint) {
        // Code points above 0xFFFF become two chars, so 0x1F600 gives a string of length 2.
        return new String(Character.toChars(codePoint));
    }

    public String getEmoji() {
        return emoji;
    }

    @Override
    public boolean equals(Object o) {
        // An Emojicon with a null string equals nothing, not even itself.
        return o instanceof Emojicon && emoji != null && emoji.equals(((Emojicon) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji == null ? 0 : emoji.hashCode();
    }
}
