/*
 * Fragment that shows chat messages as a semi-transparent list. DanmakuHelper feeds it text,
 * possibly with images, through the inner DmAdapter. Adds and clears are posted to a Handler
 * created with the fragment, so they run in the order they were posted on that handler's thread.
 * Each add trims old rows and decides whether the list keeps auto-scrolling to the bottom. Static
 * helpers add, remove or toggle the fragment in an activity container.
 */
package com.daldaren.basicres.ui.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.utils.Log;

import java.util.ArrayList;

public class DmListFragment extends ListFragment {

    public static final String LOG_TAG = "DmListFragment";

    public ListView listView;
    public DmAdapter adapter;
    public Handler handler;

    /**
     * Rows are trimmed only when the size exceeds this value before an add. The list therefore
     * settles at 101 rows: at 101 one row is removed, leaving 100, and the add brings it back to
     * 101.
     */
    public static int maxItems = 100;

    /**
     * Static accessors the inner adapter uses to reach the outer fragment's fields.
     */
    public static ListView fetchListView(DmListFragment dmListFragment) {
        return dmListFragment.listView;
    }

    public static DmAdapter fetchAdapter(DmListFragment dmListFragment) {
        return dmListFragment.adapter;
    }

    public static Handler fetchHandler(DmListFragment dmListFragment) {
        return dmListFragment.handler;
    }

    public static int getMaxItems() {
        return maxItems;
    }

    /**
     * The adapter and handler exist from construction, so messages can be queued before the view
     * is created. new Handler() binds to the looper of the constructing thread.
     */
    public DmListFragment() {
        adapter = new DmAdapter();
        handler = new Handler();
    }

    public static DmListFragment newInstance() {
        return new DmListFragment();
    }

    public void addDanmaku(String text) {
        // The fragment itself is the LifecycleOwner, so async image building is bound to this
        // fragment's lifecycle.
        DanmakuHelper.addDanmakuToAdapter(adapter, text, this);
        Log.warn(LOG_TAG, "addDm");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm_list, container, false);

        Log.warn(LOG_TAG, "onCreateView");

        listView = (ListView) view.findViewById(R.id.pull_refresh_list);
        listView.setAlpha(0.8f);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Relies on onCreateView having already assigned listView.
        listView.setAdapter(adapter);
    }

    public void clearDanmaku() {
        adapter.clearItems();
    }

    public static void setAutoScroll(DmListFragment fragment, boolean autoScroll) {
        fragment.applyTranscriptMode(autoScroll);
    }

    /**
     * Does nothing before onCreateView has set listView. Enabling always-scroll is posted to the
     * list's queue, so it takes effect after the current message. Disabling applies immediately.
     */
    private void applyTranscriptMode(boolean scrollToBottom) {
        if (listView != null) {
            if (scrollToBottom) {
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    }
                }, 0);

            } else {
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            }
        }
    }

    public class ViewHolder {
        public TextView textContent;
    }

    public class DmAdapter extends BaseAdapter {
        public ArrayList<SpannableStringBuilder> items;

        public DmAdapter() {
            items = new ArrayList<>();
        }

        /**
         * All list mutation happens inside the posted runnable on the handler's thread, never on
         * the caller's thread.
         */
        public void addItem(final SpannableStringBuilder item) {
            fetchHandler(DmListFragment.this).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (items.size() > getMaxItems()) {
                        items.remove(0);
                    }
                    items.add(item);

                    // If the last row is not visible, transcript mode is switched off before the
                    // data change is announced. Re-enabling it afterwards goes through a post in
                    // applyTranscriptMode, so it lands after this runnable finishes.
                    if (fetchListView(DmListFragment.this) != null
                            && fetchListView(DmListFragment.this).getLastVisiblePosition() != fetchListView(DmListFragment.this).getCount() - 1) {
                        //not last item of ListView
                        setAutoScroll(DmListFragment.this, false);
                        Log.warn(LOG_TAG, "is not last item");
                    }

                    fetchAdapter(DmListFragment.this).notifyDataSetChanged();
                    setAutoScroll(DmListFragment.this, true);
                }
            }, 0);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            ViewHolder holder;
            // Rows are inflated once and reused, with the TextView lookup cached in a ViewHolder
            // stored as the view's tag.
            if (convertView == null) {
                itemView = View.inflate(getActivity(), R.layout.dm_list_item, null);
                holder = new ViewHolder();
                holder.textContent = itemView.findViewById(R.id.text_content);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textContent.setText(items.get(position));
            return itemView;
        }

        public void clearItems() {
            // Posted like addItem so the clear stays in order with queued adds, then notifies.
            fetchHandler(DmListFragment.this).post(new Runnable() {
                @Override
                public void run() {
                    items.clear();
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Acts as a toggle: a fragment not yet added replaces whatever is in resId, and one that is
     * already added is removed.
     */
    public static void showFragment(BasicAppComapctActivity activity, @IdRes int resId, @NonNull DmListFragment dmListFragment) {
        if (dmListFragment != null && !dmListFragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().replace(resId, dmListFragment).commit();
        } else {
            activity.getSupportFragmentManager().beginTransaction().remove(dmListFragment).commit();
        }
    }

    /**
     * Removes the fragment only if it is attached. Otherwise nothing happens.
     */
    public static void hideFragment(BasicAppComapctActivity activity, @NonNull DmListFragment dmListFragment) {
        if (activity != null && dmListFragment != null && dmListFragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().remove(dmListFragment).commit();
        }
    }
}
