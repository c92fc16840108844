/*
 * Runs a public-account search screen. Each edit of the search box, and the Enter or Search key,
 * sends a name query through PublicAccount.search, and the parsed results fill a
 * SearchContactAdapter whose rows open the account's profile through
 * SearchZhiXueContactItemClickListener. Row action buttons call back into onButtonClick, which
 * unsubscribes from a public account already in the contacts or subscribes to one that is not,
 * then relabels or hides the button. The context, searchBox and contactAdapter fields are set in
 * onCreate and read by the callbacks, so those paths depend on onCreate having run. Each network
 * action shows a waiting dialog that a later callback dismisses.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.remote.publicAccount.PublicAccount;
import com.daldaren.yuntongxun.sdk.remote.publicAccount.PublicAccountCanCancelSubscription;
import com.daldaren.yuntongxun.sdk.remote.publicAccount.PublicAccountSearch;
import com.daldaren.yuntongxun.sdk.ui.classes.ISearchResultWithIconActions;

import java.util.List;

/**
 * Searches public accounts by name and lets the user follow or unfollow them.
 */
public class SearchZhiXueContactsActivity extends BasicToolBarAppComapctActivity implements View.OnKeyListener, SearchResultWithIconActionAdapter.onButtonClickListener {

    public ListView listView;
    public SearchContactAdapter contactAdapter;
    public EditText searchBox;

    public static final String TAG = "SearchZhiXueContactsActivity";

    /**
     * Holds the activity itself from onCreate on; the item click listener and the button callbacks
     * use it as their Context.
     */
    public Context context;


