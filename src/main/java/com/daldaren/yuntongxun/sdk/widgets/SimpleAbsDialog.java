/*
 * Builds a bottom-anchored dialog entirely in code: a vertical layout holding a title row, an
 * empty menu container that subclasses fill, and a row with cancel and ok buttons. The constructor
 * runs init, which creates these views top to bottom and stores them in public fields that
 * subclasses and the title setters write to later. show decides the ok button's visibility from
 * okListener each time it runs, and both buttons route their clicks through SingleClickAspect
 * before dismissing. Every setContentView overload here ends by throwing
 * UnsupportedOperationException.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;

/**
 * 用于列表、菜单的基础dialog
 * 通过设置特殊的布局参数实现一个简单的底部滑出的效果
 */
public abstract class SimpleAbsDialog extends Dialog {

    public static final String TAG = "SimpleAbsDialog";
    /**
     * Root vertical layout installed as the dialog content; init adds the title, the menu
     * container and the button row to it, in that order.
     */
    public LinearLayout contentLayout;
    public CharSequence title;
    public Button cancelButton;
    public Button okButton;
    /**
     * Kept for resource lookups after construction, as in setDialogTitle and the subclass's
     * addMenuItem.
     */
    public Context context;
	public Button titleView;
    /**
     * Receives menu rows from subclasses; because it is added before the button row, rows added
     * later still appear above the buttons.
     */
    public LinearLayout menuContainer;
   
    public SimpleAbsDialog(Context context) {
        // Uses the pick_up_custom_dialog_style theme, then builds all views at once, so every
        // public view field is non-null when the constructor returns.
        super(context, R.style.pick_up_custom_dialog_style);
        this.context = context;
        init(context);
    }

    private void init(Context ctx) {

        Log.warn(TAG, "init...");
        contentLayout = new LinearLayout(ctx);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Goes straight to Dialog's setContentView through super, because this class's own
        // overloads throw UnsupportedOperationException.
        super.setContentView(contentLayout, mParams);
        
        // Bottom gravity and full width are written into the attribute object returned by
        // getAttributes.
        WindowManager.LayoutParams windowParams = this.getWindow().getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        
        // A null drawable clears the window's own background; a touch outside the dialog cancels
        // it.
        this.getWindow().setBackgroundDrawable(null);
        this.setCanceledOnTouchOutside(true);

        // Order matters: each init method appends to contentLayout, so the title comes first, then
        // the menu container, then the button row.
        initTitleView(ctx);
        initMenuContainer(ctx);
        initCancelView(ctx);
    }

    /**
     * 初始化取消按钮和确定按钮的样式
     */
    private void initCancelView(Context ctx) {

        Log.warn(TAG, "initCancelView...");
        LinearLayout.LayoutParams mParams;
        cancelButton = new Button(ctx);
        cancelButton.setBackgroundResource(R.drawable.btn_white_with_line_selector);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setText(R.string.cancel);
        // Width 0 with weight 1, shared by both buttons, splits the row equally between them.
        mParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.weight = 1;
        // The same line height is used for the title row, so title and buttons match.
        int itemHeight = ctx.getResources().getDimensionPixelSize(R.dimen.simple_menu_list_line_height);
        cancelButton.setHeight(itemHeight);
        cancelButton.setTextSize(18);
        
        okButton = new Button(ctx);
        okButton.setBackgroundResource(R.drawable.btn_white_with_line_selector);
        okButton.setGravity(Gravity.CENTER);
        okButton.setText(R.string.ok);
        okButton.setTextSize(18);
        okButton.setHeight(itemHeight);

        LinearLayout btnLayout = new LinearLayout(ctx);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.addView(cancelButton, mParams);
        btnLayout.addView(okButton, mParams);
        
        contentLayout.addView(btnLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Only cancel is wired here; ok gets its listener in show, depending on okListener.
		cancelButton.setOnClickListener(new SimpleAbsDialogCancelClickListener(this));
    }

    /**
     * 初始化菜单部分，菜单的项目作为menu的子view
     */
    private void initMenuContainer(Context ctx) {

        Log.warn(TAG, "initMenuContainer...");
        menuContainer = new LinearLayout(ctx);
        menuContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        menuContainer.setBackgroundResource(android.R.color.white);
        contentLayout.addView(menuContainer, mParams);
    }

    /**
     * 初始化title部分
     */
    private void initTitleView(Context ctx) {

        Log.warn(TAG, "initTitleView...");
        titleView = new Button(ctx);
        // The theme color is read once here and set as a plain int.
        int color = SkinManager.getInstance().getThemeColor();
        titleView.setTextColor(color);
        int h = ctx.getResources().getDimensionPixelSize(R.dimen.simple_menu_list_line_height);
        titleView.setHeight(h);
        titleView.setTextSize(20);
        // A disabled Button keeps the row background and height while not reacting to clicks.
        titleView.setEnabled(false);
        titleView.setBackgroundResource(R.drawable.btn_white_with_line_selector);
        titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(titleView, mParams);
    }

    /**
     * Calls the Dialog method and then always throws UnsupportedOperationException; init avoids
     * this by calling super.setContentView directly.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        throw new UnsupportedOperationException();
    }

    /**
     * A listener set after show changes the ok button's visibility only at the next show, though a
     * visible ok button calls whichever listener is set at click time.
     */
    public View.OnClickListener okListener;
    
    @Override
    public void show() {
        // With no okListener, the ok button is hidden and cancel fills the row. Once a listener is
        // set, it is shown again.
        if(okListener == null) {
        	okButton.setVisibility(View.GONE);
        } else {
        	okButton.setVisibility(View.VISIBLE);
        	// A new wrapper is attached on each show; it looks up okListener when clicked rather
        	// than holding it.
        	okButton.setOnClickListener(new SimpleAbsDialogOkClickListener(this));
        }
        super.show();
    }
    
    /**
     * Throws after the Dialog call, like the int overload.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        throw new UnsupportedOperationException();
    }

    /**
     * Throws after the Dialog call, like the other overloads.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        throw new UnsupportedOperationException();
    }

    public void setOkListener(View.OnClickListener okListener) {
		this.okListener = okListener;
	}
    
    /**
     * 设置标题的text属性
     */
    public SimpleAbsDialog setDialogTitle(CharSequence mTitle) {
        this.title = mTitle;
        titleView.setText(this.title);
        // Left padding from simple_menu_list_padding_left is applied only once a title is set,
        // insetting the start-aligned text.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.simple_menu_list_padding_left);
        titleView.setPadding(padding, 0, 0, 0);
        return this;
    }

    /**
     * 设置标题的text属性
     */
    public SimpleAbsDialog setDialogTitle(int resId) {
        // Same as the CharSequence overload, with the string resolved through the stored context;
        // both return this for chaining.
        this.title = SimpleAbsDialog.this.context.getString(resId);
        this.titleView.setText(this.title);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.simple_menu_list_padding_left);
        this.titleView.setPadding(padding, 0, 0, 0);
        return this;
    }

}
