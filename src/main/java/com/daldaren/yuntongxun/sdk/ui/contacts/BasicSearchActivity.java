/*
 * Provides a base search screen: subclasses supply the title, hint, input type, adapter and the
 * actual lookup. When remote search is on, each edit goes through the text watcher to
 * scheduleSearch, which queues one delayed MSG_SEARCH, so only the last pause in typing reaches
 * startSearch. Enter or Search calls startSearch at once. startSearch passes non-empty keys to an
 * Android Filter; its performFiltering calls the overridable performSearch, and publishResults
 * calls onFilterPublished, where subclasses can call showResults. List clicks pass through
 * SingleClickAspect's around advice before reaching onResultClick.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.interfaces.ISearchResult;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.classes.SearchResultAdapter;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The type parameters tie the adapter to its result type, so showResults takes a list of SR and
 * onResultClick receives an SR.
 */
public abstract class BasicSearchActivity<SR extends ISearchResult, SRA extends SearchResultAdapter<SR>> extends
        BasicToolBarAppComapctActivity implements View.OnKeyListener, AdapterView.OnItemClickListener {
    /**
     * 搜索消息
     */
    public static final int MSG_SEARCH = 1;

    /**
     * 搜索延迟
     */
    public final static int DEFAULT_DELAY_MS = 400;

    /**
     * onItemClick 的单击切面连接点
     */
    public static JoinPoint.StaticPart onItemClickJoinPoint = null;

    /**
     * 搜索的 ViewGroup
     */
    public View searchContainer;

    /**
     * 搜索输入框
     */
    public EditText searchBox;

    /**
     * 搜索结果
     */
    public ListView resultList;

    /**
     * Shown in place of resultList whenever showResults gets null or an empty list.
     */
    public TextView emptyView;

    /**
     * 搜索结果Adapter
     */
    public SRA adapter;
    /**
     * Created in onCreate; the base performSearch shows its dialog and onFilterPublished dismisses
     * it, so overrides should keep the two calls paired.
     */
    public WaitingDialogHandler waitingHandler;


    /**
     * 搜索延迟长
     */
    public int searchDelay;

    /**
     * 是否异步搜索(输入即搜索)
     */
    public boolean remoteSearch;
    /**
     * Registered only when remoteSearch is true; each edit reschedules the search with the whole
     * current text, not just the changed range.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onSearchTextChanged(BasicSearchActivity.this, searchBox.getText().toString());
        }
    };

    static {
        // Runs once at class load, so onItemClickJoinPoint is set before any click can reach
        // onItemClick.
        initJoinPoint();
    }

    /**
     * Builds the static description of onItemClick (signature, parameter types and names) that the
     * single-click advice receives with every click.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("BasicSearchActivity.java", BasicSearchActivity.class);
        onItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.BasicSearchActivity",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                249);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_remote_contacts;
    }

    @Override
    public abstract int getTitleStringId();

    /**
     * 获取Adapter
     *
     * @return 返回 SearchResultAdapter
     */
    public abstract SRA createAdapter(Context context);

    /**
     * 获取搜索Hint字符串id
     *
     * @return 返回 id
     */
    public abstract int getHintStringId();

    /**
     * 是否可以异步搜索
     *
     * @return 是否可以异步搜索
     */
    public boolean isRemoteSearch() {
        // With the default true, typing schedules delayed searches; returning false leaves only
        // Enter or Search, and startSearch then also hides the keyboard.
        return true;
    }

    public int getInputType() {
        return EditorInfo.TYPE_CLASS_TEXT;
    }

    /**
     * 搜索延迟, 是否异步搜索为true时有效
     *
     * @return 搜索延迟
     */
    public int getSearchDelay() {
        // Read once in onCreate into searchDelay, so later changes have no effect; with 400 ms,
        // typing "ab" quickly produces one search for "ab".
        return DEFAULT_DELAY_MS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.searchDelay = getSearchDelay();
        // Must be cached before the listener wiring below, because registering the text watcher
        // depends on it.
        this.remoteSearch = isRemoteSearch();

        this.searchContainer = findViewById(R.id.search_container);
        this.searchBox = (EditText) findViewById(R.id.search_box);

        this.resultList = (ListView) findViewById(android.R.id.list);
        this.emptyView = (TextView) findViewById(android.R.id.empty);

        this.searchBox.setHint(getHintStringId());
        this.searchBox.setOnKeyListener(this);
        this.searchBox.setInputType(getInputType());

        if (remoteSearch) {
            this.searchBox.addTextChangedListener(textWatcher);
        }

        // Uses the inherited context field; the adapter must exist before setAdapter below.
        this.adapter = createAdapter(context);

        this.resultList.setAdapter(adapter);
        this.resultList.setOnItemClickListener(this);

        this.waitingHandler = new WaitingDialogHandler(context);
    }

    @Override
    public void onDestroy() {
        // Drops any pending delayed search so startSearch cannot run after the activity is
        // destroyed.
        this.handler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    public static void onSearchTextChanged(BasicSearchActivity activity, String key) {
        activity.scheduleSearch(key);
    }

    private void scheduleSearch(String key) {
        // Cancelling first is what debounces: each keystroke removes the previous pending search,
        // so only text left unchanged for searchDelay ms is searched.
        this.handler.removeMessages(MSG_SEARCH);
        Message msg = this.handler.obtainMessage();
        msg.what = MSG_SEARCH;
        msg.obj = key;
        this.handler.sendMessageDelayed(msg, this.searchDelay);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SEARCH:
                    // msg.obj is the key string stored by scheduleSearch.
                    startSearch((String) msg.obj);
            }
        }
    };

    /**
     * Android's Filter calls performFiltering on a worker thread and publishResults on the thread
     * that created it; a newer filter() call replaces one still pending.
     */
    public final Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(final CharSequence constraint) {
            if (!TextUtils.isEmpty(constraint)) {
                final FilterResults results = new FilterResults();

                results.values = performSearch(constraint.toString());
                // count is only a flag: it is 1 whenever performSearch returned any object, even
                // an empty list, and 0 when it returned null.
                results.count = (results.values == null ? 0 : 1);

                return results;
            }

            return null;
        }

        @Override
        public void publishResults(CharSequence constraint,
                                      FilterResults results) {
            onFilterPublished(constraint.toString(), results.values);
        }
    };

    /**
     * 子类复写, 用以获取搜索结果
     *
     * @param key 搜索关键字
     * @return 返回搜索结果
     */
    public Object performSearch(String key) {
        // The base version only shows the waiting dialog and returns null; overrides return the
        // object later handed to onFilterPublished.
        waitingHandler.showWaitingDialog(R.string.join_prompt_sending_request);
        return null;
    }

    public void onFilterPublished(String key, Object result) {
        waitingHandler.dismissWaitingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Packs the arguments into a join point and a closure state, then lets the around advice
        // decide whether to run the closure, which ends in handleItemClick; the array order must
        // match the indexes BasicSearchActivityAjcClosure1 reads.
        try {
            JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] closureState = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id),
                    joinPoint};
            aspect.aroundClick(new BasicSearchActivityAjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, final KeyEvent event) {
        // Checking ACTION_DOWN keeps one key press from starting two searches (down and up);
        // returning true consumes Enter so no newline is typed.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.getAction() == KeyEvent.ACTION_DOWN) {
            startSearch(searchBox.getText().toString());
            return true;
        }
        return false;
    }


    public final void startSearch(String key) {
        // With remote search off, the key press is the explicit submit, so the keyboard is hidden;
        // during type-ahead it stays open.
        if (!remoteSearch) {
            InputMethodUtils.hideSoftInput(this, searchBox);
        }
        // Empty text is ignored, so clearing the box leaves the last results on screen.
        if (!TextUtils.isEmpty(key))
            filter.filter(key);
    }

    public final void showResults(List<SR> results) {
        // For null or empty input the adapter's old items stay in place, only hidden behind
        // emptyView.
        if (results != null && results.size() > 0) {
            this.resultList.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.adapter.setItems(results);
        } else {
            this.resultList.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void setSearchContainerVisible(boolean visible) {
        this.searchContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static final void handleItemClick(BasicSearchActivity activity, AdapterView<?> parent, View view, int position,
            long id, JoinPoint joinPoint) {
        // A null item at that position is skipped, so onResultClick never receives null.
        final ISearchResult object = (ISearchResult) parent.getItemAtPosition(position);
        if (object != null) {
            activity.onResultClick(view, object);
        }
    }

    public void onResultClick(View view, SR result) {
        //Nop
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown as is without declaring it; the
     * RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
