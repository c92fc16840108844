/*
 * Item click listener for the public-accounts list that passes each click through
 * SingleClickAspect before acting on it. onItemClick boxes position and id and builds a join point
 * from the static part created when the class loads. It packs the same values into a closure whose
 * run method calls handleItemClick. handleItemClick reads a number and two integer tags from the
 * clicked row view and opens the public account only when the first tag is 0 and the second is 1.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item click listener of {@link PublicAccountsFragment}, guarded by the single click aspect.
 */
public class PublicAccountsItemClickListener implements AdapterView.OnItemClickListener {
    public static JoinPoint.StaticPart itemClickJoinPoint = null;
    public final PublicAccountsFragment fragment;

    static {
        initJoinPoints();
    }

    public PublicAccountsItemClickListener(PublicAccountsFragment fragment) {
        this.fragment = fragment;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("PublicAccountsFragment.java", PublicAccountsItemClickListener.class);
        itemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.remote.PublicAccountsFragment$2",
                "android.widget.AdapterView:android.view.View:int:long", "adapterView:view:position:id", "", "void"),
                140);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Position and id are boxed with Conversions because the join point and the closure
            // state hold only objects; the closure unboxes them again with intValue and longValue.
            JoinPoint point = Factory.makeJP(itemClickJoinPoint, this, this,
                    new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // This order must match the indices read in
            // PublicAccountsItemClickListenerAjcClosure1.run.
            Object[] state = {this, adapterView, view, Conversions.intObject(position), Conversions.longObject(id), point};
            aspect.aroundSingleClick(new PublicAccountsItemClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from the aspect leaves unchanged, including checked ones that
            // onItemClick does not declare.
            throw sneakyThrow(thrown);
        }
    }

    public static final void handleItemClick(PublicAccountsItemClickListener listener, AdapterView adapterView, View view,
            int position, long id, JoinPoint point) {
        // 获取号码及类型标签
        String number = (String) view.getTag();
        int isAccount = (Integer) view.getTag(R.id.number_label);
        int type = (Integer) view.getTag(R.id.name);
        // 判断类型
        if (isAccount == 0) {
            if (type == 1) {
                HttpMessageUtils.openPublicAccount(listener.fragment.getActivity(), number, null);
            }
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
