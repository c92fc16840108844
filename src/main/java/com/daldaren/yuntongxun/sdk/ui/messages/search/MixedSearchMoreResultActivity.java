/*
 * Lists every result of one SearchArea for a search text, optionally limited to one conversation's
 * messages. launchWithUsername packs area, constraint and username into the Intent, and initData
 * reads them back; initData runs only from getTitleString, so those fields stay null until the
 * title is requested. onCreate builds the adapter, runs the MixedSearchHelper query for the area
 * through AsyncTaskMgr, and swaps the returned cursor into MixedSearchMoreResultAdapter. Row
 * clicks go to MixedSearchMoreResultItemClickListener, which reads searchArea, searchConstraint
 * and username from this activity.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.yuntongxun.sdk.R;

/**
 * Activity for showing results of an match area.
 */
public class MixedSearchMoreResultActivity extends BasicToolBarAppComapctActivity {
    public static final String logTag = "MixedSearchMoreResult";

    /**
     * Intent extra keys shared by launchWithUsername and initData; both sides must use the same
     * keys.
     */
    public static final String EXTRA_SEARCH_AREA = "search_area";
    public static final String EXTRA_SEARCH_CONSTRAINT = "search_constraint";
    public static final String EXTRA_USERNAME = "username";
    public static final int MAX_ITEMS = 100;

    public ListView listView;
    public String searchConstraint;
    public SearchArea searchArea;
    public MixedSearchMoreResultAdapter adapter;
    public String username;

    // Give the listener classes access to the inherited context.
    public static Context getActivityContext(MixedSearchMoreResultActivity activity) {
        return activity.context;
    }

    public static Context getListContext(MixedSearchMoreResultActivity activity) {
        return activity.context;
    }

    public static Context getUsernameContext(MixedSearchMoreResultActivity activity) {
        return activity.context;
    }

    public static Context getSingleMessageContext(MixedSearchMoreResultActivity activity) {
        return activity.context;
    }

    public static Context getMessageContext(MixedSearchMoreResultActivity activity) {
        return activity.context;
    }

    private void initData(){
        Intent i = getIntent();
        searchArea = (SearchArea) i.getSerializableExtra(EXTRA_SEARCH_AREA);
        searchConstraint = i.getStringExtra(EXTRA_SEARCH_CONSTRAINT);
        username = i.getStringExtra(EXTRA_USERNAME);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_mixed_search_more_result;
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }

    /**
     * Calls initData so the extras are loaded before the area's label is read; the title becomes
     * the more-results string, a hyphen, then the area label.
     */
    @Override
    public String getTitleString() {
        initData();
        return String.format("%s - %s", getResources().getString(R.string.mixed_search_more_search_result),
                 getResources().getString(searchArea.labelResId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The query runs in the AsyncTaskMgr map step and the cursor reaches the adapter in
        // onReceived, so initViews must have created the adapter first.
        AsyncTaskMgr.just(searchArea).map(new AsyncTaskMgr.Transform<SearchArea, Cursor>() {
            @Override
            public Cursor apply(SearchArea searchArea) {
                Cursor cursor = null;
                // The switch reads the activity's field rather than the mapped argument; both hold
                // the same area. An area not listed leaves the cursor null.
                switch (MixedSearchMoreResultActivity.this.searchArea) {
                    case CONTACTS:
                        cursor = MixedSearchHelper.searchAllContacts(searchConstraint);
                        break;
                    case GROUP:
                        cursor = MixedSearchHelper.searchAllGroups(searchConstraint);
                        break;
                    case PUBLIC_ACCOUNT:
                        cursor = MixedSearchHelper.searchAllPublicAccounts(searchConstraint);
                        break;
                    case MESSAGE_RECORD:
                        // Only message searches use username; it is null when the activity came
                        // from launch.
                        cursor = MixedSearchHelper.searchMessagesByUsername(
                                getActivityContext(MixedSearchMoreResultActivity.this),
                                MixedSearchMoreResultActivity.this.searchConstraint, username);
                        break;
                }

                return cursor;
            }
        }).subscribeBound(this).subscribe(new AsyncTaskMgr.ConsumerCallback<Cursor>() {
            @Override
            public void onReceived(Cursor cursor) {
                // Whatever the query returned, including null, replaces the adapter's cursor
                // before the list is refreshed.
                MixedSearchMoreResultActivity.this.adapter.changeCursor(cursor);
                MixedSearchMoreResultActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        adapter = new MixedSearchMoreResultAdapter(MixedSearchMoreResultActivity.this,
                searchArea, searchConstraint, username);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

    }
    /**
     * Created with the instance, so it already exists when initViews attaches it during onCreate.
     */
    public AdapterView.OnItemClickListener itemClickListener = new MixedSearchMoreResultItemClickListener(this);


    public static void launch(Context context, SearchArea searchArea, String searchConstraint) {
        launchWithUsername(context, searchArea, searchConstraint, null);
    }

    public static void launchWithUsername(Context context, SearchArea searchArea,
                                          String searchConstraint, String username) {
        // A null context or area, or an empty constraint, starts nothing; username may be null, as
        // launch passes.
        if(context == null || searchArea == null || TextUtils.isEmpty(searchConstraint)) {
            return;
        }
        Intent intent = new Intent(context, MixedSearchMoreResultActivity.class);
        intent.putExtra(EXTRA_SEARCH_AREA, searchArea);
        intent.putExtra(EXTRA_SEARCH_CONSTRAINT, searchConstraint);
        intent.putExtra(EXTRA_USERNAME, username);
        context.startActivity(intent);
    }
}
