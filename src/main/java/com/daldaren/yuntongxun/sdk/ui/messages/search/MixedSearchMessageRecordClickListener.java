/*
 * Handles clicks on message-record rows from MixedSearchInnerAdapter, routed through
 * SingleClickAspect the same way as the other row listeners: onClick builds a JoinPoint from the
 * static part prepared in the static initializer and hands
 * MixedSearchMessageRecordClickListenerAjcClosure1 to aroundSingleClick, whose run calls
 * onMoreResultClicked. The body reads the row's MixedSearchResult from the view tag and either
 * jumps to the one matching message or opens MixedSearchMoreResultActivity for that conversation.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MixedSearchMessageRecordClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final MixedSearchInnerAdapter adapter;

    static {
        initStaticPart();
    }

    public MixedSearchMessageRecordClickListener(MixedSearchInnerAdapter adapter) {
        this.adapter = adapter;
    }

    public static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("MixedSearchInnerAdapter.java", MixedSearchMessageRecordClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.search.MixedSearchInnerAdapter$3",
                "android.view.View", "v", "", "void"), 219);
    }

    @Override
    public void onClick(View v) {
        // The click body runs as an around closure of SingleClickAspect.
        try {
            // The join point records this listener and the clicked view for the aspect.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = new Object[]{this, v, joinPoint};
            aspect.aroundSingleClick(new MixedSearchMessageRecordClickListenerAjcClosure1(args).linkClosureAndJoinPoint(0x11010));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * For a message-record result, name is the conversation username, extra the match count and
     * avatarUrl the message position; both numeric fields must be decimal strings or parseInt
     * throws.
     */
    public static final void onMoreResultClicked(MixedSearchMessageRecordClickListener listener, View v, JoinPoint joinPoint) {
        MixedSearchResult result = (MixedSearchResult) v.getTag();
        if (result != null) {
            String messagePosition = result.avatarUrl;
            String username = result.name;
            int matchCount = Integer.parseInt(result.extra);

            if (!TextUtils.isEmpty(username)) {
                // Exactly one match jumps straight to it, e.g. extra "1" with avatarUrl "42" opens
                // the chat at 42; any other count, including 0, opens the more-results list
                // filtered to this username.
                if (matchCount == 1) {
                    Context context = listener.adapter.context;
                    // The keyboard is hidden only when the adapter's context is a
                    // MixedSearchActivity, before the chat is opened.
                    if(context instanceof MixedSearchActivity){
                        ((MixedSearchActivity)context).hiddenSoft();
                    }
                    HttpMessageUtils.openChatAtPosition(listener.adapter.context, username, Integer.parseInt(messagePosition));
                } else {
                    MixedSearchMoreResultActivity.launchWithUsername(listener.adapter.context,
                            listener.adapter.area, listener.adapter.searchText, username);
                }
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
