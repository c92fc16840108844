/*
 * Image button that acts as a two-state check box, drawing one image resource when checked and
 * another when not. setChecked is the one path that changes state: it swaps the image, loading the
 * checked one through SkinManager, and notifies the listener only when the value actually changes.
 * performClick toggles before running normal click handling, so the check listener fires ahead of
 * any OnClickListener.
 */
package com.daldaren.yuntongxun.sdk.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;

import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;

public class SimpleCheckBox extends AppCompatImageButton implements Checkable {

	public int checkedResId;
	public int uncheckedResId;

	public boolean checked;

	public OnCheckedChangeListener checkedListener;

	/**
	 * Layout constructor that removes the background and padding; both image ids stay 0 until
	 * setCheckImages is called.
	 */
	public SimpleCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(0);
		setPadding(0, 0, 0, 0);
	}

	public SimpleCheckBox(Context context, int checkedResId, int uncheckedResId) {
		super(context);
		this.checkedResId = checkedResId;
		this.uncheckedResId = uncheckedResId;
		checked = false;
		setImageResource(this.uncheckedResId);
	}


	/**
	 * Redraws immediately for the current state without notifying the listener.
	 */
	public void setCheckImages(int checkedResId, int uncheckedResId) {
		this.checkedResId = checkedResId;
		this.uncheckedResId = uncheckedResId;
		if (checked) {
			setImageDrawable(SkinManager.getInstance().getDrawable(this.checkedResId));
		} else {
			setImageResource(this.uncheckedResId);
		}
	}
	

	public OnCheckedChangeListener getOnCheckedChangeListener() {
		return checkedListener;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public boolean performClick() {
		toggle();
		return super.performClick();
	}

	@Override
	public void setChecked(boolean checked) {
		// Setting the value already held returns early, with no image change and no callback.
		if (this.checked != checked) {
			this.checked = checked;
			if (this.checked) {
				setImageDrawable(SkinManager.getInstance().getDrawable(checkedResId));
			} else {
				setImageResource(uncheckedResId);
			}

			if (checkedListener != null) {
				checkedListener.onCheckedChanged(SimpleCheckBox.this, checked);
			}
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		checkedListener = listener;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	public interface OnCheckedChangeListener {

		/**
		 * Called when the checked state of the check box has changed.
		 *
		 * @param buttonView The check box whose state has changed.
		 * @param isChecked  The new checked state of buttonView.
		 */
		void onCheckedChanged(SimpleCheckBox buttonView, boolean isChecked);
	}

}