    /**
     * A null or empty name returns before any request, so clearing the box sends nothing.
     * Otherwise every call sends its own request with its own dialog; typing "abc" one letter at a
     * time sends three searches, for "a", "ab" and "abc".
     */
    public void searchAccounts(final String name) {
        if(TextUtils.isEmpty(name)) {
            return;
        }
        PublicAccountSearch.Request request = new PublicAccountSearch.Request();
        request.name = name;
        final WaitingDialogHandler waitingDialog = new WaitingDialogHandler(this);
        waitingDialog.show(R.string.searching);
        PublicAccount.search(this, request, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String response) {
                // The box is read again when the response arrives. If the user cleared or changed
                // it in the meantime, the result is dropped, so the list the text watcher emptied
                // stays empty.
                String value = searchBox.getText().toString();
                if(TextUtils.isEmpty(value) == false && value.equals(name)) {
                    List<PublicAccountSearch.Response> data = PublicAccountSearch.parse(response);
                    // If parsing yields null, the list keeps the items it already had.
                    if(data != null) {
                        contactAdapter.setItems(data);
                    }
                }
            }

            @Override
            public void onComplete(int reason, String data) {
                // The search dialog is dismissed only here, not in onSuccess or onFailure.
                waitingDialog.dismiss();
            }

            @Override
            public void onFailure(int reason) {
                // A failure is only logged; the list is left as it was.
                Log.verbose(TAG, "onFailure statusCode:" + reason);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_zhixue_contacts;
    }

    @Override
    public int getTitleStringId() {
        return R.string.public_account_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because the listener and button callbacks read this field rather than the
        // activity.
        context = this;
        listView = (ListView) findViewById(R.id.listview);
        searchBox = (EditText) findViewById(R.id.search_box);
        // The soft keyboard request is posted to run 200 ms later instead of being made during
        // onCreate.
        searchBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.showSoftInput(SearchZhiXueContactsActivity.this, searchBox);
            }
        }, 200);
        searchBox.setOnKeyListener(this);
        searchBox.setHint(R.string.search_hint);
        searchBox.addTextChangedListener(textWatcher);
        // The adapter starts with no items; row button clicks are routed to onButtonClick through
        // setButtonClickListener.
        contactAdapter = new SearchContactAdapter(this, null);
        contactAdapter.setButtonClickListener(this);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new SearchZhiXueContactItemClickListener(this));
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
            // Reads the box rather than the Editable argument; empty text clears the list with
            // setItems(null), any other text starts a search.
            String _hcode = searchBox.getText().toString();
            if(TextUtils.isEmpty(_hcode)) {
                contactAdapter.setItems(null);
            } else {
                searchAccounts(_hcode);
            }
        }
    };

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The non-short-circuit | evaluates both key checks; either key counts, and only on
        // ACTION_DOWN, so one press searches once rather than again on key up. This repeats the
        // search the text watcher already sent for the same text.
        if((keyCode == KeyEvent.KEYCODE_SEARCH | keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // hide
            InputMethodUtils.hideSoftInput(SearchZhiXueContactsActivity.this, searchBox);
            searchAccounts(searchBox.getText().toString());
        }
        // Returning false leaves the key event unconsumed, so the EditText still gets its normal
        // handling.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rows here bind no action text, and initView hides the button that the base adapter stores
     * under the row's R.id.action tag.
     */
    public class SearchContactAdapter extends SearchResultWithIconActionAdapter<PublicAccountSearch.Response> {

        public SearchContactAdapter(Context context, List<PublicAccountSearch.Response> values) {
            super(context, values);
        }

        @Override
        public void bindActionView(Context context, TextView itemText, PublicAccountSearch.Response item) {

        }

        @Override
        public void initView(View convertView) {
            super.initView(convertView);
            // The tag is null when the row has no button stored under R.id.action; the check then
            // skips the hiding.
            Button actionBtn = (Button) convertView.getTag(R.id.action);
            if(actionBtn != null) {
                actionBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onButtonClick(View view, final ISearchResultWithIconActions data) {
        final String username = data.getUsername();
        final Button button = (Button) view;
        if(EduContacts.isPublic(username)) {
            if(EduContacts.existContacts(username)) {
                final WaitingDialogHandler waitingDialogHandler = new WaitingDialogHandler(SearchZhiXueContactsActivity.this.context);
                waitingDialogHandler.show(R.string.join_prompt_sending_request);
                PublicAccount.unsubscribe(context, username, new ProcessNotifyInterface() {
                    @Override
                    public void onSuccess(String response) {
                        // After a successful unsubscribe the button goes back to the follow label
                        // and is made visible.
                        button.setText(SearchZhiXueContactsActivity.this.context.getString(R.string.public_account_concern));
                        button.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete(int reason, String data) {
                        waitingDialogHandler.dismiss();
                    }

                    @Override
                    public void onFailure(int reason) {

                    }
                });
            } else {
                final WaitingDialogHandler waitingDialogHandler = new WaitingDialogHandler(SearchZhiXueContactsActivity.this.context);
                waitingDialogHandler.show(R.string.join_prompt_sending_request);
                PublicAccount.subscribe(context, username, new ProcessNotifyInterface() {
                    @Override
                    public void onSuccess(String response) {
                        // A successful subscribe starts a second request asking whether the
                        // subscription can be cancelled; that answer decides how the button looks.
                        PublicAccount.canCancelSubscription(SearchZhiXueContactsActivity.this.context, username, new ProcessNotifyInterface() {
                            @Override
                            public void onSuccess(String response) {
                                PublicAccountCanCancelSubscription.Response resp = PublicAccountCanCancelSubscription.parse(response);
                                if(resp != null) {
                                    // True shows the cancel-follow label; false makes the button
                                    // INVISIBLE, which keeps its layout space. An unparsable
                                    // response leaves the button untouched.
                                    if(resp.result) {
                                        button.setText(R.string.public_account_cancel_concern);
                                        button.setVisibility(View.VISIBLE);
                                    } else {
                                        button.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onComplete(int reason, String data) {
                                // After a successful subscribe the dialog is dismissed here, at the
                                // end of the second request; the outer onComplete leaves it open.
                                waitingDialogHandler.dismiss();
                            }

                            @Override
                            public void onFailure(int reason) {

                            }
                        });
                    }

                    @Override
                    public void onComplete(int reason, String data) {

                    }

                    @Override
                    public void onFailure(int reason) {
                        // On subscribe failure the dialog is closed here, because the second
                        // request never starts on that path.
                        waitingDialogHandler.dismiss();
                    }
                });
            }
        }
    }
}
