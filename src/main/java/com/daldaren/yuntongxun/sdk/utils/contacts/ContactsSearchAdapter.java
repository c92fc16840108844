/*
 * Feeds contact search results to a list and indexes them by letter. setSelectedText stores the
 * lowercased filter for highlighting and triggers the adapter's filter. runQueryOnBackgroundThread
 * then queries contacts on a worker thread, records whether a filter is active and points the
 * AlphabetIndexer at the new cursor. bindView fills each row from that cursor and shows the
 * checkbox state from ContactTools. While no filter is active, it also shows a letter header on
 * the first row of each section, and it highlights the filter text in the name and number.
 * QuickAlphabeticBar uses this adapter as its SectionIndexer once setAlphaIndexer is called.
 */
package com.daldaren.yuntongxun.sdk.utils.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.utils.ContactTools;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.contacts.ContactsWrapper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.QuickAlphabeticBar;

public class ContactsSearchAdapter extends CursorAdapter implements SectionIndexer {
    public static final String TAG = "ContactsSearchAdapter";

    public long selectedId = -1;

    public QuickAlphabeticBar alphaBar;

    /**
     * Null until the first query; it is created once and then re-pointed at each new cursor.
     */
    public AlphabetIndexer alphabetIndexer;
    //搜索的关键字
    public String filterText = "";

    public ContactTools contactTools;

    /**
     * True while the last query had a non-empty constraint; it is written on the filter thread and
     * read in bindView to hide letter headers.
     */
    public boolean filtering;

    public final Context context;

    public boolean showCheckBoxes = false;

    public ContactsSearchAdapter(Context context) {
        this(context, false);
    }

    public ContactsSearchAdapter(Context context, boolean showCheckBoxes) {
        // Starts with no cursor and no auto-requery, so rows appear only once a cursor is
        // supplied, for example by a filter run.
        super(context, null, false);
        this.context = context;
        this.showCheckBoxes = showCheckBoxes;
    }

    public final void setSelectedId(long id) {
        selectedId = id;
    }

    @Override
    public final void bindView(View itemView, Context context,
                               Cursor cursor) {
        bindContactItem(itemView, context, cursor);
        String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        CheckBox ckBox = (CheckBox) itemView.findViewById(R.id.contact_ckbox);
        // The plain tag becomes the checkbox, replacing the stripped number that bindContactItem
        // just stored there; the raw number stays readable under the R.id.number key.
        itemView.setTag(ckBox);
        itemView.setTag(R.id.number, phoneNumber);
        ckBox.setVisibility(showCheckBoxes ? View.VISIBLE : View.GONE);
        // Checked state is looked up by cursor position, so it follows the row order of the
        // current cursor.
        if (contactTools != null)
            ckBox.setChecked(contactTools.checkedItems.get(cursor.getPosition()));
        RelativeLayout alpha_layout = (RelativeLayout) itemView.findViewById(R.id.alpha_layout);
        TextView alpha = (TextView) itemView.findViewById(R.id.alpha);
        if (this.filtering) {
            alpha_layout.setVisibility(View.GONE);
        } else {
            if (alphabetIndexer != null) {
                if (alphaBar != null) {
                    String key = alphaBar.getSectionLetter(cursor.getString(
                            ContactsWrapper.getInstance().getContactIndexableColumnIndex(cursor)));
                    // A header shows only on the row where its section begins. With rows Adam,
                    // Alice and Bob, section A begins at 0 and section B at 2, so rows 0 and 2
                    // show "A" and "B" and row 1 hides its header.
                    int section = getSectionForPosition(cursor.getPosition());
                    if (cursor.getPosition() == getPositionForSection(section)) {
                        alpha_layout.setVisibility(View.VISIBLE);
                        alpha.setText(key);
                    } else {
                        alpha_layout.setVisibility(View.GONE);
                    }
                }
            }
        }
        //设置首字母下面的所选字变色
        ContactsHighLight.highlightMatch(filterText, (TextView) itemView.findViewById(R.id.name));
        //设置号码下面的所选字变色
        ContactsHighLight.highlightMatch(filterText, (TextView) itemView.findViewById(R.id.number));
    }

