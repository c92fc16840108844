/*
 * Opens a detail page through ARouter for an attachment picked from a list. onItemClick boxes the
 * position and id and builds a join point over all four arguments. It then hands
 * SingleClickAspect's around advice a closure over the listener, the arguments and the join point,
 * so handleItemClick runs only when the advice proceeds.
 */
package com.daldaren.basicres.ui.circle;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.router.ARouterConstants;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DiskAttachmentItemClickListener implements AdapterView.OnItemClickListener {
    public static JoinPoint.StaticPart clickPart = null;
    /**
     * A raw list shared with the activity's adapter, so a clicked position indexes the same
     * element that row displays.
     */
    public final ArrayList attachments;
    public final DiskAttachmentsActivity activity;

    static {
        // clickPart is built once at class load, before any click can use it.
        initJoinPoints();
    }

    public DiskAttachmentItemClickListener(DiskAttachmentsActivity activity, ArrayList attachments) {
        this.activity = activity;
        this.attachments = attachments;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DiskAttachmentsActivity.java", DiskAttachmentItemClickListener.class);
        clickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.daldaren.basicres.ui.circle.DiskAttachmentsActivity$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 32);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            Object[] joinPointArgs = new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(id)};
            JoinPoint point = Factory.makeJP(clickPart, this, this, joinPointArgs);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, adapterView, view, Conversions.intObject(position), Conversions.longObject(id), point};
            // The click body runs through the aspect's around advice
            aspect.aroundSingleClick(new DiskAttachmentItemClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void handleItemClick(DiskAttachmentItemClickListener listener, AdapterView adapterView, View view,
            int position, long id, JoinPoint point) {
        // The element at the clicked position is cast to Parcelable and passed under
        // file_information, with RECENT as the entrance. An element that is not Parcelable throws
        // ClassCastException here.
        ARouter.getInstance()
                .build("/clouddisk/netdiskfiledetailactivity")
                .withParcelable("file_information", (Parcelable) listener.attachments.get(position))
                .withSerializable("entrance", ARouterConstants.Entrance.RECENT)
                .navigation();
    }

    /**
     * The erased generic cast lets any Throwable from the advice propagate without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
