/*
 * Handles taps on group list rows, first sending each tap through SingleClickAspect's around
 * advice. The static join point is built once when the class loads. onItemClick boxes the position
 * and id and packs them, with the listener, both views and a runtime join point, into
 * GroupListItemClickListenerAjcClosure1. aroundClick then runs handleItemClick only if it
 * proceeds. handleItemClick reads the row's number and label from view tags and then either opens
 * a contact picker in pick mode or opens a chat otherwise.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.RemoteContactExpandableActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class GroupListItemClickListener implements AdapterView.OnItemClickListener {
	public static JoinPoint.StaticPart itemClickJoinPoint = null;
	public final GroupListFragment fragment;

	public GroupListItemClickListener(GroupListFragment fragment) {
		this.fragment = fragment;
	}

	public static void initJoinPoints() {
		Factory ajcFactory = new Factory("GroupListFragment.java", GroupListItemClickListener.class);
		itemClickJoinPoint = ajcFactory.makeSJP("method-execution",
				ajcFactory.makeMethodSig("1", "onItemClick",
						"com.daldaren.yuntongxun.sdk.ui.contacts.remote.GroupListFragment$2", "android.widget.AdapterView:android.view.View:int:long", "adapterView:view:position:id", "", "void"), 160);
	}

	// Routes the item click through SingleClickAspect before handleItemClick runs
	@Override
	public void onItemClick(AdapterView<?> adapterView,
	                        View view, int position, long id) {
		try {
			JoinPoint joinPoint = Factory.makeJP(itemClickJoinPoint, this, this, new Object[]{adapterView,
					view, Conversions.intObject(position), Conversions.longObject(id)});
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			Object[] args = new Object[6];
			args[0] = this;
			args[1] = adapterView;
			args[2] = view;
			args[3] = Conversions.intObject(position);
			args[4] = Conversions.longObject(id);
			args[5] = joinPoint;
			AroundClosure closure = new GroupListItemClickListenerAjcClosure1(args);
			ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
			aspect.aroundClick(proceedingJoinPoint);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public static final void handleItemClick(GroupListItemClickListener listener, AdapterView adapterView, View view, int position, long id, JoinPoint joinPoint) {
		// The row view must carry a String default tag and Integer tags under number_label and
		// name. A missing Integer tag throws NullPointerException on unboxing, and a value of
		// another type throws ClassCastException.
		String number = (String) view.getTag();
		int label = ((Integer) view.getTag(R.id.number_label)).intValue();
		((Integer) view.getTag(R.id.name)).intValue();
		Intent intent;

		// In pick mode only rows labelled 1 react. They open RemoteContactExpandableActivity for a
		// result under 1403, which GroupListFragment.onActivityResult turns into a new group;
		// other labels do nothing.
		if (GroupListFragment.isPickMode(listener.fragment)) {
			if (label == 1) {
				intent = new Intent(listener.fragment.getActivity(), RemoteContactExpandableActivity.class);
				intent.putExtra("remote_contact_request_code", 0);
				intent.putExtra("remote_contact_goto_message", false);
				listener.fragment.startActivityForResult(intent, 1403);
			}
			return;
		}
		// Outside pick mode only label 2 reacts: it opens a chat with the row's number and then
		// finishes the host activity. Other labels are ignored.
		if (label == 2) {
			SipUri.buildSipUri(GroupListFragment.getSipProfile(listener.fragment), number);
			HttpMessageUtils.openChat(listener.fragment.getActivity(), number, null);
			listener.fragment.getActivity().finish();
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		initJoinPoints();
	}
}
