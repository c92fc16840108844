/*
 * Screen that either gives data traffic to another number or recharges a mobile number from a
 * product list, depending on the type extra in the launch Intent. The extras are read in
 * getTitleStringId. onCreate then binds views, shapes them for the mode and attaches listeners,
 * which reach private logic through the static access methods. In give mode, confirm validates the
 * number and amount, sends the request and, on HTTP 200, broadcasts a text/traffic message to the
 * recipient. In recharge mode, an 11-character number triggers a product query, the grid adapter
 * preselects a product near the balance, and confirm sends the selected size and code.
 */
package com.caldavex.ui.mine;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.sipapi.MessageEntity;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.Utils;
import com.caldavex.R;
import com.caldavex.remote.traffic.Recharge;
import com.caldavex.remote.traffic.Traffic;
import com.caldavex.remote.traffic.TrafficGive;
import com.caldavex.remote.traffic.TrafficProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrafficSendOrRechargeActivity extends BasicToolBarAppComapctActivity {

    public static final int      REQUEST_PICK_CONTACT = 1;    //选择联系人请求码
    /**
     * The balance check in checkAmount runs first, so this cap only triggers when accountSize is
     * above 20480.
     */
    public static final int      MAX_GIVE_SIZE     = 20480;            //一次最大赠送上线20G=20480M
    /**
     * Reaching exactly this length in the phone field triggers queryProducts in recharge mode.
     * Validation itself uses Utils.isMobileNumber.
     */
    public static final int      MOBILE_LENGTH     = 11;         //手机号长度
    public static final String   TAG         = "TrafficSendOrRechargeActivity";
    public static final String   EXTRA_TYPE   = "key_type";
    public static final String   EXTRA_ACCOUNT_SIZE   = "account_size";
    public static final int     TYPE_GIVE_OTHER     = 1;          //赠送他人类型
    public static final int     TYPE_RECHARGE     = 2;            //充值类型
    
    public EditText            typeSizeEdit;
    public Button              okButton;
    public ImageView           contactsImage;
    public EditText            phoneNumEdit;
    public EditText            remarkEdit,sendRemarkEdit;
    public RelativeLayout      phoneNumLayout;
    public TextView            typeContentText, noProductText;
    public WaitingDialogHandler waitingDialog;
    public Context              context;
    public SipProfile           sipProfile;
    public GridView        productGrid;
    public ProductDataAdapter productAdapter;
    
    /**
     * Stays -1 until readIntent runs, and a missing extra gives 0. With neither type,
     * validateInput leaves the amount text empty and stops the confirm click without a message.
     */
    public int actionType= -1;
    /**
     * Starts empty in initData and is replaced by each parsed query response. ProductDataAdapter
     * reads it directly for count, items and cell text.
     */
    public List<TrafficProduct.Response>   products = null;
    public TrafficProduct.Response     selectedProduct = null;
    /**
     * Balance supplied by the launcher. It is the upper bound in checkAmount and the anchor for
     * the adapter's default product choice.
     */
    public int accountSize = 0;
    /**
     * Written as a side effect of getView drawing the highlighted cell, and reset to 0 by each
     * product query. A value of 0 makes validateInput treat recharge as having no product chosen.
     */
    public int rechargeSize = 0;
    public String rechargeCode = "";
    /**
     * Trimmed number stored by validateInput and sent by rechargeTraffic, so validation must run
     * before a recharge.
     */
    public String mobile = "";

    @Override
    public int getLayoutId() {
        return R.layout.traffic_send_or_recharge_layout;
    }
    
    @Override
    public int getTitleStringId() {
        // This is readIntent's only caller, so actionType and accountSize are set only if the
        // title is requested before initData's switch runs.
        readIntent();
        if(actionType == TYPE_GIVE_OTHER){
            return R.string.txt_my_traffic_give_to_other;
        }else if(actionType == TYPE_RECHARGE){
            return R.string.txt_my_traffic_top_up_to_mobile;
        }
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first username from the picked contacts is used. In recharge mode, setting 11
        // characters here fires the text watcher and starts a product query.
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == RESULT_OK) {
            HashMap selectedContacts = (HashMap)data.getSerializableExtra("selected_contacts");
            if(selectedContacts!=null&& selectedContacts.size()>0) {
                String[] usernames = Utils.getUsernames(selectedContacts);
                if (usernames != null && usernames.length > 0){
                    phoneNumEdit.setText(usernames[0]);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must come first because initData configures those views. bindListeners relies
        // on waitingDialog and productAdapter, which initData creates.
        bindViews();
        initData();
        bindListeners();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }

    private void readIntent(){
        if(getIntent()!=null){
            // Missing extras default to 0. With accountSize 0, checkAmount rejects every positive
            // amount as insufficient balance.
            actionType = getIntent().getIntExtra(EXTRA_TYPE,0);
            accountSize = getIntent().getIntExtra(EXTRA_ACCOUNT_SIZE, 0);
        }
    }
    
    private void bindViews() {
        typeSizeEdit = (EditText) findViewById(R.id.type_size_edit);
        okButton = (Button) findViewById(R.id.ok_btn);
        contactsImage = (ImageView) findViewById(R.id.contacts_iv);
        phoneNumEdit = (EditText) findViewById(R.id.phone_num_ed);
        remarkEdit = (EditText) findViewById(R.id.remark);
        phoneNumLayout = (RelativeLayout) findViewById(R.id.phone_num_rlly);
        typeContentText = (TextView) findViewById(R.id.type_content_tv);
        // These views start hidden, and initData or queryProducts reveal them per mode.
        typeContentText.setVisibility(View.GONE);
        productGrid = (GridView) findViewById(R.id.product_gv);
        productGrid.setVisibility(View.GONE);
        sendRemarkEdit = (EditText) findViewById(R.id.remark);
        sendRemarkEdit.setVisibility(View.GONE);
        noProductText = (TextView) findViewById(R.id.tv_no_product);
        noProductText.setVisibility(View.GONE);
    }

    private void initData() {
        sipProfile = SipProfile.getActiveProfile();
        context = TrafficSendOrRechargeActivity.this;
        waitingDialog = new WaitingDialogHandler(context);
        products = new ArrayList<TrafficProduct.Response>();

        // Give mode shows the size field, phone row and remark. Recharge mode swaps the size field
        // for the product prompt. Any other value leaves the layout as bindViews set it.
        switch (actionType) {
            case TYPE_GIVE_OTHER:
                typeSizeEdit.setHint(getString(R.string.txt_traffic_send_hint));
                phoneNumLayout.setVisibility(View.VISIBLE);
                sendRemarkEdit.setVisibility(View.VISIBLE);
                break;

            case TYPE_RECHARGE:
                typeContentText.setHint(getString(R.string.txt_choice_traffic_type));
                typeSizeEdit.setVisibility(View.GONE);
                typeContentText.setVisibility(View.VISIBLE);
                break;
        }
        
        productAdapter = new ProductDataAdapter();
        productGrid.setAdapter(productAdapter);
    }

    private void bindListeners() {
        okButton.setOnClickListener(new TrafficConfirmClickListener(this));

        contactsImage.setOnClickListener(new TrafficPickContactClickListener(this));
        
        phoneNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                
                // Every edit that leaves the field at exactly 11 characters starts a new query,
                // while other lengths keep the current product list.
                if (s!=null && s.length() == MOBILE_LENGTH && actionType == TYPE_RECHARGE) {
                    queryProducts();
                }
            }
        });

        productGrid.setOnItemClickListener(new TrafficProductItemClickListener(this));
    }

    /**
     * Checks run in order and the first failure wins: empty number, number rejected by
     * Utils.isMobileNumber, missing amount or product, then giving to one's own account. Each
     * failure shows a toast.
     */
    private boolean validateInput(){
        mobile = phoneNumEdit.getText().toString().trim();
        //号码校验
        if (TextUtils.isEmpty(mobile)) {
            ToastHelper.show(context, getResources().getString(R.string.txt_num_not_null), Toast.LENGTH_SHORT);
            return true;
        } else if (!Utils.isMobileNumber(mobile)) {
            ToastHelper.show(context, getResources().getString(R.string.txt_num_not_valid), Toast.LENGTH_SHORT);
            return true;
        }

        String itemStr = "";
        if(actionType == TYPE_GIVE_OTHER){
            itemStr = typeSizeEdit.getText().toString().trim();
        }else if(actionType == TYPE_RECHARGE){
            // A rechargeSize of 0 means no product is highlighted, so itemStr stays empty. For
            // example, 100 becomes "100" and passes.
            if(rechargeSize > 0){
                itemStr = rechargeSize+"";
            }
        }

        if (TextUtils.isEmpty(itemStr)) {
            if(actionType == TYPE_GIVE_OTHER) {
                ToastHelper.show(context, getResources().getString(R.string.txt_send_value_not_null), Toast.LENGTH_SHORT);
            }else if(actionType == TYPE_RECHARGE) {
                ToastHelper.show(context, getResources().getString(R.string.txt_choice_traffic_type), Toast.LENGTH_SHORT);
            }
            return true;
        }

        // The number is compared with the active SipProfile username. Giving to oneself is
        // refused, but recharging one's own number is allowed.
        if (actionType == TYPE_GIVE_OTHER && mobile.equals(sipProfile.username)) {
            ToastHelper.show(context, getResources().getString(R.string.txt_can_not_send__self), Toast.LENGTH_SHORT);
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns true only when the value passes all three checks, and toasts the first failure.
     * Balance is checked before the cap: with balance 30000, a value of 25000 gets the too-big
     * message, while with balance 1000 it gets the balance message.
     */
    private boolean checkAmount(long optionValue){
        
        if (optionValue == 0) {
            ToastHelper.show(context, getResources().getString(R.string.txt_value_must_greater_than_zero), Toast.LENGTH_SHORT);
            return false;
        } else if (optionValue > accountSize) {
            ToastHelper.show(context, getResources().getString(R.string.txt_lack_of_balance), Toast.LENGTH_SHORT);
            return false;
        }  else if (optionValue > MAX_GIVE_SIZE) {
            ToastHelper.show(context, getResources().getString(R.string.txt_value_too_big), Toast.LENGTH_SHORT);
            return false;
        } 
        return true;
    }

    /**
     * Callers pass TYPE_GIVE_OTHER or TYPE_RECHARGE. accountSize becomes the balance used by
     * checkAmount and by the default product choice.
     */
    public static void launch(Context context, int trafficType, int accountSize){
        Intent intent = new Intent(context, TrafficSendOrRechargeActivity.class);
        intent.putExtra(TrafficSendOrRechargeActivity.EXTRA_TYPE,trafficType);
        intent.putExtra(TrafficSendOrRechargeActivity.EXTRA_ACCOUNT_SIZE, accountSize);
        context.startActivity(intent);
    }

    private void queryProducts() {
        // The dialog shown here is dismissed in onComplete, not in onSuccess.
        waitingDialog.show(R.string.loading);
        String mobile = phoneNumEdit.getText().toString();
        if(mobile!=null){
            mobile = mobile.trim();
        }
        Traffic.requestUrl(context, mobile, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String content) {
                Log.info(TAG, "content: " + content);
                noProductText.setVisibility(View.GONE);
                // Each new response clears the previous choice and re-enables the adapter's
                // default selection before the list changes.
                rechargeSize = 0;
                rechargeCode = "";
                productAdapter.setSelectedPosition(-1);
                productAdapter.setClicked(false);
                // An empty body or a literal "[]" shows the no-product text and leaves products
                // holding the previous list.
                if(TextUtils.isEmpty(content) || "[]".equals(content)){
                    noProductText.setVisibility(View.VISIBLE);
                    productGrid.setVisibility(View.GONE);
                    return;
                }
                products = TrafficProduct.parseList(content);
                if (products != null && products.size() > 0) {
                    productGrid.setVisibility(View.VISIBLE);
                    productAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode) {

            }

            @Override
            public void onComplete(int statusCode, String content) {
                Log.info(TAG, "statusCode：" + statusCode + " --content: " + content);
                // Any status other than 200 clears the selection and shows the no-product text.
                // The dialog is closed for every status.
                if(statusCode != 200){
                    rechargeSize = 0;
                    rechargeCode = "";
                    noProductText.setVisibility(View.VISIBLE);
                    productGrid.setVisibility(View.GONE);
                }
                waitingDialog.dismiss();
            }
        });
    }

    /**
     * Sends the code and size last stored by getView and the number stored by validateInput. In
     * onComplete, status 200 shows success and closes the screen, and any other status keeps the
     * form open with a failure toast.
     */
    private void rechargeTraffic() {
        Recharge.Request rechargeRequest = new Recharge.Request();
        
        rechargeRequest.code = rechargeCode;
        rechargeRequest.size = rechargeSize;
        rechargeRequest.mobile = mobile;
        waitingDialog.show(R.string.loading);
        Traffic.recharge(context, rechargeRequest, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String content) {
                Log.info(TAG, "content: " + content);
               
            }

            @Override
            public void onFailure(int statusCode) {

            }

            @Override
            public void onComplete(int statusCode, String content) {
                Log.info(TAG, "statusCode："+statusCode+" --content: "+content);
                waitingDialog.dismiss();
                if (statusCode == 200) {
                    ToastHelper.show(context, getResources().getString(R.string.txt_traffic_recharge_succes), Toast.LENGTH_SHORT);
                    finish();
                } else{
                    ToastHelper.show(context, getResources().getString(R.string.txt_traffic_recharge_failed), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void giveTraffic() {
        TrafficGive.Request request = new TrafficGive.Request();
        // Parses the size field again as an int. handleClick has already checked it as a long
        // against the int balance and the 20480 cap.
        request.size = Integer.parseInt(typeSizeEdit.getText().toString().trim());
        request.username = phoneNumEdit.getText().toString().trim();
        waitingDialog.show(R.string.loading);
        Traffic.giveTraffic(context, request, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String content) {
                Log.info(TAG, "content: " + content);
            }

            @Override
            public void onFailure(int statusCode) {

            }

            @Override
            public void onComplete(int statusCode, String content) {
                Log.info(TAG, "statusCode："+statusCode+" --content: "+content);
                waitingDialog.dismiss();
                // On 200, the recipient gets a text/traffic message whose JSON holds the size as a
                // string (512 becomes "512") and the remark, which is null when the remark field
                // is empty. Status 404 gets the invalid-user toast, and other statuses get a
                // generic failure.
                if (statusCode == 200) {
                    ToastHelper.show(context, getResources().getString(R.string.txt_traffic_expend_succes), Toast.LENGTH_LONG);
                    String remark = null;
                    if(!TextUtils.isEmpty(remarkEdit.getText().toString())){
                        remark = remarkEdit.getText().toString();
                    }
                    TrafficGive.Message message = new TrafficGive.Message(request.size + "", remark);
                    MessageEntity msgEntiey = new MessageEntity("text/traffic", JsonHelper.toJson(message), request.username);
                    HttpMessageUtils.sendMessageBroadcast(TrafficSendOrRechargeActivity.this, msgEntiey);
                    finish();
                } else if(statusCode == 404){
                    ToastHelper.show(context, getResources().getString(R.string.txt_send_failed_user_invalid), Toast.LENGTH_SHORT);
                } else{
                    ToastHelper.show(context, getResources().getString(R.string.txt_send_failed), Toast.LENGTH_LONG);
                }
            }
        });
    }

    //供监听器类访问
    public static boolean accessValidateInput(TrafficSendOrRechargeActivity activity) {
        return activity.validateInput();
    }

    public static int accessActionType(TrafficSendOrRechargeActivity activity) {
        return activity.actionType;
    }

    public static Context accessContext(TrafficSendOrRechargeActivity activity) {
        return activity.context;
    }

    public static EditText accessRemarkEdit(TrafficSendOrRechargeActivity activity) {
        return activity.remarkEdit;
    }

    public static TextView accessNoProductText(TrafficSendOrRechargeActivity activity) {
        return activity.noProductText;
    }

    public static List<TrafficProduct.Response> accessProducts(TrafficSendOrRechargeActivity activity) {
        return activity.products;
    }

    public static GridView accessProductGrid(TrafficSendOrRechargeActivity activity) {
        return activity.productGrid;
    }

    public static int accessAccountSize(TrafficSendOrRechargeActivity activity) {
        return activity.accountSize;
    }

    public static EditText accessTypeSizeEdit(TrafficSendOrRechargeActivity activity) {
        return activity.typeSizeEdit;
    }

    /**
     * handleClick calls this only after validateInput and checkAmount pass.
     */
    public static void accessGiveTraffic(TrafficSendOrRechargeActivity activity) {
        activity.giveTraffic();
    }

    public static int accessRechargeSize(TrafficSendOrRechargeActivity activity) {
        return activity.rechargeSize;
    }

    public static String accessRechargeCode(TrafficSendOrRechargeActivity activity) {
        return activity.rechargeCode;
    }

    public static void accessRechargeTraffic(TrafficSendOrRechargeActivity activity) {
        activity.rechargeTraffic();
    }

    public static void accessQueryProducts(TrafficSendOrRechargeActivity activity) {
        activity.queryProducts();
    }

    public static ProductDataAdapter accessProductAdapter(TrafficSendOrRechargeActivity activity) {
        return activity.productAdapter;
    }

    /**
     * The assign methods write the field and return the written value.
     */
    public static List<TrafficProduct.Response> assignProducts(TrafficSendOrRechargeActivity activity, List<TrafficProduct.Response> products) {
        activity.products = products;
        return products;
    }

    public static boolean accessCheckAmount(TrafficSendOrRechargeActivity activity, long optionValue) {
        return activity.checkAmount(optionValue);
    }

    public static int assignRechargeSize(TrafficSendOrRechargeActivity activity, int rechargeSize) {
        activity.rechargeSize = rechargeSize;
        return rechargeSize;
    }

    public static String assignRechargeCode(TrafficSendOrRechargeActivity activity, String rechargeCode) {
        activity.rechargeCode = rechargeCode;
        return rechargeCode;
    }

    /**
     * Stored in a recycled cell's tag, so the text view is looked up once per inflated cell.
     */
    public class ViewHolder{
        public TextView productText;
    }

    /**
     * Renders the activity's products list as grid cells. selectedPosition marks the highlighted
     * cell, with -1 meaning none. Drawing that cell is what sets rechargeSize and rechargeCode.
     */
    public class ProductDataAdapter extends BaseAdapter{

        public int selectedPosition = -1;
        /**
         * Stays false until a manual tap. queryProducts resets it, so a new list gets a default
         * choice again.
         */
        public boolean clicked = false;

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            // Reads the activity's list directly, so it needs a non-null list whenever the grid
            // draws.
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setClicked(boolean clicked) {

            this.clicked = clicked;
        }

        @Override
        @TargetApi(11)
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TrafficSendOrRechargeActivity.this).inflate(R.layout.traffic_product_list_item, null);
                holder.productText = (TextView) convertView.findViewById(R.id.product_item_tv);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            holder.productText.setText(products.get(position).size+ "MB"); 

            int total = products.size();
            // The default is a product no bigger than the balance whose next product is at least
            // the balance, or the last product if it fits. With sizes 100, 500 and 1024 and
            // balance 600, position 1 qualifies because 500 ≤ 600 ≤ 1024. With balance 2000, the
            // last product (1024) is chosen.
            if(!clicked) { //没有手动点击，则显示默认选择的product
                if (position < (total-1)) {
                    if (products.get(position).size <= accountSize && products.get(position + 1).size >= accountSize) { //选中当前position，
                        selectedPosition = position;
                    }
                } else if (position == (total - 1)) {
                    if (products.get(position).size <= accountSize) {
                        selectedPosition = position;
                    }
                }
            }

            // Copying happens at draw time, so the activity's size and code follow the last
            // highlighted cell drawn.
            if(selectedPosition == position){
                holder.productText.setBackgroundResource(R.drawable.traffic_btn_bg_pressed);
                holder.productText.setTextColor(getResources().getColor(R.color.white));
                rechargeSize = products.get(position).size;
                rechargeCode = products.get(position).code;
            }else{
                holder.productText.setBackgroundResource(R.drawable.traffic_btn_bg_normal);
                holder.productText.setTextColor(getResources().getColor(R.color.name_text_color));
            }

            return convertView;
        }
    }
}
