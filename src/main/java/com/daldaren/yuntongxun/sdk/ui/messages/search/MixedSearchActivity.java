/*
 * Runs a keyword search over several local data sources and shows the hits grouped by source.
 * Typing stores the text in the shared keywords field and asks DelayHandler to run the filter 500
 * ms later, replacing any pending run, so only a pause in typing triggers a query. A keyword
 * passed in the launch Intent is searched in onStart instead. MixedSearchFilter queries in
 * performFiltering, which android.widget.Filter runs off the UI thread, and passes a list of
 * (area, results) pairs to MixedSearchAdapter in publishResults on the UI thread. When a remote
 * username is given, only the messages exchanged with that user are searched.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.TopBarThemeColorUtils;
import com.daldaren.component.commonlib.utils.app.TopBarLeftImageUtils;
import com.daldaren.component.commonlib.utils.app.TopBarTitleColorUtils;
import com.daldaren.yuntongxun.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 混合检索界面
 */
public class MixedSearchActivity extends BasicAppComapctActivity {
    public static final String TAG = "MixedSearchActivity";
    public static final String EXTRA_KEYWORDS = "keywords";
    // 限定搜索某个对象内的聊天记录
    public static final String EXTRA_REMOTE_USERNAME = "remoteFrom";
    /**
     * Shared by the text watcher, onStart and DelayHandler; the handler reads it when its message
     * fires, not when the message was sent, so the latest text is searched.
     */
    public String keywords = null;
    public ListView listView;
    public EditText searchBox;
    public MixedSearchAdapter adapter;
    public MixedSearchFilter filter;
    public DelayHandler delayHandler;
    public Context context;
    /**
     * Null or empty means every source is searched; otherwise performFiltering only searches the
     * messages exchanged with this user.
     */
    public String remoteFrom;

