/*
 * Keeps the emoji in an editable text drawn at a pixel size by running EmojiconHandler.addEmojis
 * over the whole text after the XML constructors run, after each text change and after the size is
 * set. The XML constructors read the size and the system-default flag from styled attributes. The
 * one-argument constructor only takes the text size.
 */
package com.daldaren.basicres.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.daldaren.basicres.R;

/**
 * EditText whose emoji are drawn at the emoji size (attribute emojiconSize, default the text
 * size); re-applied on every text change.
 */
public class EmojiconEditText extends AppCompatEditText {

    public int emojiconSize;
    public boolean useSystemDefault = false;

    public EmojiconEditText(Context context) {
        super(context);
        // No attributes are read here, so useSystemDefault stays false and no text pass runs until
        // the text changes.
        emojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
        // Falls back to the text size when the attribute is absent. The cast truncates, so 23.6px
        // becomes 23.
        emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
        useSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
        a.recycle();
        updateText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateText();
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        updateText();
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Changing the flag does not reprocess the text. With it on, addEmojis returns at once, so
        // earlier spans stay.
        this.useSystemDefault = useSystemDefault;
    }

    private void updateText() {
        // Called from the super constructor before the fields are set; emojiconSize 0 skips it.
        if (getText() != null) {
            // A length of -1 makes addEmojis cover the whole text, dropping old emoji spans first.
            EmojiconHandler.addEmojis(getContext(), getText(), emojiconSize, 0, -1, useSystemDefault);
        }
    }
}
