/*
 * A click handler shared by all action buttons of one SearchResultWithIconActionAdapter. onClick
 * builds a join point and passes a closure to SingleClickAspect's around advice. handleClick is
 * reached only when that closure runs; it reads the adapter's current button listener and passes
 * it the clicked button and the item stored as the button's tag.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.yuntongxun.sdk.ui.classes.ISearchResultWithIconActions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchResultWithIconActionButtonClickListener implements View.OnClickListener {

    public final SearchResultWithIconActionAdapter adapter;
    /**
     * Built once when the class loads and reused for every click.
     */
    public static JoinPoint.StaticPart onClickPoint = null;
    static {
        Factory factory = new Factory("SearchResultWithIconActionAdapter.java", SearchResultWithIconActionButtonClickListener.class);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.SearchResultWithIconActionAdapter$1", "android.view.View", "v", "", "void"), 61);
    }

    public SearchResultWithIconActionButtonClickListener(SearchResultWithIconActionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order must match the indices in
            // SearchResultWithIconActionButtonClickListenerAjcClosure1.run: 0 listener, 1 view, 2
            // join point.
            Object[] args = {this, view, joinPoint};
            // runs handleClick through the single-click aspect
            aspect.aroundSingleClick(new SearchResultWithIconActionButtonClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void handleClick(SearchResultWithIconActionButtonClickListener clickListener, View view, JoinPoint thisJoinPoint) {
        // Read at click time, so after the adapter's listener is set to null, clicks are ignored
        // even on rows that still have this handler attached.
        SearchResultWithIconActionAdapter.onButtonClickListener listener = clickListener.adapter.buttonClickListener;
        if (listener != null) {
            // The tag is the item that bindView put on the button; any other tag type makes this
            // cast fail.
            listener.onButtonClick(view, (ISearchResultWithIconActions) view.getTag());
        }
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
