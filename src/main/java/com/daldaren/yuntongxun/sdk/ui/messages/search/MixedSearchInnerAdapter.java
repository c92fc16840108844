/*
 * Turns a list of MixedSearchResult into rows for one SearchArea, showing at most area.maxCount of
 * them. getView inflates or reuses a row, caches its image, subject and desc views as keyed tags,
 * stores the result as the row's plain tag, and picks a bind method by area. Each bind method
 * fills the row through bindItemView and attaches one of three shared listeners, which read the
 * result back from that plain tag. Contact, group and public-account rows open a chat;
 * message-record rows open a chat position or a more-results screen.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaren.component.commonlib.manager.ContactUtils;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.TxtContectUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.contacts.ContactsHighLight;

import java.util.List;

/**
 * A mixed search result adapter for search results of a fixed search area. It is
 * used to show only limit count of the results.
 */
public class MixedSearchInnerAdapter extends BaseAdapter {
    public static final String logTag = "MixedSearchInnerAdapter";

    public final Context context;
    public final List<MixedSearchResult> results;
    public final SearchArea area;
    public final String searchText;
    public final LayoutInflater inflater;

    /**
     * One instance is shared by all contact, group and public-account rows; each listener holds
     * this adapter to reach context, area and searchText.
     */
    public View.OnClickListener contactClickListener = new MixedSearchContactClickListener(this);

    /**
     * Attached only by bindWithInfoClick, which getView does not call.
     */
    public View.OnClickListener personalInfoClickListener = new MixedSearchPersonalInfoClickListener(this);

    /**
     * Attached only to message-record rows by bindMessageRecord.
     */
    public View.OnClickListener moreResultClickListener = new MixedSearchMessageRecordClickListener(this);

    public MixedSearchInnerAdapter(Context context, List<MixedSearchResult> results,
                                   SearchArea area, String searchText) {
        this.context = context;
        this.results = results;
        this.area = area;
        this.searchText = searchText;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void bindMessageRecord(View res, MixedSearchResult result) {
        bindItemView(res, result);
        res.setOnClickListener(moreResultClickListener);
    }

    public void bindContact(View res, MixedSearchResult result) {
        bindItemView(res, result);
        res.setOnClickListener(contactClickListener);
    }

    public void bindGroup(View res, MixedSearchResult result) {
        bindItemView(res, result);
        res.setOnClickListener(contactClickListener);
    }

    public void bindPublicAccount(View res, MixedSearchResult result) {
        bindItemView(res, result);
        res.setOnClickListener(contactClickListener);
    }

    @SuppressWarnings("unused")
    public void bindWithInfoClick(View res, MixedSearchResult result) {
        bindItemView(res, result);
        res.setOnClickListener(personalInfoClickListener);
    }

    /**
     * Returns silently if either argument is null. res must come from getView, because the three
     * child views are read from keyed tags set there. Non-message areas use detail as the username
     * and extra as optional text; message records use name as the conversation address and extra
     * as a match count.
     */
    public void bindItemView(View res, MixedSearchResult result) {
        if(res == null || result == null) {
            return;
        }

        TextView mainTextView;
        TextView secondaryTextView;
        ImageView imageView;

        mainTextView = (TextView) res.getTag(R.id.subject);
        secondaryTextView = (TextView) res.getTag(R.id.desc);
        imageView = (ImageView) res.getTag(R.id.image);
        if(area != SearchArea.MESSAGE_RECORD) {
            ContactsAsyncHelper.loadContactPhoto(context, result.detail, imageView, result.avatarUrl);

            // A false result means bindContactName set no name, so the result's own name is shown
            // instead.
            if(!ContactUtils.bindContactName(context, mainTextView, result.detail)) {
                mainTextView.setText(result.name);
            }
            // Group and public-account rows show one line only; contacts get a second line.
            if(area == SearchArea.GROUP || area == SearchArea.PUBLIC_ACCOUNT) {
                secondaryTextView.setVisibility(View.GONE);
            } else {
                secondaryTextView.setVisibility(View.VISIBLE);
                // For example detail "u1001" with extra "home" shows "u1001 home"; an empty extra
                // shows detail alone.
                if(TextUtils.isEmpty(result.extra)) {
                    secondaryTextView.setText(result.detail);
                } else {
                    secondaryTextView.setText(result.detail + " " + result.extra);
                }
            }
        } else {
            // A null lookup falls back to the raw name, and the photo is then loaded from the same
            // possibly null info.
            CallerInfo info = CallerInfo.getCallerInfoFromSipUri(context,
                    result.name, 0L, true, true);
            if(info == null) {
                mainTextView.setText(result.name);
            } else {
                mainTextView.setText(info.name);
            }
            ContactsAsyncHelper.loadCallerPhoto(context, imageView, info, new Object[0]);
            // extra must hold a decimal count here; an empty or non-numeric value makes parseInt
            // throw NumberFormatException.
            int count = Integer.parseInt(result.extra);
            secondaryTextView.setVisibility(View.VISIBLE);
            // With one match the message text itself is shown; a count of 3, for example, shows
            // the formatted count string instead.
            if(count <= 1) {
                TxtContectUtils.getInstance().setContent(secondaryTextView, result.detail);
            } else {
                secondaryTextView.setText(String.format(
                        context.getString(R.string.mixed_search_number_message_record), count));
            }
        }

        // Highlighting runs after the texts are set, so it marks the final text: group and
        // public-account rows highlight the name, contacts both lines, message records only the
        // second line.
        if(searchText != null) {
            if(area == SearchArea.GROUP || area == SearchArea.PUBLIC_ACCOUNT) {
                ContactsHighLight.highlightMatch(searchText, mainTextView);
            } else if(area == SearchArea.CONTACTS) {
                ContactsHighLight.highlightMatch(searchText, mainTextView);
                ContactsHighLight.highlightMatch(searchText, secondaryTextView);
            }  else if(area == SearchArea.MESSAGE_RECORD) {
                ContactsHighLight.highlightMatch(searchText, secondaryTextView);
            }
        }
    }

    @Override
    public int getCount() {
        if(results == null) {
            return 0;
        }
        int count = results.size();
        // For example 12 results with a maxCount of 3 give 3 rows; a null list gives 0.
        if(count > area.maxCount) {
            return area.maxCount;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Positions stay below getCount, which never exceeds the list size, so get is only called
        // in range.
        return results == null ? null : results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View res = convertView;
        if(res == null) {
            // A new row caches its child views under their own ids, so bindItemView can fetch them
            // from the tags each time the row is reused.
            res = inflater.inflate(R.layout.mixed_search_inner_item, null);
            res.setTag(R.id.image, res.findViewById(R.id.image));
            res.setTag(R.id.subject, res.findViewById(R.id.subject));
            res.setTag(R.id.desc, res.findViewById(R.id.desc));
        }

        MixedSearchResult result = (MixedSearchResult) getItem(position);
        if(result != null) {
            // The plain tag carries the result to the click listeners and is set before binding so
            // it is in place by the time a click can arrive.
            res.setTag(result);
            switch (area) {
                case CONTACTS:
                    bindContact(res, result);
                    break;
                case GROUP:
                    bindGroup(res, result);
                    break;
                case PUBLIC_ACCOUNT:
                    bindPublicAccount(res, result);
                    break;
                case MESSAGE_RECORD:
                    bindMessageRecord(res, result);
                    break;
                default:
                    break;
            }
        }
        return res;
    }
}
