/*
 * Shows one page of emoji as a GridView of centered TextViews and forwards a tapped item to a
 * listener found on attach. That listener is the host activity if it implements
 * OnEmojiconClickedListener, otherwise the parent fragment. The emoji list and column count travel
 * in the argument bundle set by newInstance and are read back in onCreateView, so they outlive
 * fragment re-creation. The listener is cleared on detach, so later taps go nowhere.
 */
package com.daldaren.basicres.emojicon;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldaren.basicres.emojicon.emoji.Emojicon;

import java.util.ArrayList;

/**
 * One page of the emoji panel: a grid of emoji. A tap is reported to the host activity through
 * OnEmojiconClickedListener.
 */
public class EmojiconGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    public static final String KEY_EMOJICONS = "emojicons";
    public static final String KEY_COLUMNS = "columns";

    public OnEmojiconClickedListener onEmojiconClickedListener;
    /**
     * Stays empty when the bundle holds no list, giving an empty grid.
     */
    public ArrayList<Emojicon> emojicons = new ArrayList<>();

    public static EmojiconGridFragment newInstance(ArrayList<Emojicon> emojicons, int columns) {
        EmojiconGridFragment fragment = new EmojiconGridFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_EMOJICONS, emojicons);
        args.putInt(KEY_COLUMNS, columns);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnEmojiconClickedListener) {
            onEmojiconClickedListener = (OnEmojiconClickedListener) activity;
        } else if (getParentFragment() instanceof OnEmojiconClickedListener) {
            onEmojiconClickedListener = (OnEmojiconClickedListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        onEmojiconClickedListener = null;
        super.onDetach();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, as when built without newInstance, the grid has 7 columns.
        int columns = 7;
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<Emojicon> data = (ArrayList<Emojicon>) args.getSerializable(KEY_EMOJICONS);
            if (data != null) {
                emojicons = data;
            }
            columns = args.getInt(KEY_COLUMNS, columns);
        }
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(columns);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER);
        // Resource id 0 is never inflated, because getView builds its own cells.
        gridView.setAdapter(new ArrayAdapter<Emojicon>(getActivity(), 0, emojicons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused. Only new ones get the centering, 26sp text and
                // padding, which every cell shares.
                TextView textView = (TextView) convertView;
                if (textView == null) {
                    textView = new TextView(getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                    // 6dp converted to pixels, for example 18px at a density of 3.0.
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                            getResources().getDisplayMetrics());
                    textView.setPadding(0, padding, 0, padding);
                }
                textView.setText(getItem(position).getEmoji());
                return textView;
            }
        });
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onEmojiconClickedListener != null) {
            // The item comes from the adapter at the tapped position, so it is the Emojicon shown
            // in that cell.
            onEmojiconClickedListener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
        }
    }
}
