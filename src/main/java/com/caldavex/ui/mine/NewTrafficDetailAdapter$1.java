package com.caldavex.ui.mine;

import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.caldavex.remote.traffic.IncomeOrExpendList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for one expenditure row. It holds the adapter and the row's result.
 */
public class NewTrafficDetailAdapter$1 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final NewTrafficDetailAdapter this$0;
    public final IncomeOrExpendList.Result val$result;

    static {
        // Builds the static join-point part before any onClick can use it.
        ajc$preClinit();
    }

    public NewTrafficDetailAdapter$1(NewTrafficDetailAdapter this$0, IncomeOrExpendList.Result result) {
        this.this$0 = this$0;
        this.val$result = result;
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("NewTrafficDetailAdapter.java", NewTrafficDetailAdapter$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.caldavex.ui.mine.NewTrafficDetailAdapter$1", "android.view.View", "v", "", "void"), 118);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // The array order must match the casts in AjcClosure1.run.
            ProceedingJoinPoint ajc$aroundClosure = new NewTrafficDetailAdapter$1$AjcClosure1(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648);
            // handleClick runs only if SingleClickAspect proceeds with this closure.
            aspectOf.aroundSingleClick(ajc$aroundClosure);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static final void handleClick(NewTrafficDetailAdapter$1 newTrafficDetailAdapter$1, View v, JoinPoint ajc$thisJoinPoint) {
        // Reads the listener when the click happens, so a listener set after binding still
        // receives the click.
        NewTrafficDetailAdapter.getItemClickListener(newTrafficDetailAdapter$1.this$0).onItemClick(newTrafficDetailAdapter$1.val$result);
    }

    /**
     * The cast to T is erased, so checked Throwables from the aspect leave onClick without being
     * wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
