package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure that runs the original item click body of {@link SearchZhiXueContactsActivity$2}.
 */
public class SearchZhiXueContactsActivity$2$AjcClosure1 extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        // The slots follow the order built in onItemClick: listener, parent, view, boxed position,
        // boxed id, join point. Position and id are unboxed here.
        Object[] state = this.state;
        SearchZhiXueContactsActivity$2.onItemClick_aroundBody0((SearchZhiXueContactsActivity$2) state[0], (AdapterView) state[1],
                (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }

    public SearchZhiXueContactsActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }
}
