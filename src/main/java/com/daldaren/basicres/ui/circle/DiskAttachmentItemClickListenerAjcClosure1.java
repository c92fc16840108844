/*
 * Carries the attachment click arguments so the around advice can run the click body by calling
 * run.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DiskAttachmentItemClickListenerAjcClosure1 extends AroundClosure {
    public DiskAttachmentItemClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indices follow the array packed in onItemClick: listener, adapter view, view, boxed
        // position, boxed id, join point. Conversions unboxes the two numbers back to int and
        // long.
        DiskAttachmentItemClickListener.handleItemClick(((DiskAttachmentItemClickListener) state[0]), ((AdapterView) state[1]), ((View) state[2]), Conversions.intValue(state[3]), Conversions.longValue(state[4]), ((JoinPoint) state[5]));
        return null;
    }
}
