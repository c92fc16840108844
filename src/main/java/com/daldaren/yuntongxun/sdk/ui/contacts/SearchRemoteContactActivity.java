/*
 * Lets the user type a keyword, runs a fuzzy user lookup on the server, and lists the matches;
 * tapping a match opens that user's personal info screen. Text reaches searchUsers by two routes.
 * The IME search action trims the text and requires 2 to 64 characters. The Search or Enter key,
 * through onKey, passes the raw text. searchUsers shows a waiting dialog, the request callback
 * hands parsed responses to showResults, which switches between the list and the empty view, and
 * onComplete closes the dialog. onCreateContentView must run first, since it creates the views,
 * adapter and waiting handler that every later step uses.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.api.UsersExists;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.Users;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SearchRemoteContactActivity extends BasicToolBarAppComapctActivity
        implements View.OnKeyListener, AdapterView.OnItemClickListener   {
    public static final String TAG = "SearchRemoteContactActivity";

    public EditText _searchBox;
    public ListView _resultList;
    public TextView _emptyView;
    public SearchRemoteContactsAdapter _adapter;
    public WaitingDialogHandler _waitingHandler;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchRemoteContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_remote_contacts;
    }

    @Override
    public int getTitleStringId() {
        return R.string.txt_search_contact_title;
    }

    @Override
    public void onCreateContentView(View contentView) {
        super.onCreateContentView(contentView);
        // The list and empty views use the framework ids android.R.id.list and android.R.id.empty,
        // so the layout must declare both.
        _searchBox = (EditText) contentView.findViewById(R.id.search_box);
        _resultList = (ListView) contentView.findViewById(android.R.id.list);
        _emptyView = (TextView) contentView.findViewById(android.R.id.empty);
        _searchBox.setHint(R.string.txt_add_friend_input_keys);
        _searchBox.setOnKeyListener(this);
        _searchBox.addTextChangedListener(textWatcher);
        _searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
        _searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        _searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && v != null) {
                    String text = v.getText().toString().trim();
                    // Example: "  a " trims to "a", length 1, so the too-short toast shows; a
                    // 65-character string shows the too-long toast; "ab" starts a search.
                    if (TextUtils.isEmpty(text))
                        ToastHelper.showToast(SearchRemoteContactActivity.this, getResources().getString(R.string
                            .txt_please_input_content), Toast.LENGTH_SHORT);
                    else if (text.length() < 2)
                        ToastHelper.showToast(SearchRemoteContactActivity.this, getResources().getString(R.string.txt_content_too_short),
                                Toast.LENGTH_SHORT);
                    else if (text.length() > 64)
                        ToastHelper.showToast(SearchRemoteContactActivity.this, getResources().getString(R.string.txt_content_too_long),
                                Toast.LENGTH_SHORT);
                    else startSearch(SearchRemoteContactActivity.this, text);
                }
                return true;
            }
        });
        // The adapter starts with no items; only showResults fills it.
        _adapter = new SearchRemoteContactsAdapter(this, null, R.layout.listitem_search_result_with_icon);
        _resultList.setAdapter(_adapter);
        _resultList.setOnItemClickListener(this);

        // Created last, but before any search can start; searchUsers shows and dismisses this
        // handler.
        _waitingHandler = new WaitingDialogHandler(this);
    }

    /**
     * Static descriptor for onItemClick, built once when the class loads and shared by every
     * click's join point.
     */
    public static JoinPoint.StaticPart onItemClickPoint = null;
    static {
        Factory factory = new Factory("SearchRemoteContactActivity.java", SearchRemoteContactActivity.class);
        onItemClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.SearchRemoteContactActivity", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 247);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Boxes position and id so they fit in the join point's Object argument array.
            JoinPoint joinPoint = Factory.makeJP(onItemClickPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order here must match the indices read in
            // SearchRemoteContactActivityAjcClosure1.run: 0 activity, 1 parent, 2 view, 3
            // position, 4 id, 5 join point.
            Object[] args = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            // runs handleItemClick through the single-click aspect
            aspect.aroundSingleClick(new SearchRemoteContactActivityAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns; writing throw before the call tells Java that this path ends
            // here.
            throw rethrow(throwable);
        }
    }

    /**
     * Reached only when the aspect runs the closure; reads the tapped row's item from the adapter,
     * skips a null item, and opens the personal info screen with the item's username and cnname.
     */
    public static final void handleItemClick(SearchRemoteContactActivity activity, AdapterView parent, View view, int position, long id, JoinPoint thisJoinPoint) {
        UsersExists.Response response = (UsersExists.Response) parent.getItemAtPosition(position);
        if (response != null) {
            UserPersonalInfoActivity.start(activity, response.username, response.cnname);
        }
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the throwable leaves unchanged
        // whether checked or not, and no value is ever returned.
        throw (T) thrown;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Any key other than Search or Enter returns false so the EditText handles it normally.
        if (keyCode != KeyEvent.KEYCODE_SEARCH && keyCode != KeyEvent.KEYCODE_ENTER)
            return false;
        // Acts on key down only; the matching key up also returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodUtils.hideSoftInput(this, _searchBox);
            // The text is neither trimmed nor length-checked here, so "a" is searched; only the
            // emptiness check in searchUsers applies.
            String text = _searchBox.getText().toString();
            searchUsers(text);
            return true;
        }
        return false;
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box hides the list and shows the empty view, but leaves the adapter's
            // items as they are.
            if (TextUtils.isEmpty(s.toString())) {
                _resultList.setVisibility(View.GONE);
                _emptyView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * An empty key returns before the dialog or any request, even though the request object has
     * already been built.
     */
    private void searchUsers(String key) {
        UsersExists.RequestMatch request = new UsersExists.RequestMatch();
        request.key = key;
        if (TextUtils.isEmpty(key))
            return;
        // Shown before the request starts; onComplete is the only place that dismisses it.
        _waitingHandler.show(R.string.searching);
        Users.fuzzyMatch(context, request, new ProcessNotifyInterface() {
            @Override
            public void onFailure(int errorCode) {
                // The error code is dropped; a failure just shows the empty view.
                showResults(null);
            }

            @Override
            public void onSuccess(String content) {
                Log.info(TAG, "content: " + content);
                // An empty body is treated as a null list, which showResults renders as the empty
                // view.
                List<UsersExists.Response> responses = TextUtils.isEmpty(content) ? null : UsersExists
                        .parseResponseList(content);
                showResults(responses);
            }

            @Override
            public void onComplete(int resultCode, String response) {
                _waitingHandler.dismiss();
            }
        });
    }

    /**
     * Static entry used by the editor action listener once its emptiness and length checks pass.
     */
    public static void startSearch(SearchRemoteContactActivity context, String key) {
        context.searchUsers(key);
    }

    /**
     * For example, three responses make the list visible and put those three items in the adapter;
     * null or an empty list shows the empty view and leaves the adapter's items unchanged.
     */
    public void showResults(List<UsersExists.Response> responses) {
        if (responses != null && responses.size() > 0) {
            _resultList.setVisibility(View.VISIBLE);
            _emptyView.setVisibility(View.GONE);
            _adapter.setItems(responses);
        } else {
            _resultList.setVisibility(View.GONE);
            _emptyView.setVisibility(View.VISIBLE);
        }
    }
}
