/*
 * A list adapter that shows search results in a row layout with a name, an optional description
 * and an optional right arrow. initView finds the child views once per row, and bindView fills
 * them from each item.
 */
package com.daldaren.yuntongxun.sdk.ui.classes;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daldaren.basicres.models.BasicListAdapter;
import com.daldaren.component.commonlib.interfaces.ISearchResult;
import com.daldaren.yuntongxun.sdk.R;

import java.util.List;

public class SearchResultAdapter<T extends ISearchResult> extends
		BasicListAdapter<T> {

	public SearchResultAdapter(Context context, List<T> list) {
		super(context, list, R.layout.listitem_search_result);
	}
	
	public SearchResultAdapter(Context context, List<T> list, int listItemRes) {
		super(context, list, listItemRes);
	}

	/**
	 * This is read only by initView, not by bindView.
	 */
	public boolean arrowVisible = true;
	
	public void setArrowVisible(boolean vis) {
		arrowVisible = vis;
	}
	
	@Override
	public void bindView(View view, T t) {
		// The row keeps its item as its plain tag, so click handlers can get it back from the
		// view.
		view.setTag(t);
		bindTextOrImageCached(view, R.id.name,
				t.getDisplayName(context));
		// The description view is read from the row's tag keyed by R.id.desc, which initView asks
		// cacheChildView to keep. A null tag means the row has no description.
		Object desc = view.getTag(R.id.desc);
		if(null != desc) {
			TextView descView = (TextView) desc;
			String str = t.getDescription(context);
			if(!TextUtils.isEmpty(str)) {
				descView.setText(str);
				descView.setVisibility(View.VISIBLE);
			} else {
				descView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void initView(View view) {
		cacheChildView(view, R.id.name);
		cacheChildView(view, R.id.desc);
		View arrowView = view.findViewById(R.id.right_arrow);
		if(null != arrowView) {
			// INVISIBLE rather than GONE keeps the arrow's space, so row text lines up whether or
			// not the arrow shows.
			arrowView.setVisibility(arrowVisible ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
