/*
 * Opens the work-approval detail for an approval message when its row is clicked, after the call
 * passes through SingleClickAspect's aroundClick advice. openWorkApproval picks which flow id to
 * open. If the current SIP account published the message, it uses the publisher's own flow id;
 * otherwise it uses the flow id of the current account's entry among the approvers. It then opens
 * that flow with the message type and a flag telling whether a subtype is set.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.WorkModuleUtils;
import com.daldaren.component.commonlib.api.circle.ApproveMessage;
import com.daldaren.component.commonlib.sipapi.SipProfile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageApprovalClickListener implements android.view.View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final ApproveMessage approveMessage;
    public final MessageAdapter messageAdapter;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("MessageAdapter.java", MessageApprovalClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$16", "android.view.View", "v", "", "void"), 1925);
    }

    public MessageApprovalClickListener(MessageAdapter messageAdapter, ApproveMessage approveMessage) {
        this.messageAdapter = messageAdapter;
        this.approveMessage = approveMessage;
    }

    public static final void openWorkApproval(MessageApprovalClickListener listener, View view, JoinPoint joinPoint) {
        String approverFlowId = "";
        // Scans every approver without breaking, so if the current user appears more than once the
        // last match wins. With no match, approverFlowId stays the empty string it started as.
        // approverInfos must be non-null.
        for (int i = 0; i < listener.approveMessage.approverInfos.size(); i++) {
            if (SipProfile.getCurrentAccountUsername().equals(listener.approveMessage.approverInfos.get(i).username)) {
                approverFlowId = listener.approveMessage.approverInfos.get(i).flowId;
            }
        }
        String publisher = listener.approveMessage.publisher;
        // The publisher takes priority: if the current user published the message and is also
        // listed as an approver, publisherFlowId is used and the result of the approver scan is
        // ignored.
        String flowId = SipProfile.getCurrentAccountUsername().equals(publisher) ? listener.approveMessage.publisherFlowId : approverFlowId;
        // A negative subType counts as no subtype; 0 or more counts as present, so subType 0 gives
        // true.
        boolean hasSubType = listener.approveMessage.subType >= 0;
        WorkModuleUtils.openWorkInfoWithType(flowId, hasSubType, listener.approveMessage.type, 4);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[]{this, view, joinPoint};
            aspect.aroundClick(new MessageApprovalClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Rethrows the advice's throwables unchanged, including checked ones.
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
