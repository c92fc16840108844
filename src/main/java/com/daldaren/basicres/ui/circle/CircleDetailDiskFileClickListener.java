/*
 * Handles taps on the network-disk attachment row, routed through SingleClickAspect like the other
 * detail listeners. A single attachment opens the cloud-disk file detail route through ARouter.
 * Several attachments open DiskAttachmentsActivity with the whole list.
 */
package com.daldaren.basicres.ui.circle;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.router.ARouterConstants;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleDetailDiskFileClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final CirCleBaseDetailFragment fragment;
    /**
     * Holds the NetDiskMessage list built by showDiskFiles.
     */
    public final ArrayList attachments;

    static {
        initStaticParts();
    }

    public CircleDetailDiskFileClickListener(CirCleBaseDetailFragment fragment, ArrayList attachments) {
        this.fragment = fragment;
        this.attachments = attachments;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("CirCleBaseDetailFragment.java", CircleDetailDiskFileClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.CirCleBaseDetailFragment$8",
                        "android.view.View", "v", "", "void"), 419);
    }

    @Override
    public void onClick(View view) {
        try {
            // Runs the click body through SingleClickAspect
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = new Object[]{this, view, point};
            aspect.aroundSingleClick((new CircleDetailDiskFileClickListenerAjcClosure1(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void onDiskClickBody(CircleDetailDiskFileClickListener listener, View view, JoinPoint point) {
        // The single entry is cast to Parcelable, and the list is put as a parcelable list extra,
        // so every entry must implement Parcelable. The detail route opens with the RECENT
        // entrance.
        if (listener.attachments.size() == 1) {
            ARouter
                    .getInstance()
                    .build("/clouddisk/netdiskfiledetailactivity")
                    .withParcelable("file_information", (Parcelable) listener.attachments.get(0))
                    .withSerializable("entrance", ARouterConstants.Entrance.RECENT)
                    .navigation();
        } else {
            Intent intent = new Intent(listener.fragment.getActivity(), DiskAttachmentsActivity.class);
            intent.putParcelableArrayListExtra("KEY_DISK_ATTACHMENTS", listener.attachments);
            listener.fragment.startActivity(intent);
        }
    }

    /**
     * Throws any Throwable unchecked because the cast to T is erased. It never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
