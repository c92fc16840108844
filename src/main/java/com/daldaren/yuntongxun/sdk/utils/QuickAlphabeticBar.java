/*
 * Side bar of 27 index letters, '#' then A to Z, that jumps a ListView to the section under the
 * finger. onTouchEvent turns the touch position into a section index, asks the SectionIndexer for
 * the list position and shows the letter in an overlay text view. When an indexer is set, the list
 * and overlay must be set too.
 */
package com.daldaren.yuntongxun.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;

public class QuickAlphabeticBar extends ImageButton {

	public static final String TAG = "QuickAlphabeticBar";
	public String letters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public ListView listView;
	public SectionIndexer indexer;
	public TextView overlayView;
	public float letterHeight;
	
	public QuickAlphabeticBar(Context context) {
		super(context);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 初始化布局和相关
	 * 
	 * @param activity
	 */
	public void initOverlay(Activity activity) {
		overlayView = (TextView) activity.findViewById(R.id.fast_position);
		overlayView.setVisibility(View.INVISIBLE);
	}

	public void setHeight(float ch) {
		letterHeight = ch;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// letterHeight holds the whole bar height, not one letter's, and is updated on each draw.
		setHeight(getHeight());
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 0.037037037 = 1/27：27个字母平分整个高度
		int alphaIndex = (int) (event.getY() / letterHeight / 0.037037037F);
		// Example: on a 540-pixel bar, a touch at y = 100 gives 100 / 540 * 27 = 5, the letter E.
		// Touches above or below the bar are clamped to '#' or Z.
		if (alphaIndex < 0) {
			alphaIndex = 0;
		} else if (alphaIndex > 26) {
			alphaIndex = 26;
		}
		String letter = String.valueOf(letters.charAt(alphaIndex));
		if (indexer != null) {
			// The letter's index is passed straight in as the section number, so the indexer's
			// sections must follow the same 27-letter order.
			int position = indexer.getPositionForSection(alphaIndex);
			// Header rows come before the indexer's positions, so their count is added to land on
			// the right row.
			if (listView.getHeaderViewsCount() > 0) {
				position += listView.getHeaderViewsCount();
			}
			if (!TextUtils.isEmpty(letter)) {
				overlayView.setText(letter);
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (null != overlayView && overlayView.getVisibility() == View.INVISIBLE) {
					if(overlayView.getBackground() != null){
						overlayView.getBackground().setAlpha(200);
					}
					overlayView.setVisibility(View.VISIBLE);
				}
				listView.setSelection(position);
				break;
			case MotionEvent.ACTION_MOVE:
				listView.setSelection(position);
				break;
			default:
				// Any action other than down and move, such as up or cancel, hides the overlay
				// after 800 ms.
				if (null != overlayView && overlayView.getVisibility() == View.VISIBLE) {
					overlayView.postDelayed(new Runnable() {
						public void run() {
							QuickAlphabeticBar.this.overlayView.setVisibility(View.INVISIBLE);
						}
					}, 800);
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	public void setListView(ListView sharedList) {
		listView = sharedList;
	}

	public void setOverlayView(TextView overlay) {
		overlayView = overlay;
		overlayView.setVisibility(View.INVISIBLE);
	}

	public void setIndexer(SectionIndexer sIndexer) {
		indexer = sIndexer;
	}


	/**
	 * Returns the upper-cased first character if it is A to Z, otherwise '#'. A null or empty name
	 * throws inside the try and also yields '#'.
	 */
	public String getSectionLetter(String nameString) {
        try {
            nameString = nameString.substring(0, 1).toUpperCase();
            if (nameString.matches("[A-Z]")) {
                return nameString;
            }
        } catch (Exception e) {
            Log.verbose(TAG, e.toString());
        }
        return "#";
	}

}
