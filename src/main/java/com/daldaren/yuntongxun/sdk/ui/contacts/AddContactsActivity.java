/*
 * A screen of ways to add a friend: from phone contacts, by remote search, or from an organisation
 * web page shown only when an organisation URL is configured. onClick does not act itself. It
 * builds a join point, wraps the activity, the view and that join point in
 * AddContactsActivityAjcClosure1, and hands it to SingleClickAspect.aroundSingleClick. That path
 * reaches handleClick, which picks the target screen by view id.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.manager.HttpUrlConfig;
import com.daldaren.component.commonlib.utils.TopBarThemeColorUtils;
import com.daldaren.component.commonlib.utils.app.TopBarLeftImageUtils;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AddContactsActivity extends BasicAppComapctActivity implements
		View.OnClickListener {

	public static final String TAG = "AddContactsActivity";
	/**
	 * This is built once by the static initializer below. onClick passes it to Factory.makeJP, so
	 * it must be set before the first click.
	 */
	public static JoinPoint.StaticPart onClickStaticPart = null;

	public LinearLayout addFromPhoneLayout;
	public LinearLayout addFromOrgLayout;
	public LinearLayout fromOrgLayout;
	public EditText digitsEdit;
	public String orgUrl;

	static {
		initStaticParts();
	}

	// 点击事件的实际处理，由防重复点击切面调用
	public static final void handleClick(AddContactsActivity activity, View v, JoinPoint joinPoint) {
		int id = v.getId();
		if (id != R.id.from_organization_contact_to_add) {
			// The branches send the phone-contacts row to AddLocalContactsActivity, the search
			// field to SearchRemoteContactActivity, and the organisation row to a titled web page.
			if (id == R.id.from_phone_contact_to_add) {
				AddLocalContactsActivity.start(activity);
			} else if (id == R.id.digitsText) {
				SearchRemoteContactActivity.start(activity);
			} else if (id == R.id.from_org) {
				// orgUrl is read in onCreate. This row gets a click listener only when that URL is
				// non-empty.
				EduWebUtils.startWebWithTitle(activity, activity.orgUrl, activity.getString(R.string.contact_add_from_org));
			}
		}
	}

	public static void launch(Context context) {
		Intent intent = new Intent(context, AddContactsActivity.class);
		context.startActivity(intent);
	}

	public static void initStaticParts() {
		Factory factory = new Factory("AddContactsActivity.java", AddContactsActivity.class);
		// This describes the signature of the public onClick(View v) method returning void, which
		// is the join point each click reports to the aspect.
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.contacts.AddContactsActivity", "android.view.View",
						"v", "", "void"), 100);
	}

	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.add_friends);
		TopBarTitleColorUtils.getInstance().applyTitleColor(this,toolbar);
		TopBarLeftImageUtils.getInstance().setDefaultNavigationIcon(toolbar);
		setSupportActionBar(toolbar);
		TopBarThemeColorUtils.getInstance().applyThemeColor(this, toolbar);
		// The back arrow gets its own listener rather than going through the single-click path in
		// onClick.
		toolbar.setNavigationOnClickListener(new AddContactsBackClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contacts);
		initToolbar();
		// The URL is read before the organisation row is set up, because an empty value hides that
		// row.
		orgUrl = HttpUrlConfig.getInstance(this).getOrgUrl();
		addFromPhoneLayout = (LinearLayout) findViewById(R.id.from_phone_contact_to_add);
		addFromPhoneLayout.setOnClickListener(this);
		addFromOrgLayout = (LinearLayout) findViewById(R.id.from_organization_contact_to_add);
		addFromOrgLayout.setOnClickListener(this);
		fromOrgLayout = (LinearLayout) findViewById(R.id.from_org);
		if (TextUtils.isEmpty(orgUrl)) {
			fromOrgLayout.setVisibility(View.GONE);
		} else {
			fromOrgLayout.setOnClickListener(this);
		}

		digitsEdit = (EditText) findViewById(R.id.digitsText);
		// TYPE_NULL keeps the keyboard from opening, so the field acts as a button that leads to
		// the remote search screen.
		digitsEdit.setInputType(InputType.TYPE_NULL);
		digitsEdit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			// The order must match the casts in AddContactsActivityAjcClosure1.run.
			Object[] args = {this, v, joinPoint};
			aspect.aroundSingleClick(new AddContactsActivityAjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Any Throwable, checked or not, leaves onClick unchanged and unwrapped.
			throw rethrow(throwable);
		}
	}

	// 不声明受检异常而重新抛出
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
		// exception pass without being declared. Writing "throw rethrow(...)" also tells the
		// compiler that the method ends there.
		throw (T) thrown;
	}
}
