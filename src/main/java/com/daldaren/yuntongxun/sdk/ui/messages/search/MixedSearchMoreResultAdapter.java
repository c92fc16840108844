/*
 * Binds rows of a search-result cursor into one item layout with an avatar, a title and a
 * description, and the SearchArea fixed at construction decides which columns are read. newView
 * inflates the layout and stores its three child views as tags keyed by their own ids, and
 * bindView reads them back from those tags. Contact-style areas read name, id, head url and group
 * tag from the cursor. Message-record areas resolve the sender through CallerInfo. After the views
 * are filled, the keyword is highlighted in the title, the description or both, depending on the
 * area.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaren.component.commonlib.manager.ContactUtils;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.TxtContectUtils;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.contacts.ContactsHighLight;

public class MixedSearchMoreResultAdapter extends CursorAdapter {
    public final String keyword;
    public final String secondaryKeyword;
    public final SearchArea searchArea;
    public final Context context;
    public final LayoutInflater inflater;

    public MixedSearchMoreResultAdapter(Context context, SearchArea searchArea,
                                        String keyword, String secondaryKeyword) {
        // Starts with no cursor, so the adapter shows zero rows until a cursor is supplied; the
        // third argument is CursorAdapter's auto-requery flag.
        super(context, null, true);
        this.keyword = keyword;
        this.secondaryKeyword = secondaryKeyword;
        this.searchArea = searchArea;
        this.context = context;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView subjectView = (TextView) view.getTag(R.id.subject);
        TextView descView = (TextView) view.getTag(R.id.desc);
        ImageView imageView = (ImageView) view.getTag(R.id.image);

        // Every area except MESSAGE_RECORD takes this contact-style branch, including
        // SINGLE_MESSAGE_RECORD, which reads the contact columns here.
        if (searchArea != SearchArea.MESSAGE_RECORD) {
            String contactName = MixedSearchResult.getColumnString(cursor, "cnName");
            String id = MixedSearchResult.getColumnString(cursor, "id");
            String mHeadUrl = MixedSearchResult.getColumnString(cursor, "headUrl");
            String groupTag = MixedSearchResult.getColumnString(cursor, "group_tag");

            ContactsAsyncHelper.loadAvatar(context, id, imageView, mHeadUrl);

            // When bindContactName returns false, the cursor's own cnName is used as the title
            // instead.
            if (!ContactUtils.bindContactName(context, subjectView, id)) {
                subjectView.setText(contactName);
            }

            if (searchArea != SearchArea.GROUP) {
                // Joins the id and group tag with a space; a null group tag becomes the text
                // "null" through string concatenation.
                descView.setText(id + " " + groupTag);
            } else {
                descView.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(secondaryKeyword)) {
            String target = MixedSearchResult.getColumnString(cursor, "username");
            String message = MixedSearchResult.getColumnString(cursor, "body");
            CallerInfo info = CallerInfo.getCallerInfoFromSipUri(context, target, 0, true, true);
            if (info != null) {
                subjectView.setText(info.name);
            } else {
                // The title is cleared rather than left alone, so a recycled row never keeps a
                // previous sender's name.
                subjectView.setText(null);
            }

            // info is passed even when it is null, leaving the null case to loadCallerAvatar.
            ContactsAsyncHelper.loadCallerAvatar(context, imageView, info);
            TxtContectUtils.getInstance().displayText(descView, message);
        } else {

            String target = MixedSearchResult.getColumnString(cursor, "username");
            String message = MixedSearchResult.getColumnString(cursor, "body");
            String atCount = MixedSearchResult.getColumnString(cursor, "message_count");

            CallerInfo info = CallerInfo.getCallerInfoFromSipUri(context, target, 0, true, true);
            if (info != null) {
                subjectView.setText(info.name);
            } else {
                subjectView.setText(null);
            }

            ContactsAsyncHelper.loadCallerAvatar(context, imageView, info);

            // message_count must be numeric; a null or non-numeric value makes parseInt throw
            // NumberFormatException. For example, a count of 1 shows the body, while 3 shows the
            // formatted record-count string with 3.
            int count = Integer.parseInt(atCount);
            if (count <= 1) {
                TxtContectUtils.getInstance().displayText(descView, message);
            } else {
                descView.setText(
                        String.format(
                                context.getString(R.string.mixed_search_number_message_record),
                                count));
            }

        }

        // GROUP and PUBLIC_ACCOUNT highlight only the title, CONTACTS highlights title and
        // description, and MESSAGE_RECORD highlights only the description. SINGLE_MESSAGE_RECORD
        // gets no highlight.
        if (keyword != null) {
            if (searchArea == SearchArea.GROUP
                    || searchArea == SearchArea.PUBLIC_ACCOUNT) {
                ContactsHighLight.highlightMatch(keyword, subjectView);
            } else if (searchArea == SearchArea.CONTACTS) {
                ContactsHighLight.highlightMatch(keyword, subjectView);
                ContactsHighLight.highlightMatch(keyword, descView);
            } else if (searchArea == SearchArea.MESSAGE_RECORD) {
                ContactsHighLight.highlightMatch(keyword, descView);
            }
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with a null root means the item's root layout params are not applied from a
        // parent.
        View view = inflater.inflate(R.layout.mixed_search_inner_item, null);
        // Caching the children as tags under their own ids lets bindView reach them without a
        // findViewById call on each bind.
        view.setTag(R.id.image, view.findViewById(R.id.image));
        view.setTag(R.id.subject, view.findViewById(R.id.subject));
        view.setTag(R.id.desc, view.findViewById(R.id.desc));

        return view;
    }

}
