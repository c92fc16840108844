/*
 * Keeps the arguments of one result-item click so that an around advice can run the click body
 * later. The state array is set at construction and read by fixed slot positions.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for onResultItemClicked. Slots 3 and 4 hold the boxed position and id, which
 * Conversions unboxes before the call.
 */
public class MixedSearchMoreResultItemClickListenerAjcClosure1 extends AroundClosure {
    public MixedSearchMoreResultItemClickListenerAjcClosure1(
            Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        {
            // The args passed to run are ignored. The call uses only the captured state, so
            // proceeding with other arguments changes nothing.
            MixedSearchMoreResultItemClickListener.onResultItemClicked(
                    (MixedSearchMoreResultItemClickListener) state[0],
                    (AdapterView) state[1],
                    (View) state[2],
                    Conversions.intValue(state[3]),
                    Conversions.longValue(state[4]),
                    (JoinPoint) state[5]);
        }
        // run returns null, so the advice gets no value back from the call.
        return null;
    }
}
