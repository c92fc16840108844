package com.daldaren.basicres.emojicon;

import android.app.Activity;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daldaren.basicres.emojicon.emoji.Emojicon;

/**
 * Base of the bottom panels of the chat input (emoji, GIFs): knows the host activity's backspace
 * listener and offers the two edit operations on the input box. Subclasses build the panel.
 */
public class EmojiconsFragment extends Fragment implements ViewPager.OnPageChangeListener {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnEmojiconBackspaceClickedListener) {
            onEmojiconBackspaceClickedListener = (OnEmojiconBackspaceClickedListener) activity;
        }
    }

    @Override
    public void onDetach() {
        onEmojiconBackspaceClickedListener = null;
        super.onDetach();
    }

    /**
     * Inserts the emoji at the cursor, replacing a selection.
     */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null || emojicon.getEmoji() == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        Editable text = editText.getText();
        if (start < 0) {
            text.append(emojicon.getEmoji());
        } else {
            text.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    /**
     * Deletes like the keyboard's delete key, so a whole emoji (surrogate pair) goes at once.
     */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public void onBackspaceClicked(View view) {
        if (onEmojiconBackspaceClickedListener != null) {
            onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
