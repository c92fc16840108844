/*
 * Shows the user's traffic total, two tabbed lists of incoming and outgoing traffic, and entries
 * that open the rule, send, recharge and buy screens. onCreate prepares the titles and the waiting
 * dialog, builds the pager and then wires the listeners; onCreatecollapsingView finds the header
 * views. Each onResume shows the waiting dialog and starts two requests. One fills trafficSize and
 * the total text; the other reveals the buy row and stores buyUrl. The separate click listener
 * classes read trafficSize, context and buyUrl back through the static accessors, so these fields
 * are the state the screen shares with them.
 */
package com.caldavex.ui.mine;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.basicres.widgets.viewpagerindicator.CommTabPageIndicator;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.skinlibrary.config.SkinConfig;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.ui.mine.WrapContentHeightViewPager;
import com.caldavex.R;
import com.caldavex.remote.traffic.BuyUrl;
import com.caldavex.remote.traffic.Traffic;

import org.json.JSONObject;

/**
 * 我的流量
 */
public class MyTrafficActivity extends BasicToolBarAppComapctActivity {

    public static final String TAG = "MyTrafficActivity";

    public TextView ruleText; // 流量使用规则
    public TextView trafficValueText; // 流量
    /**
     * Set to the activity itself in initData; the listeners use it to start web pages.
     */
    public Context context;
    public TextView trafficUnitText; // 流量单位
    public View buyLine;
    public LinearLayout sendLayout; // 赠送流量
    public LinearLayout rechargeLayout; // 充值流量
    public LinearLayout buyLayout; // 购买流量
    public TextView buyButton; // 购买流量 按钮
    public WaitingDialogHandler waitingDialog;

    public TrafficDetailFragment trafficInFragment; // 转入流量Fragment
    public TrafficDetailFragment trafficOutFragment; // 转出流量Fragment

    public WrapContentHeightViewPager viewPager;
    public CommTabPageIndicator tabIndicator;
    /**
     * Filled in initData before the pager is built; its length sets the page count and its entries
     * the tab titles.
     */
    public String[] tabTitles = null;
    public int currentPage = 0;

    public BuyUrl.Response buyUrlResponse = null;
    /**
     * Starts empty and changes only when the buy-link response carries a non-empty url. The buy
     * listener does nothing while it is empty.
     */
    public String buyUrl = "";

    /**
     * Stays 0 until the total request succeeds with a size key. The send and recharge screens
     * receive whatever value it holds at the moment of the tap.
     */
    public int trafficSize = 0; // 流量

    /**
     * These static accessors let the separate listener classes read this activity's fields.
     */
    public static int getTrafficSize(MyTrafficActivity activity) {
        return activity.trafficSize;
    }

    public static Context getActivityContext(MyTrafficActivity activity) {
        return activity.context;
    }

    public static String getBuyUrl(MyTrafficActivity activity) {
        return activity.buyUrl;
    }

    @Override
    public int getCollapsingLayoutId() {
        return R.layout.my_traffic_collapsing_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_traffic_content_layout;
    }

    @Override
    public int getTitleStringId() {
        return R.string.txt_my_traffic;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        context = this;
        waitingDialog = new WaitingDialogHandler(context);
        // Must run before initViewPager, because the adapter's page count and titles come from
        // this array.
        tabTitles = new String[]{
                getString(R.string.txt_traffic_in),
                getString(R.string.txt_traffic_out)
        };
    }

