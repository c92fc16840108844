/*
 * Builds the emoji set for the chat input's emoji panel and lays out that panel in code.
 * getEmojicons gives the ordered set, and getPages cuts it into grid-sized pages.
 * EmojiconsFragmentImpl.onCreateView feeds those pages, COLUMNS * ROWS at a time, through a pager
 * adapter that makes one grid fragment per page, with a dot indicator and a delete key in a bar
 * below.
 */
package com.daldaren.basicres.utils.edittext;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldaren.basicres.emojicon.EmojiconGridFragment;
import com.daldaren.basicres.emojicon.EmojiconsFragment;
import com.daldaren.basicres.emojicon.emoji.Emojicon;
import com.daldaren.basicres.widgets.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel of the chat input: the emoji set, split into pages of 3 x 7, and the panel
 * fragment showing them (pager of grids, page dots, delete key).
 */
public class EmojiconsUtils {

    /**
     * COLUMNS * ROWS gives 21 emoji per page, and COLUMNS is also passed to each grid fragment as
     * its column count.
     */
    public static final int COLUMNS = 7;
    public static final int ROWS = 3;

    /**
     * Smileys (U+1F600..U+1F64F) followed by common gestures and symbols.
     */
    public static final int[] EXTRA_CODE_POINTS = {
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F44C, 0x270C, 0x1F4AA, 0x1F91D, 0x1F44B,
            0x2764, 0x1F494, 0x1F339, 0x1F382, 0x1F389, 0x1F381, 0x2615, 0x1F37A,
            0x1F31E, 0x1F319, 0x2B50, 0x1F525, 0x1F4A9, 0x1F47B, 0x1F480, 0x1F4AF,
            0x1F4A4, 0x1F4A2, 0x1F440
    };

    /**
     * The order is the block 0x1F600..0x1F64F (80 code points, both ends included) followed by the
     * 27 extras in array order, 107 entries in all. A new list is built on every call.
     */
    public static List<Emojicon> getEmojicons() {
        List<Emojicon> emojicons = new ArrayList<>();
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emojicons.add(Emojicon.fromCodePoint(codePoint));
        }
        for (int codePoint : EXTRA_CODE_POINTS) {
            emojicons.add(Emojicon.fromCodePoint(codePoint));
        }
        return emojicons;
    }

    /**
     * Slices the full list into consecutive pages of pageSize, the last one holding the remainder:
     * with 107 entries and pageSize 21 that is five full pages plus one page of 2. Each page is
     * copied into its own ArrayList rather than kept as a subList view. pageSize must be positive.
     */
    public static List<ArrayList<Emojicon>> getPages(int pageSize) {
        List<Emojicon> all = getEmojicons();
        List<ArrayList<Emojicon>> pages = new ArrayList<>();
        for (int i = 0; i < all.size(); i += pageSize) {
            pages.add(new ArrayList<>(all.subList(i, Math.min(all.size(), i + pageSize))));
        }
        return pages;
    }

    /**
     * Emoji panel shown under the chat input box. Emoji taps go to the activity's
     * EmojiconGridFragment.OnEmojiconClickedListener, the delete key to its
     * OnEmojiconBackspaceClickedListener.
     */
    public static class EmojiconsFragmentImpl extends EmojiconsFragment {

        public ViewPager emojisPager;
        public CirclePageIndicator indicator;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final float density = getResources().getDisplayMetrics().density;
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);

            emojisPager = new ViewPager(getActivity());
            // The pager needs a view id because its fragment adapter attaches the page fragments
            // to their container by id.
            emojisPager.setId(View.generateViewId());
            // Height 0 with weight 1 lets the pager take all the height left after the fixed 40dp
            // bar below it.
            root.addView(emojisPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

            FrameLayout bottom = new FrameLayout(getActivity());
            indicator = new CirclePageIndicator(getActivity());
            indicator.setFillColor(Color.GRAY);
            indicator.setStrokeColor(Color.LTGRAY);
            bottom.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            ImageView backspace = new ImageView(getActivity());
            backspace.setImageResource(android.R.drawable.ic_input_delete);
            // Converts 8dp to pixels and truncates, so density 2.0 gives 16px.
            int padding = (int) (8 * density);
            backspace.setPadding(padding, padding, padding, padding);
            backspace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackspaceClicked(v);
                }
            });
            bottom.addView(backspace, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
            root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics())));

            // Pages are built once per view creation and captured by the adapter. getItem creates
            // a grid fragment for a position only when the pager asks for it.
            final List<ArrayList<Emojicon>> pages = getPages(COLUMNS * ROWS);
            // The child fragment manager keeps the page fragments nested inside this fragment
            // rather than in the activity.
            emojisPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return EmojiconGridFragment.newInstance(pages.get(position), COLUMNS);
                }

                @Override
                public int getCount() {
                    return pages.size();
                }
            });
            indicator.setViewPager(emojisPager);
            // Page changes are listened for through the indicator, which is attached to the pager
            // by setViewPager just above. This fragment is registered as that listener.
            indicator.setOnPageChangeListener(this);
            return root;
        }
    }
}