    @Override
    public final CharSequence convertToString(Cursor cursor) {
        return PhoneNumberUtils.stripSeparators(ContactsWrapper.getInstance().getDisplayName(context, cursor).toString());
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Falls back to position 0 when no indexer exists yet or the indexer throws; the exception
        // is logged rather than passed on.
        int item = 0;
        if (alphabetIndexer != null) {
            try {
                item = alphabetIndexer.getPositionForSection(sectionIndex);
            } catch (Exception e) {
                Log.logException(TAG, "", e);
            }
        }
        return item;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Uses the same fallback; section 0 is "#" in this indexer's alphabet.
        int item = 0;
        if (alphabetIndexer != null) {
            try {
                item = alphabetIndexer.getSectionForPosition(position);
            } catch (Exception e) {
                Log.logException(TAG, "", e);
            }
        }
        return item;
    }

    @Override
    public Object[] getSections() {
        // Null until the first query creates the indexer.
        return alphabetIndexer != null ? alphabetIndexer.getSections() : null;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.search_contact_list_item, parent, false);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Runs on the filter's worker thread. A null or empty constraint counts as no filtering,
        // so letter headers return.
        this.filtering = !TextUtils.isEmpty(constraint);
        Cursor cursor = ContactsWrapper.getInstance().searchContacts(context, constraint, null);
        CallerInfo.queryLocalContact(context, cursor);
        // Built with "#" followed by A to Z, so section 0 is "#" and sections 1 to 26 are the
        // letters; later queries reuse the indexer through setCursor.
        if (alphabetIndexer == null) {
            alphabetIndexer = new AlphabetIndexer(cursor,
                    ContactsWrapper.getInstance().getContactIndexableColumnIndex(cursor), "#ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        } else {
            alphabetIndexer.setCursor(cursor);
        }
        return cursor;
    }

    /**
     * 设置A-Z索引条
     */
    public void setAlphaIndexer() {
        // Needs setQuickAlphabeticBar to be called first; with no bar set, this does nothing.
        if (alphaBar != null) {
            alphaBar.setIndexer(this);
        }
    }

    public void setContactTools(ContactTools contactTools) {
        this.contactTools = contactTools;
    }

    public void setQuickAlphabeticBar(QuickAlphabeticBar alphaBar) {
        this.alphaBar = alphaBar;
    }

    public final void setSelectedText(String text) {
        // filterText is stored lowercase to match the lowercased row text in highlightMatch, while
        // the filter receives the text unchanged; null or empty means no highlight.
        if (!TextUtils.isEmpty(text))
            filterText = text.toLowerCase();
        else
            filterText = "";
        getFilter().filter(text);
    }

    public void bindContactItem(View view, Context context, Cursor cursor) {
        // Reads the number, name, contact id and MIME type from the current row; the number is
        // stripped of separators before it is shown and tagged.
        String number = PhoneNumberUtils.stripSeparators(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        Long l = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
        final Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, l);
        String mimeType = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
        // The type text is the user provided label (eg Home), or a localized
        // string from the underlying type value (eg Mobile), or the empty
        // string.

        CharSequence typeString = "";

        // For phone rows the label comes from the phone type and custom label, and for IM rows
        // from the protocol and custom protocol. Any other MIME type, or a missing column, leaves
        // the label empty so it is hidden.
        if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equalsIgnoreCase(mimeType)) {
            int typeColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
            int labelColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);
            if (labelColumn != -1 && typeColumn != -1) {
                String label = cursor.getString(labelColumn);
                int type = cursor.getInt(typeColumn);
                typeString = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), type, label);
            }
        } else if (ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE.equalsIgnoreCase(mimeType)) {
            int typeColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL);
            int labelColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL);
            if (typeColumn != -1 && labelColumn != -1) {
                String label = cursor.getString(labelColumn);
                int type = cursor.getInt(typeColumn);
                typeString = ContactsContract.CommonDataKinds.Im.getProtocolLabel(context.getResources(), type, label);
            }
        }

        TextView nameView = (TextView) view.findViewById(R.id.name);
        TextView labelView = (TextView) view.findViewById(R.id.label);
        TextView numberView = (TextView) view.findViewById(R.id.number);
        ImageView photo = (ImageView) view.findViewById(R.id.contact_photo);
        view.setTag(number);

        nameView.setText(name);
        numberView.setText(number);
        // A label made of a single non-breaking space counts as no label
        if (TextUtils.isEmpty(typeString) || (typeString.length() == 1 && typeString.charAt(0) == '\u00a0')) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setText(typeString);
            labelView.setVisibility(View.VISIBLE);
        }
        // The photo is filled by ContactsAsyncHelper, keyed by the number, the name and the
        // contact URI built from the row's contact id.
        ContactsAsyncHelper.updateContactPhoto(context, PhoneNumberUtils.stripSeparators(number), name, photo, uri);
    }

}