    /**
     * 初始化ViewPager和Tab
     */
    private void initViewPager() {
        tabIndicator = (CommTabPageIndicator) findViewById(R.id.tab_indicator);
        // With a non-default skin, the tab text takes its colors from the skin's selector rather
        // than the layout's.
        if (!SkinConfig.isDefaultSkin(this)) {
            ColorStateList textColorList = SkinManager.getInstance().getColorStateList(R.color.actionbar_title_text_selector_color);
            tabIndicator.setCsl(textColorList);
        }
        viewPager = (WrapContentHeightViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles != null ? tabTitles.length : 0;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

            @Override
            public Fragment getItem(int position) {
                // Each page fragment is created once and kept in its field. The flag TYPE_IN or
                // TYPE_OUT in its arguments selects the direction it lists.
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        if (trafficInFragment == null) {
                            trafficInFragment = new TrafficDetailFragment();
                            bundle.putInt("key_is_traffic_in_or_out", TrafficDetailFragment.TYPE_IN);
                            trafficInFragment.setArguments(bundle);
                        }
                        return trafficInFragment;
                    case 1:
                        if (trafficOutFragment == null) {
                            trafficOutFragment = new TrafficDetailFragment();
                            bundle.putInt("key_is_traffic_in_or_out", TrafficDetailFragment.TYPE_OUT);
                            trafficOutFragment.setArguments(bundle);
                        }
                        return trafficOutFragment;
                }
                // getCount is 2 once initData has run, so only positions 0 and 1 are requested.
                return null;
            }
        });
    }

    @Override
    public void onCreatecollapsingView(View collapsingView) {
        initViews();
    }

    /**
     * 实例化控件
     */
    private void initViews() {
        ruleText = (TextView) findViewById(R.id.my_traffic_rule);
        trafficValueText = (TextView) findViewById(R.id.traffic_value_tv);
        trafficUnitText = (TextView) findViewById(R.id.traffic_unite_tv);
        buyLine = findViewById(R.id.line_buy);
        sendLayout = (LinearLayout) findViewById(R.id.traffic_send_llty);
        rechargeLayout = (LinearLayout) findViewById(R.id.traffic_recharge_llty);
        buyLayout = (LinearLayout) findViewById(R.id.traffic_buy_llty);
        buyButton = (TextView) findViewById(R.id.buy_btnName);

        // The buy row starts hidden; only loadBuyUrl shows it, once a URL is known.
        buyLine.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        ruleText.setOnClickListener(new OpenTrafficRuleClickListener(this)); // 流量使用规则

        sendLayout.setOnClickListener(new OpenTrafficSendClickListener(this)); // 赠送流量

        rechargeLayout.setOnClickListener(new OpenTrafficRechargeClickListener(this)); // 充值流量

        buyLayout.setOnClickListener(new OpenTrafficBuyClickListener(this)); // 购买流量

        // Links the indicator to the pager, so initViewPager must already have created viewPager.
        tabIndicator.setViewPager(viewPager);

        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // The page is recorded only after scrolling settles.
                    currentPage = viewPager.getCurrentItem();
                }
            }


        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. tabTitles must exist before the adapter is set, and viewPager must exist
        // before bindListeners links the indicator to it.
        initData();
        initViewPager();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests start together, and each onComplete calls dismiss on this same dialog.
        waitingDialog.show(R.string.loading);
        loadTrafficSize(); // 获取流量总数
        loadBuyUrl();
    }

    /**
     * 获取购买流量链接
     */
    private void loadBuyUrl() {
        Traffic.fetchSecondaryUrl(this, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String content) {
                Log.info(TAG, "content: " + content);
                // A blank body or an empty JSON array leaves the buy row as it was.
                if (!TextUtils.isEmpty(content) && !"[]".equals(content)) {
                    buyUrlResponse = BuyUrl.parseResponse(content);
                    // The row is shown only for a parsed response with a non-empty url. Otherwise
                    // it is hidden again, which also covers a link that has gone away between
                    // resumes.
                    if (buyUrlResponse != null && !TextUtils.isEmpty(buyUrlResponse.url)) {
                        buyLine.setVisibility(View.VISIBLE);
                        buyLayout.setVisibility(View.VISIBLE);

                        // Missing button text falls back to the default buy label.
                        if (!TextUtils.isEmpty(buyUrlResponse.btnName)) {
                            buyButton.setText(buyUrlResponse.btnName);
                        } else {
                            buyButton.setText(context.getString(R.string.txt_my_traffic_buy));
                        }
                        buyUrl = buyUrlResponse.url;
                    } else {
                        buyLine.setVisibility(View.GONE);
                        buyLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onComplete(int responseCode, String msg) {
                Log.info(TAG, "statusCode: " + responseCode + "content: " + msg);
                waitingDialog.dismiss();
            }

            @Override
            public void onFailure(int msg){
            }
        });
    }

    /**
     * 获取流量总数
     */
    private void loadTrafficSize() {
        Traffic.fetchPrimaryUrl(this, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String content) {
                Log.info(TAG, "content: " + content);
                if (!TextUtils.isEmpty(content) && !"[]".equals(content)) {
                    try {
                        JSONObject jsonObj = new JSONObject(content);
                        // A body without a size key leaves trafficSize and the displayed text
                        // unchanged. A non-integer size throws, and the catch below logs it.
                        if (jsonObj.has("size")) {
                            trafficSize = jsonObj.getInt("size");
                            // Totals above 1024 are multiplied by 1024 twice before formatting.
                            // The long literals keep this from overflowing int: for example, 2048
                            // becomes 2147483648, which exceeds Integer.MAX_VALUE. The formatted
                            // string minus its last three characters is shown as the number, and
                            // its second-to-last character is shown as the unit.
                            if (trafficSize > 1024) {
                                String valueStr = FileUtils.formatFileSize(trafficSize * 1024L * 1024L);
                                trafficValueText.setText(valueStr.substring(0, valueStr.length() - 3));
                                trafficUnitText.setText(valueStr.substring(valueStr.length() - 2, valueStr.length() - 1));
                            } else {
                                trafficValueText.setText(trafficSize + "");
                                trafficUnitText.setText(getResources().getString(R.string.txt_traffic_unit));
                            }
                        }
                    } catch (Exception e) {
                        Log.logException("", "", e);
                    }
                }
            }

            @Override
            public void onComplete(int responseCode, String msg) {
                Log.info(TAG, "statusCode: " + responseCode + "content: " + msg);
                waitingDialog.dismiss();
            }

            @Override
            public void onFailure(int msg) {
            }

        });
    }
}
