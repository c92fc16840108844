/*
 * Handles a tap on the message-backup row by opening MessageBackupActivity through
 * SingleClickAspect's around advice. onClick makes a join point from the static part prepared at
 * class load. It bundles the listener, view and join point into a
 * ChatMessageBackupClickListenerAjcClosure1 and hands the linked join point to aroundClick. When
 * the advice proceeds, openMessageBackup starts the backup screen.
 */
package com.caldavex.ui.prefs.user;

import android.content.Intent;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatMessageBackupClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickPoint;
    public final ChatOptionActivity activity;

    static {
        initJoinPoints();
    }

    public ChatMessageBackupClickListener(ChatOptionActivity chatOptionActivity) {
        this.activity = chatOptionActivity;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ChatOptionActivity.java", ChatMessageBackupClickListener.class);
        // The kind string and method signature describe the onClick execution that the aspect sees
        // through the join point.
        clickPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.caldavex.ui.prefs.user.ChatOptionActivity$2", "android.view.View", "v", "", "void"),
            78);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint;
        try {
            joinPoint = Factory.makeJP(clickPoint, this, this, view);
            // The click handler runs inside SingleClickAspect's around advice.
            SingleClickAspect aspect =
                SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundClick(new ChatMessageBackupClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The owning activity serves as the Context of an explicit Intent, so the new screen starts
     * from within this activity's task.
     */
    public static final void openMessageBackup(ChatMessageBackupClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.startActivity(
            new Intent(listener.activity, MessageBackupActivity.class));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
