/*
 * Handles taps on contact list rows for NewContactsFragment. onItemClick boxes its arguments into
 * a join point and a closure and passes them to SingleClickAspect.aroundClick. handleItemClick
 * holds the routing: it reads the row's entry, type and name tags and, from their values, opens
 * the expandable remote contacts picker, a chat, the members picker or the personal-info screen.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class NewContactsItemClickListener implements AdapterView.OnItemClickListener {
    public static JoinPoint.StaticPart onItemClickStaticPart = null;

    static {
        initStaticPart();
    }

    public final NewContactsFragment fragment;

    public static void initStaticPart() {
        Factory factory = new Factory("NewContactsFragment.java", NewContactsItemClickListener.class);
        // Builds the onItemClick descriptor once per class load, with parameter types and names
        // matching the listener signature.
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.NewContactsFragment$4", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 355);
    }

    public NewContactsItemClickListener(NewContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position and id are boxed through Conversions because the join point and the closure
            // carry Object arrays.
            JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            NewContactsItemClickListenerAjcClosure1 closure = new NewContactsItemClickListenerAjcClosure1(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint});
            SingleClickAspect.aspectOf().aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void handleItemClick(NewContactsItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // The plain tag is the row's entry string, used as the chat target or the personal-info
        // extra.
        String entry = (String) view.getTag();
        Object numberType = view.getTag(R.id.number_label);
        int type = -1;
        if (numberType != null) {
            // When present, the number_label and name tags must hold Integers; when absent, type
            // and nameId stay -1, so no branch below matches and the tap does nothing.
            type = ((Integer) view.getTag(R.id.number_label)).intValue();
        }
        Object nameType = view.getTag(R.id.name);
        int nameId = -1;
        if (nameType != null) {
            nameId = ((Integer) view.getTag(R.id.name)).intValue();
        }
        // Type 1 opens RemoteContactExpandableActivity with request code 1403 and 0 under
        // "remote_contact_request_code".
        if (type == 1) {
            Intent intent = new Intent(listener.fragment.getActivity(), RemoteContactExpandableActivity.class);
            intent.putExtra("remote_contact_request_code", 0);
            listener.fragment.startActivityForResult(intent, 1403);
        } else if (EduContacts.isGroupType(type) || EduContacts.isMassType(type)) {
            // 发起聊天
            HttpMessageUtils.openChat(listener.fragment.getActivity(), entry, null);
        } else if (type == 3) {
            // Type 3 opens RemoteContactActivity in its members mode, also with request code 1403.
            Intent intent = new Intent(listener.fragment.getActivity(), RemoteContactActivity.class);
            intent.putExtra(RemoteContactActivity.REQUEST_CODE_KEY, RemoteContactActivity.REQUEST_MEMBERS);
            listener.fragment.startActivityForResult(intent, 1403);
        } else if (type == 0) {
            // For type 0 the name tag decides: 1 opens a chat and 2 opens the personal-info
            // screen. For example, tags 0 and 2 lead to UserPersonalInfoActivity with the entry
            // under "contactPhoto"; any other nameId is ignored.
            if (nameId == 1) {
                HttpMessageUtils.openChat(listener.fragment.getActivity(), entry, null);
            } else if (nameId == 2) {
                // 跳转到个人信息界面
                Intent intent = new Intent(listener.fragment.getActivity(), UserPersonalInfoActivity.class);
                intent.putExtra("contactPhoto", entry);
                listener.fragment.getActivity().startActivity(intent);
            }
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Same unchecked rethrow as in onItemClick: the generic cast lets any Throwable propagate
        // without a throws clause.
        throw (T) thrown;
    }
}
