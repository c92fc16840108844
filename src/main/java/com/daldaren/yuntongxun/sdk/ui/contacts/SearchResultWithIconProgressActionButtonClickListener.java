/*
 * A click handler shared by all action views of one SearchResultWithIconProgressActionAdapter.
 * onClick wraps the call in a join point and a closure for SingleClickAspect's around advice.
 * handleClick, reached only when the closure runs, passes the clicked view and its item tag to the
 * adapter's current buttonClickListener, and does nothing when no listener is set.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.interfaces.ISearchResultWithIconProgressActions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchResultWithIconProgressActionButtonClickListener implements View.OnClickListener {

    public final SearchResultWithIconProgressActionAdapter adapter;
    /**
     * Built once when the class loads and reused for every click.
     */
    public static JoinPoint.StaticPart onClickPoint = null;
    static {
        Factory factory = new Factory("SearchResultWithIconProgressActionAdapter.java", SearchResultWithIconProgressActionButtonClickListener.class);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.SearchResultWithIconProgressActionAdapter$1", "android.view.View", "v", "", "void"), 67);
    }

    public SearchResultWithIconProgressActionButtonClickListener(SearchResultWithIconProgressActionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must match the indices in
            // SearchResultWithIconProgressActionButtonClickListenerAjcClosure1.run: 0 listener, 1
            // view, 2 join point.
            Object[] args = {this, view, joinPoint};
            // runs handleClick through the single-click aspect
            aspect.aroundSingleClick(new SearchResultWithIconProgressActionButtonClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void handleClick(SearchResultWithIconProgressActionButtonClickListener clickListener, View view, JoinPoint thisJoinPoint) {
        // The listener is read at click time, not when the row was bound.
        SearchResultWithIconProgressActionAdapter.onButtonClickListener listener = clickListener.adapter.buttonClickListener;
        if (listener != null) {
            // The tag is the item that bindView put on the action view; any other tag type makes
            // this cast fail.
            listener.onButtonClick(view, (ISearchResultWithIconProgressActions) view.getTag());
        }
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