    /**
     * Opens the screen with no keywords and no user limit, so the list starts empty.
     */
    public static void launch(Context context) {
        startWithKeywords(context, null);
    }
    private void initToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.mixed_search);
        TopBarTitleColorUtils.getInstance().applyTitleColor(this, toolbar);
        TopBarLeftImageUtils.getInstance().setDefaultNavigationIcon(toolbar);
        setSupportActionBar(toolbar);
        TopBarThemeColorUtils.getInstance().applyThemeColor(this, toolbar);
        // Back navigation goes through MixedSearchBackClickListener, which hides the keyboard and
        // then finishes.
        toolbar.setNavigationOnClickListener(new MixedSearchBackClickListener(this));
    }
    /**
     * 监听输入事件
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Clearing the box also comes through here: the empty string reaches queryCursor, which
        // returns null for every area, so the adapter receives an empty list and the old results
        // disappear.
        @Override
        public void afterTextChanged(Editable s) {
            // 输入框中内容改变时，更新查询关键字
            keywords = s.toString();
            // 发送有延迟的查询消息
            delayHandler.sendDelayedFilter();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context =this;
        setContentView(R.layout.activity_mixed_search);
        initToolbar();
        Intent intent = getIntent();
        keywords = intent.getStringExtra(EXTRA_KEYWORDS);
        remoteFrom = intent.getStringExtra(EXTRA_REMOTE_USERNAME);
        // Must run before the hint is set and before onStart, because it creates searchBox, filter
        // and delayHandler.
        initViews();
        if (!TextUtils.isEmpty(remoteFrom)) {
            searchBox.setHint(R.string.mixed_search_area_message_record);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(keywords)) { // 使用启动时传递的关键字进行查询
            // By now keywords may hold text typed earlier rather than the launch value; this runs
            // on every return to the foreground, so the results are refreshed.
            filter.filter(keywords);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops a pending delayed search, so the filter does not run for this activity after it is
        // destroyed.
        delayHandler.removeMessages(DelayHandler.MSG_FILTER);
        super.onDestroy();
    }

    /**
     * 初始化界面中的各项View
     */
    public void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        searchBox = (EditText) findViewById(R.id.search_box);
        adapter = new MixedSearchAdapter(this);
        listView.setAdapter(adapter);
        /*
         * 为输入框添加变化监听
         */
        searchBox.addTextChangedListener(textWatcher);
        // Both objects are created after the watcher is attached, and the watcher calls
        // delayHandler, so they must exist before the first text change arrives.
        filter = new MixedSearchFilter();
        delayHandler = new DelayHandler();
    }

    /**
     * 启动混合搜索的Activity
     *
     * @param context 上下文
     */
    public static void startWithKeywords(Context context, String keywords) {
        start(context, keywords, null);
    }

    /**
     * 启动混合搜索的Activity
     *
     * @param keywords 查询的关键字
     * @param context  上下文
     * @param username 限定查询某个联系人的搜索结果
     */
    public static void start(Context context, String keywords, String username) {
        // Empty values are left out of the Intent, so onCreate reads them back as null; for
        // example, start(ctx, "", "user1") opens an empty search limited to user1's messages.
        Intent intent = new Intent(context, MixedSearchActivity.class);
        if (!TextUtils.isEmpty(keywords)) {
            intent.putExtra(EXTRA_KEYWORDS, keywords);
        }
        if (!TextUtils.isEmpty(username)) {
            intent.putExtra(EXTRA_REMOTE_USERNAME, username);
        }
        context.startActivity(intent);
    }

    /**
     * 内部延迟查询 Handler
     */
    public class DelayHandler extends Handler {
        public static final int MSG_FILTER = 1;
        public static final int DELAY_MILLIS = 500;

        /**
         * Removing the pending MSG_FILTER before posting a new one restarts the wait on every
         * keystroke; three letters typed 200 ms apart give one search, 500 ms after the third.
         */
        public void sendDelayedFilter() {
            removeMessages(MSG_FILTER);
            sendEmptyMessageDelayed(MSG_FILTER, DELAY_MILLIS);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FILTER:
                    filter.filter(keywords);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * 针对不同的数据源，对搜索的结果进行过滤
     */
    public class MixedSearchFilter extends Filter {
        /**
         * 查询指定数据源的数据
         *
         * @param context 上下文，用于查询Cursor
         * @param area    目标数据区域，指定查询哪个数据源的结果
         * @param text    查询的关键字
         * @return 返回符合查询条件的游标Cursor，调用者需要负责关闭这个游标
         */
        public Cursor queryCursor(Context context, SearchArea area, CharSequence text) {
            // A null context, a null area or empty text gives null, which performFiltering treats
            // as no hits for that area.
            if (context == null || area == null || TextUtils.isEmpty(text)) {
                return null;
            }
            Cursor cursor = null;
            // Asks for one row more than the area shows (maxCount 3 asks for 4), so the adapter
            // can show its more link when the list is longer than maxCount.
            int maxCount = area.maxCount + 1;
            switch (area) {
                case PUBLIC_ACCOUNT:
                    cursor = MixedSearchHelper.searchPublicAccounts(context, text, maxCount);
                    break;
                case CONTACTS:
                    cursor = MixedSearchHelper.searchContacts(context, text, maxCount);
                    break;
                case GROUP:
                    cursor = MixedSearchHelper.searchGroups(context, text, maxCount);
                    break;
                case MESSAGE_RECORD:
                    cursor = MixedSearchHelper.searchMessages(context, text, maxCount);
                    break;
                case SINGLE_MESSAGE_RECORD:
                    // remoteFrom is empty in the all-sources loop, so the helper returns null
                    // there; this area only yields rows in the single-user branch.
                    cursor = MixedSearchHelper.searchSingleMessages(context, text, maxCount, getRemoteFrom(MixedSearchActivity.this));
                    break;
                default:
                    break;
            }
            if (cursor != null) {
                // The cursor is handed back already moved to its first row.
                cursor.moveToNext();
            }
            return cursor;
        }


        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            Log.info(TAG, "performFiltering searching: " + constraint);
            FilterResults results = new FilterResults();
            List<Pair<SearchArea, List<MixedSearchResult>>> pairList = new ArrayList<Pair<SearchArea, List<MixedSearchResult>>>(results.count);
            int count = 0;
            results.values = pairList;
            if (TextUtils.isEmpty(getRemoteFrom(MixedSearchActivity.this))) { // 搜索所有数据源
                // Areas are visited in enum order, which becomes the order of the sections on
                // screen; an area without hits adds no pair.
                for (SearchArea area : SearchArea.values()) {
                    Cursor cursor = queryCursor(context, area, constraint);
                    List<MixedSearchResult> resultList;
                    if (cursor != null) {
                        // Only MESSAGE_RECORD rows go through parseMessageRecords; every other
                        // area is parsed by parseContacts.
                        if (area == SearchArea.MESSAGE_RECORD) {
                            resultList = MixedSearchResult.parseMessageRecords(cursor, area.maxCount);
                        } else {
                            resultList = MixedSearchResult.parseContacts(cursor, area.maxCount);
                        }
                        if (resultList != null && resultList.size() > 0) {
                            count++;
                            pairList.add(new Pair<SearchArea, List<MixedSearchResult>>(area, resultList));
                        }
                        // Each cursor is closed here after parsing, as queryCursor requires of its
                        // caller.
                        cursor.close();
                    }
                }
            } else { // 从某个联系人的聊天记录中搜索
                Cursor cursor = queryCursor(context, SearchArea.SINGLE_MESSAGE_RECORD, constraint);
                List<MixedSearchResult> resultList = cursor == null ? null : MixedSearchResult.parseMessageRecords(cursor, SearchArea.SINGLE_MESSAGE_RECORD.maxCount);
                if (resultList != null && resultList.size() > 0) {
                    count++;
                    // The hits are filed under MESSAGE_RECORD, so the section uses
                    // MESSAGE_RECORD's label and maxCount, while parsing used
                    // SINGLE_MESSAGE_RECORD.maxCount.
                    pairList.add(new Pair<SearchArea, List<MixedSearchResult>>(SearchArea.MESSAGE_RECORD, resultList));
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            // count is the number of non-empty sections, not the number of hits.
            results.count = count;
            return results;
        }

        /**
         * 将搜索结果发布到ListView中
         */
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // 更新搜索列表
            adapter.updateResults(String.valueOf(constraint), (List<Pair<SearchArea, List<MixedSearchResult>>>) results.values);
        }
    }

    /**
     * Static accessor the inner filter uses to read the activity's remoteFrom.
     */
    public static String getRemoteFrom(MixedSearchActivity activity) {
        return activity.remoteFrom;
    }
}
