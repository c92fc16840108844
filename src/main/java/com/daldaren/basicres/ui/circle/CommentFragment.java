/*
 * Shows a comment list in a RecyclerView and relays taps on a comment to an OnCircleAction. The
 * view is inflated in onCreateView, and the adapter is built later in onActivityCreated over the
 * same list instance this fragment keeps. setComments can therefore refill that list before or
 * after the adapter exists. Once everything is wired, the fragment hands the RecyclerView to a
 * parent fragment that implements OnCommentLayoutInflated.
 */
package com.daldaren.basicres.ui.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldaren.basicres.R;
import com.daldaren.basicres.ui.circle.inter.OnCircleAction;
import com.daldaren.basicres.ui.circle.inter.OnCommentLayoutInflated;
import com.daldaren.component.commonlib.api.circle.NCircleNews;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.wdiget.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BasicNoToolBarFragment implements OnItemClickListener{
    public static final String TAG = "CommentFragment";
    public RecyclerView recyclerView;
    public CommentAdapter adapter;
    /**
     * This reaches the adapter only in onActivityCreated, so it must be set before then for the
     * context menu callback. onItemClick reads this field directly at click time.
     */
    public OnCircleAction circleAction;
    /**
     * Shared with the adapter by reference, so updates must mutate this list rather than replace
     * the object.
     */
    public ArrayList<NCircleNews.Comments> comments = new ArrayList<>();
    public static CommentFragment newInstance(){
        Bundle args = new Bundle();
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCircleAction(OnCircleAction circleAction) {
        this.circleAction = circleAction;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new CommentAdapter(getActivity(), comments);
        recyclerView.setAdapter(adapter);
        adapter.setCircleAction(circleAction);
        adapter.setItemClickListener(this);
        if (getParentFragment() instanceof OnCommentLayoutInflated)
            ((OnCommentLayoutInflated) getParentFragment()).onInflated(recyclerView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_comment, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_comment);
        return view;
    }

    /**
     * Needs onCreateView to have run first, since recyclerView is assigned there.
     */
    public void scrollToBottom(){
        recyclerView.smoothScrollToPosition(comments.size());
    }

    public void  setComments(List<NCircleNews.Comments> datas){
        Log.warn(TAG, "setData"+(datas==null?0:datas.size()));
        // A null list is ignored and the old comments stay. Before the adapter exists, the data is
        // only stored and appears once the adapter is created.
        if (datas != null) {
            comments.clear();
            comments.addAll(datas);
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        if (circleAction != null){
            // The position comes from the row's bind time and indexes this same list.
            circleAction.onCommentAction(position,view, comments.get(position));
        }
    }

}
