/*
 * Shows a bottom dialog with one wheel of type labels and, on confirm, passes the label on the
 * wheel to a Callback. By default the wheel holds seven leave types read from string resources.
 * The constructor builds the dialog before filling the wheel, and onSelect keeps selectedType in
 * step with the wheel. Clicks go through SingleClickAspect, which decides whether handleClick
 * runs. Cancel and confirm only hide the dialog, while dismiss releases it.
 */
package com.daldaren.basicres.utils.custompicker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressLint("WrongConstant")
public class CustomTypePicker implements View.OnClickListener, PickerView.OnSelectListener {

    // AspectJ 织入 onClick 所用的连接点
    public static JoinPoint.StaticPart clickJoinPoint = null;

    public Context context;

    public Dialog dialog;
    public PickerView typePicker;

    public List<String> types = new ArrayList<>();
    /**
     * Label most recently reported by the wheel, starting as its first entry; confirm passes on
     * this value.
     */
    public String selectedType;

    public Callback callback;

    static {
        initClickJoinPoint();
    }

    public interface Callback {
        void onTypeSelected(String type);
    }

    /**
     * Builds the dialog first because initTypes fills its wheel.
     */
    public CustomTypePicker(Context context, Callback callback, String[] types) {
        this.context = context;
        this.callback = callback;

        initDialog();
        initTypes(types);
    }

    public static void initClickJoinPoint() {
        Factory factory = new Factory("CustomTypePicker.java", CustomTypePicker.class);
        // Describes onClick(View) as a method-execution join point, which Factory.makeJP pairs
        // with each click.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.utils.custompicker.CustomTypePicker",
                        "android.view.View", "v", "", "void"), 77);
    }

    /**
     * Same bottom, full-width dialog as the date picker's, but with a single wheel.
     */
    private void initDialog() {
        dialog = new Dialog(context, R.style.date_picker_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_type_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        confirm.setTextColor(SkinManager.getInstance().getColor(R.color.color_txt_primary));
        confirm.setOnClickListener(this);

        typePicker = dialog.findViewById(R.id.dpv_type);
        typePicker.setOnSelectListener(this);
    }

    private void initTypes(String[] types) {
        // A null or empty array falls back to this default list, in this order.
        if (types == null || types.length <= 0) {
            this.types.add(context.getResources().getString(R.string.txt_private_leave));
            this.types.add(context.getResources().getString(R.string.txt_sick_leave));
            this.types.add(context.getResources().getString(R.string.txt_maternity_leave));
            this.types.add(context.getResources().getString(R.string.txt_marriage_leave));
            this.types.add(context.getResources().getString(R.string.txt_annual_leave));
            this.types.add(context.getResources().getString(R.string.txt_paid_leave));
            this.types.add(context.getResources().getString(R.string.txt_other));
        } else {
            // Entries are copied as given, duplicates included.
            for (String type : types) {
                this.types.add(type);
            }
        }

        typePicker.setDataList(this.types);
        typePicker.setSelected(0);
        // Read back from the wheel so that confirm has a value even if onSelect never fires.
        selectedType = typePicker.getSelected();

        updateScrollable();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Follows the same path as the date picker: the click becomes a join point and a closure for
     * SingleClickAspect.aroundClick, and any Throwable is rethrown unchanged.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundClick(new CustomTypePickerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 经 SingleClickAspect 放行后执行的点击逻辑
    public static final void handleClick(CustomTypePicker picker, View v, JoinPoint point) {
        // Confirm reports selectedType. Any other view, including cancel, only closes the dialog
        // without releasing it.
        int id = v.getId();

        if (id == R.id.tv_confirm) {
            if (picker.callback != null) {
                picker.callback.onTypeSelected(picker.selectedType);
            }
        }
        if (picker.dialog != null && picker.dialog.isShowing()) {
            picker.dialog.dismiss();
        }
    }

    /**
     * Rethrows a checked or unchecked Throwable without declaring it, through a cast to T that is
     * erased at run time.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /**
     * Final teardown: afterwards dialog is null and the wheel is released.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            typePicker.release();
        }
    }

    public void setCanScrollLoop(boolean canLoop) {
        typePicker.setCanScrollLoop(canLoop);
    }

    public void setShowAnim(boolean canShowAnim) {
        typePicker.setCanShowAnim(canShowAnim);
    }

    /**
     * With one type there is nothing to scroll to, so the wheel is locked.
     */
    private void updateScrollable() {
        typePicker.setCanScroll(types.size() > 1);
    }

    @Override
    public void onSelect(View view, String selected) {
        // Events with no view or an empty label leave selectedType unchanged.
        if (view == null || TextUtils.isEmpty(selected)) {
            return;
        }

        if (view.getId() == R.id.dpv_type) {
            selectedType = selected;
        }
    }
}
