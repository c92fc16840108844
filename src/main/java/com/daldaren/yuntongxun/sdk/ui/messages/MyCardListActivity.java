/*
 * Lets the user view and edit a business card made of named fields. On each resume a waiting
 * dialog is shown and a template of field names is fetched. The template is rendered as one label
 * and edit-text row per field inside cardLayout. Then the user's saved card is fetched and its
 * values are copied into the rows whose label matches. Saving goes through
 * MyCardSaveClickListener, which reads the rows back, calls buildRequestFor to fill cardRequest
 * and then sendCardRequestFor to upload it; a successful upload reloads the saved card.
 * cardRequest is shared state, so it must be built before each send.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.db.room.entity.UserProfile;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.remote.users.CardProperty;
import com.daldaren.yuntongxun.sdk.utils.userCard.UserCardUtils;
import com.daldaren.yuntongxun.sdk.widgets.EditTextDialog;

import java.util.ArrayList;
import java.util.List;

public class MyCardListActivity extends BasicToolBarAppComapctActivity {
    public static final String TAG = "MyCardListActivity";
    public LinearLayout cardLayout;
    public TextView setCardTv;

    /**
     * Field names from the server template; the list keeps its previous contents when a response
     * lists no names.
     */
    public List<CardProperty> cardProperties = new ArrayList<CardProperty>();
    /**
     * Values parsed from the user's saved card JSON, matched to rows by property name.
     */
    public List<CardProperty> userCardProperties = new ArrayList<CardProperty>();

    /**
     * Request that the next sendCardRequest uploads; buildRequest and the edit dialog each replace
     * it whole.
     */
    public CardProperty.Request cardRequest;

    /**
     * Created in initData during onCreate, so onResume and sendCardRequest rely on onCreate having
     * run first.
     */
    public WaitingDialogHandler waitingHandler;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCardListActivity.class));
    }

    // 供 MyCardSaveClickListener 调用
    public static void buildRequestFor(MyCardListActivity activity, List<CardProperty> propertyList) {
        activity.buildRequest(propertyList);
    }

    // 供 MyCardSaveClickListener 调用
    public static void sendCardRequestFor(MyCardListActivity activity) {
        // Sends whatever cardRequest holds at this moment, so buildRequestFor has to be called
        // first.
        activity.sendCardRequest();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_card_activity_layout;
    }

    @Override
    public int getTitleStringId() {
        return R.string.txt_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before bindSetCardClick, which needs setCardTv to be non-null.
        findViews();
        initData();
        bindSetCardClick();
    }

    private void initData() {
        if (null == waitingHandler) {
            waitingHandler = new WaitingDialogHandler(this);
        }
    }

    private void bindSetCardClick() {
        setCardTv.setOnClickListener(new MyCardSaveClickListener(this));
    }

    private void findViews() {
        cardLayout = findViewById(R.id.cardLayout);
        setCardTv = findViewById(R.id.set_card_tv);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown here and dismissed in loadOwnInfo's onComplete, so one dialog spans both requests
        // started by loadCardDefinitions.
        waitingHandler.show(R.string.join_prompt_sending_request);
        loadCardDefinitions();
    }

    private void loadCardDefinitions() {
        // 请求名片模板
        CardProperty.fetchProperties(this, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e(TAG, "getCardDef---content: " + content);
            }

            @Override
            public void onComplete(int statusCode, String content) {
                Log.e(TAG, "statusCode: " + statusCode + " -----content: " + content);
                // Only a 200 response whose body is neither empty nor "[]" re-renders the rows;
                // any other result leaves the previous rows as they were.
                if (statusCode == 200) {
                    if (!TextUtils.isEmpty(content) && !"[]".equals(content)) {
                        String[] properties = CardProperty.parseResponse(content).properties;
                        if (null != properties && properties.length > 0) {
                            // If the parsed name array is null or empty, renderCardList gets the
                            // previous list instead, which is empty on the first load and then
                            // renders nothing.
                            cardProperties = UserCardUtils.fromNames(properties);
                        }
                        // 渲染成CardProperty列表
                        renderCardList(cardProperties);
                    }
                }
                // 请求本人信息
                loadOwnInfo();
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    private void loadOwnInfo() {
        // 请求本人信息
        CardProperty.fetchPropertiesFromBackup(this, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, "getOwnInfo---content: " + s);
                if (!TextUtils.isEmpty(s) && !"[]".equals(s)) {
                    // The card is stored as a JSON string inside the profile's card field and is
                    // parsed separately into properties.
                    UserProfile userProfile = JsonHelper.fromJson(s, UserProfile.class);
                    if (null != userProfile && !TextUtils.isEmpty(userProfile.getCard())) {
                        String cardJson = userProfile.getCard();
                        if (!TextUtils.isEmpty(cardJson)) {
                            userCardProperties = UserCardUtils.parseCardJson(cardJson);
                        }
                        // If parsing yields null or no entries, the rows keep what renderCardList
                        // put into them.
                        if (null != userCardProperties && userCardProperties.size() > 0) {
                            fillEditTexts(userCardProperties);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i) {

            }

            @Override
            public void onComplete(int statusCode, String s) {
                Log.e(TAG, "statusCode: " + statusCode + " -----content: " + s);
                // Closes the waiting dialog opened in onResume, at the end of the
                // template-then-profile chain.
                waitingHandler.dismiss();
            }
        });
    }

    /**
     * Converts the list into two parallel arrays where index i of properties names the value at
     * index i of values; for [Name=Ann, Phone=123] that gives properties {"Name","Phone"} and
     * values {"Ann","123"}, and an empty list gives zero-length arrays.
     */
    private void buildRequest(List<CardProperty> propertyList) {
        int size = propertyList.size();
        cardRequest = new CardProperty.Request();
        cardRequest.properties = new String[size];
        cardRequest.values = new String[size];
        for (int i = 0; i < size; i++) {
            cardRequest.properties[i] = propertyList.get(i).propertyName;
            cardRequest.values[i] = propertyList.get(i).propertyValue;
        }
    }

    /**
     * Relies on the row structure built by renderCardList: each child of cardLayout is a
     * LinearLayout whose first child holds the label TextView at index 0 and the EditText at index
     * 1. Every saved entry is compared with each row's label, so a row labelled "Phone" and a
     * saved entry Phone=123 gets "123"; if two saved entries share a name, the later one wins, and
     * rows with empty labels or no match stay unchanged.
     */
    private void fillEditTexts(List<CardProperty> userCards) {
        int count = cardLayout.getChildCount();
        if(count > 0) {
            for(int i = 0; i < count; i ++) {
                LinearLayout child = (LinearLayout) cardLayout.getChildAt(i);
                LinearLayout layout = (LinearLayout) child.getChildAt(0);
                if (null != layout) {
                    EditText editText = (EditText) layout.getChildAt(1);
                    TextView textView = (TextView) layout.getChildAt(0);
                    for (int j = 0; j < userCards.size(); j++) {
                        if (null != textView) {
                            String key = textView.getText().toString();
                            if (!TextUtils.isEmpty(key) && key.equals(userCards.get(j).propertyName)) {
                                editText.setText(userCards.get(j).propertyValue);
                            }
                        }
                    }
                }
            }
        }

    }

    // 渲染名片列表
    private void renderCardList(List<CardProperty> cardPropertyList) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view;
        // A null or empty list changes nothing, so the card area and the save button keep their
        // previous visibility.
        if (null != cardPropertyList && cardPropertyList.size() > 0) {
            cardLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps rows from piling up, because this runs again after every
            // resume.
            cardLayout.removeAllViews();
            int size = cardPropertyList.size();
            for (int i = 0; i < size; i++) {
                // Inflated without a parent, so the row gets no layout params from cardLayout;
                // addView then gives it default ones.
                view = layoutInflater.inflate(R.layout.user_card_list_item, null);
                TextView textView = view.findViewById(R.id.cardKeyTv);
                EditText editText = view.findViewById(R.id.cardValueEt);
                textView.setText(cardPropertyList.get(i).propertyName);
                editText.setText(cardPropertyList.get(i).propertyValue);
                cardLayout.addView(view);
            }
            setCardTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edits a single property in a dialog, preset from item when item is non-null. The positive
     * button only closes the dialog. The negative button builds a one-entry cardRequest and sends
     * it only when both property and value are non-empty; otherwise the dialog stays open.
     */
    private void showEditDialog(CardProperty item) {
        final EditTextDialog dialog = new EditTextDialog();
        dialog.create(this, getSupportFragmentManager());
        dialog.setTitleResId(R.string.txt_mofify_card);
        if(null != item) {
            dialog.setProperty(item.propertyName);
            dialog.setValue(item.propertyValue);
        }
        dialog.setPositiveButton(R.string.callLog_delDialog_no, new DetachableOnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.callLog_delDialog_yes, new DetachableOnClickListener() {
            @Override
            public void onClick(View v) {
                String property = dialog.getProperty();
                String value = dialog.getValue();
                if (!TextUtils.isEmpty(property) && !TextUtils.isEmpty(value)) {
                    cardRequest = new CardProperty.Request();
                    cardRequest.properties = new String[1];
                    cardRequest.values = new String[1];
                    cardRequest.properties[0] = property;
                    cardRequest.values[0] = value;
                    sendCardRequest();
                    dialog.dismiss();
                }
            }
        });
        dialog.showSafely();
    }

    /**
     * Uploads the current cardRequest, so buildRequest or showEditDialog must have set it before
     * this call.
     */
    private void sendCardRequest() {
        waitingHandler.show(R.string.join_prompt_sending_request);
        CardProperty.updateProperties(this, cardRequest, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e(TAG, "setCard content: " + content);
                // Reloading the saved card refreshes the rows with what the server now holds.
                loadOwnInfo();
                ToastHelper.showToast(MyCardListActivity.this, getString(R.string.txt_mofify_success), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(int code) {
            }

            @Override
            public void onComplete(int statusCode, String content) {
                Log.e(TAG, "setCard statusCode: " + statusCode + " -----setCard content: " + content);
                waitingHandler.dismiss();
            }
        });
    }
}
