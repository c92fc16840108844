/*
 * Supplies a fixed list of fragments to a view pager and builds titles for the first two tabs from
 * whichever of the stored circle data or work news is present. The setters store references only,
 * and titles are recomputed from the current fields each time getPageTitle is called. Pages past
 * index 1 fall back to the base adapter's default title.
 */
package com.daldaren.basicres.ui.circle;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.api.circle.NCircleNews;
import com.daldaren.component.commonlib.db.room.entity.CircleData;
import com.daldaren.component.commonlib.db.room.entity.WorkNews;

import java.util.ArrayList;
import java.util.List;

public class CirclePagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments;
    public Context context;
    public WorkNews workNews;
    public CircleData circleData;
    public CirclePagerAdapter(FragmentManager fm, ArrayList<Fragment> f, Context c) {
        super(fm);
        fragments = f;
        context = c;
    }

    public void setCircleData(CircleData circleData){
        this.circleData = circleData;
    }

    @Override
    public int getCount() {
        // A null fragment list reports no pages, so getItem is not asked for any position in that
        // case.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        // Tab 0 counts goods and tab 1 counts comments. Context must be non-null here because both
        // strings are formatted through it.
        if (position == 0) {
            // Circle data, when set, takes precedence over the work news
            final List<NCircleNews.Goods> goodsList = circleData != null
                    ? circleData.goods : (workNews != null ? workNews.goods : null);
            final int goodsCount = goodsList != null ? goodsList.size() : 0;
            return context.getString(R.string.txt_circle_good_count, goodsCount);
        } else if (position == 1) {
            int commentsCount = 0;
            List<NCircleNews.Comments> comments = workNews != null ? workNews.comments : null;
            if (comments != null) {
                // When the work news has a file list, every comment counts. Otherwise only type 1
                // comments are counted.
                if (workNews != null ? workNews.fileList != null : false) {
                    commentsCount = comments.size();
                } else {
                    for (NCircleNews.Comments comment : comments) {
                        if (1 == comment.type) {
                            commentsCount++;
                        }
                    }
                }
            }
            // Circle comments, when present, replace the work news count entirely. Example: work
            // news with 5 comments, 2 of them type 1, and no file list gives 2, and circle data
            // holding 3 comments then turns the title into 3.
            if (circleData!=null){
                comments = circleData.comments;
                if (comments!=null){
                    commentsCount = comments.size();
                }
            }

            return context.getString(R.string.txt_circle_comment_count, commentsCount);
        } else {
            return super.getPageTitle(position);
        }
    }

    public void setWorkNews(WorkNews workNews) {
        this.workNews = workNews;
    }
}
