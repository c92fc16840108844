/*
 * A base screen with a toolbar that shows a ListView or, in its place, an empty-state panel.
 * onCreate looks up the list and the empty-state views from the layout. Callers then supply an
 * adapter and use showEmptyState to switch between the list and the panel.
 */
package com.daldaren.yuntongxun.sdk.ui.classes;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.yuntongxun.sdk.R;

/**
 * 列表展示Activity
 * 
 */
public class SimpleListActivity extends
		BasicToolBarAppComapctActivity {
    @Override
    public int getTitleStringId() {
        return 0;
    }

    public ListView listView;
	public View emptyView;
	public Button emptyActionButton;
	public TextView emptyPromptView;
	public ImageView emptyImageView;

	public SimpleListActivity() {
	}

    /**
     * listView is null until onCreate has run, so this must be called after super.onCreate.
     */
    public void setListAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must use the framework ids android.R.id.list and android.R.id.empty. A
        // missing id leaves the field null.
        listView = (ListView) findViewById(android.R.id.list);
        emptyView = findViewById(android.R.id.empty);
        emptyActionButton = (Button) findViewById(R.id.empty_action);
        emptyPromptView = (TextView) findViewById(R.id.empty_prompt);
        emptyImageView = (ImageView) findViewById(R.id.empty_image);
    }

    /**
     * Exactly one of the two views is visible after this call. The list is GONE, not INVISIBLE, so
     * the empty panel can take its space.
     */
    public void showEmptyState(boolean show) {
        if(show) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

}
