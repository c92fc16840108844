/*
 * Binds rows of a contacts cursor into list items, switching between a plain contact layout and a
 * search layout depending on whether the cursor carries both the "decs" and "group_tag" columns.
 * The host hands in the panel, the account and the alphabet bar through the callback methods.
 * setSelectedText then either filters this adapter with an empty query, or installs a separate
 * search adapter on the remote list and swaps which list is visible. Filtering runs
 * runQueryOnBackgroundThread, which queries remote contacts and keeps an AlphabetIndexer pointed
 * at the newest cursor. Clicks on the search list pass through RemoteItemClickListener, the
 * single-click aspect and RemoteItemClickClosure before reaching remoteCallback.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.manager.ContactUtils;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.edu.EduContactsAndGroupAdapter;
import com.daldaren.yuntongxun.sdk.utils.QuickAlphabeticBar;
import com.daldaren.yuntongxun.sdk.utils.contacts.ContactsHighLight;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ContactsAdapter extends CursorAdapter implements com.daldaren.yuntongxun.sdk.ui.contacts.Callback {
    public static final String TAG = "ContactsAdapter";

    /**
     * Read in bindView to show or hide each row's checkbox, so changing it only takes effect for
     * rows bound afterwards.
     */
    public boolean checkable;

    public SipProfile account;

    /**
     * Set by onViewSelected; setSelectedText returns without doing anything while this is null or
     * not visible.
     */
    public View panel;

    public QuickAlphabeticBar alphaBar;

    /**
     * Trimmed query from setSelectedText, matched against every bound row's name and number;
     * starts empty.
     */
    public String highlightText="";
    public EduContactsAndGroupAdapter searchAdapter;
    /**
     * Created on the first background query and re-pointed at each later result cursor.
     */
    public AlphabetIndexer alphaIndexer;

    public RemoteContactsCallback remoteCallback;

    public ContactsAdapter(Cursor cursor, Context context, RemoteContactsCallback remoteCallback) {
        // autoRequery is false, so new data reaches this adapter only through changeCursor or
        // filtering, not through content change notifications.
        super(context, cursor, false);
        mContext = context;
        this.remoteCallback = remoteCallback;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // These columns are read without checking, so every cursor bound here must provide them;
        // only "decs" and "group_tag" are probed for below.
        String name = cursor.getString(cursor.getColumnIndex("cnName"));
        String accountName = cursor.getString(cursor.getColumnIndex("id"));
        String headUrl = cursor.getString(cursor.getColumnIndex("headUrl"));
        long lastUpdatedTime = cursor.getLong(cursor
                .getColumnIndex("updateTime"));
        int accountType = cursor.getInt(cursor.getColumnIndex("type"));
        int group_type = cursor.getInt(cursor.getColumnIndex("group_type"));

        String depts_gson = cursor.getString(cursor.getColumnIndex("depts_gson"));

        TextView contactName = (TextView) view.findViewById(R.id.name);
        TextView number = (TextView) view.findViewById(R.id.number);
        TextView department = (TextView) view.findViewById(R.id.department);
        LinearLayout numberLabel = (LinearLayout) view
                .findViewById(R.id.number_label);
        ImageView imageView = (ImageView) view.findViewById(R.id.contact_photo);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.contact_ckbox);
        int labelId = R.drawable.ic_contact_picture_holo_dark;

        RelativeLayout alphaLayout = (RelativeLayout) view
                .findViewById(R.id.alpha_layout);
        TextView alpha = (TextView) view.findViewById(R.id.alpha);

        TextView tvSep = (TextView) view.findViewById(R.id.setting_separator);
        ImageView mMoreBtn = (ImageView) view.findViewById(R.id.more);


        // getColumnIndex gives -1 for an absent column; the search layout is used only when both
        // indices are found.
        int decsGroupIndex = cursor.getColumnIndex("decs") ;
        int isSearchTable = cursor.getColumnIndex("group_tag");

        // The name ContactUtils resolves for the account wins; the cursor's cnName is used only
        // when it reports false.
        if (!ContactUtils.bindContactName(context , contactName, accountName)) {
            contactName.setText(name);
        }
        number.setText(accountName);


        if (!TextUtils.isEmpty(depts_gson)) {
            department.setVisibility(View.VISIBLE);
            department.setText(depts_gson);
        } else {
            // The text is cleared as well as hidden, so a recycled view never keeps another row's
            // department.
            department.setText("");
            department.setVisibility(View.GONE);
        }

        // The account id, type and group_type ride on the view under separate keys, so code
        // holding only the row view can recover them.
        view.setTag(accountName);
        view.setTag(R.id.number_label, accountType);
        view.setTag(R.id.name, group_type);
        checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);

        // Both views are looked up again by id; highlightText is whatever setSelectedText last
        // stored.
        ContactsHighLight.highlightMatch(highlightText, (TextView) view.findViewById(R.id.name));
        ContactsHighLight.highlightMatch(highlightText, (TextView) view.findViewById(R.id.number));


        // Cursor without the search columns: plain contact list entry
        if(decsGroupIndex < 0 || isSearchTable < 0 ){
            // Plain list: separator, more button and letter header are hidden and the number label
            // shown. Types 1 and 3 share the dotted placeholder, 2 uses the group picture, 4 the
            // mass picture, and any other type keeps the default contact picture.
            tvSep.setVisibility(View.GONE);
            mMoreBtn.setVisibility(View.GONE);
            alphaLayout.setVisibility(View.GONE);
            numberLabel.setVisibility(View.VISIBLE);
            // Group and mass entries get their own placeholder icons
            switch (accountType) {
                case 1:
                    labelId = R.drawable.avatar_dotline_add_bg_pressed;
                    break;
                case 2:
                    labelId = R.drawable.group;
                    break;
                case 3:
                    labelId = R.drawable.avatar_dotline_add_bg_pressed;
                    break;
                case 4:
                    labelId = R.drawable.mass;
                    break;
            }
        } else {
            // 根据搜索内容，自定义标题
            String decs = cursor.getString(decsGroupIndex);
            if(accountType == 1){
                labelId = R.drawable.add_group_mass_bg;
                numberLabel.setVisibility(View.GONE);

                alphaLayout.setVisibility(View.VISIBLE);
                alpha.setText(decs);
                mMoreBtn.setVisibility(View.VISIBLE);

                tvSep.setVisibility(View.VISIBLE);
                tvSep.setText(R.string.my_group);
            } else if (accountType == 2){
                labelId = R.drawable.group;
                numberLabel.setVisibility(View.GONE);

                alphaLayout.setVisibility(View.GONE);
                mMoreBtn.setVisibility(View.GONE);

                tvSep.setVisibility(View.GONE);
            } else if (accountType == 3){
                labelId = R.drawable.add_group_mass_bg;
                numberLabel.setVisibility(View.GONE);

                alphaLayout.setVisibility(View.VISIBLE);
                alpha.setText(decs);
                mMoreBtn.setVisibility(View.VISIBLE);

                tvSep.setVisibility(View.VISIBLE);
                tvSep.setText(R.string.my_mass);
            } else if (accountType == 4){
                labelId = R.drawable.mass;
                numberLabel.setVisibility(View.GONE);

                alphaLayout.setVisibility(View.GONE);
                mMoreBtn.setVisibility(View.GONE);

                tvSep.setVisibility(View.GONE);
            }
            else { // 非通讯录
                // A group_type of 1 hides the number label for this person row.
                if (group_type == 1) {
                    numberLabel.setVisibility(View.GONE);
                } else {
                    numberLabel.setVisibility(View.VISIBLE);
                }

                // 根据游标向前移动一位，确认是否需要显示字母表头
                String nextGroupTag = cursor.getString(isSearchTable);
                boolean firstPositionCursor = false;
                String preGroupTag = "";
                if (cursor.moveToPrevious()) {
                    preGroupTag = cursor.getString(cursor
                            .getColumnIndex("group_tag"));
                    cursor.moveToNext();
                } else {
                    // moveToPrevious fails only on the first row, which always gets a header.
                    firstPositionCursor = true;
                }


                // Null tags become "" so the equals test below cannot hit null. Example: previous
                // "A", current "A" hides the header; previous "A", current "B" shows "B"; an empty
                // current tag shows the no_group text.
                if(TextUtils.isEmpty(nextGroupTag)){
                    nextGroupTag = "";
                }

                if(TextUtils.isEmpty(preGroupTag)){
                    preGroupTag = "";
                }

                if (firstPositionCursor) {
                    alphaLayout.setVisibility(View.VISIBLE);
                    alpha.setText(TextUtils.isEmpty(nextGroupTag) ? mContext.getResources().getString(R.string.no_group) : nextGroupTag);
                } else if (preGroupTag.equals(nextGroupTag)) {
                    alphaLayout.setVisibility(View.GONE);
                } else {
                    alphaLayout.setVisibility(View.VISIBLE);
                    alpha.setText(TextUtils.isEmpty(nextGroupTag) ? mContext.getResources().getString(R.string.no_group) : nextGroupTag);
                }
            }
        }


        // labelId is the placeholder chosen above; the flag passed after the account is true
        // exactly when the search columns were found.
        ContactsAsyncHelper.loadContactPhoto(mContext, imageView, accountName, name, headUrl, account,
                (!(decsGroupIndex < 0 || isSearchTable < 0 )), false, lastUpdatedTime, labelId);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One item layout serves both modes; bindView toggles its parts. It is not attached here
        // because the list attaches it.
        View v = inflater.inflate(R.layout.search_contact_list_item, parent,
                false);

        return v;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Runs on the filter's worker thread. The constraint is wrapped in "%" wildcards, so "li"
        // becomes "%li%" and an empty query becomes "%%"; the other arguments are fixed.
        Cursor cursor = EduContacts.filterRemoteContacts(1, "3", 0, "%" + constraint.toString() + "%");

        if (alphaIndexer == null) {
            // Sections are "#" followed by A to Z, indexed over the sort_key column.
            alphaIndexer = new AlphabetIndexer(cursor, cursor.getColumnIndex("sort_key"),
                    "#ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        } else {
            alphaIndexer.setCursor(cursor);
        }

        return cursor;
    }

    @Override
    public void setSelectedText(String query) {
        if(null == query || null == panel){
            return;
        }

        if(panel.getVisibility() != View.VISIBLE){
            return ;
        }

        this.highlightText = query.trim();

        ViewGroup mRemoteContactsPanel = (ViewGroup) panel.findViewById(R.id.remote_contacts_panel);
        ViewGroup mContactRefreshListView = (ViewGroup) panel.findViewById(R.id.contacts_refresh_list);
        ViewGroup mRemoteRefreshListView = (ViewGroup) panel.findViewById(R.id.pull_refresh_list);

        // An empty query filters this adapter (matching "%%") and leaves the contact list shown. A
        // non-empty one creates the search adapter once and reuses it on later calls.
        if(TextUtils.isEmpty(highlightText)){
            getFilter().filter(highlightText);
        } else {
            if(searchAdapter == null){
                searchAdapter = new EduContactsAndGroupAdapterImpl(mContext, null, false);
                searchAdapter.setAccount(account);
                searchAdapter.setQuickAlphabeticBar(alphaBar);
                searchAdapter.setAlphaIndexer();
            }
            ((ListView)mRemoteRefreshListView).setAdapter(searchAdapter);
            ((ListView)mRemoteRefreshListView).setOnItemClickListener(new RemoteItemClickListener(this));
            searchAdapter.setSelectedText(highlightText);
            // Show the search result list instead of the contact list
            ViewGroup temp = mRemoteRefreshListView;
            mRemoteRefreshListView = mContactRefreshListView;
            mContactRefreshListView = temp;
        }

        mContactRefreshListView.setVisibility(View.VISIBLE);
        mRemoteRefreshListView.setVisibility(View.GONE);

    }


    @Override
    public void onProfileSelected(SipProfile account) {
        // Compared by reference: null or the same object is ignored, and a new account rebinds
        // every row so photos load with it.
        if (account != null && this.account != account) {
            this.account = account;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final String convertToString(Cursor cursor) {
        // Trimmed "id" value used as the text CursorAdapter reports for a row.
        return cursor.getString(cursor.getColumnIndex("id")).trim();
    }

    @Override
    public void onViewSelected(View panel) {
        this.panel = panel;
    }

    @Override
    public void onAlphabeticBarSelected(QuickAlphabeticBar alphaBar) {
        this.alphaBar = alphaBar;

    }

    /**
     * The class implements the package-level Callback named in full above, not this nested
     * interface.
     */
    public interface Callback {
        void onViewSelected(View panel);

        void onProfileSelected(SipProfile account);

        void onAlphabeticBarSelected(QuickAlphabeticBar alphaBar);

        void setSelectedText(String query);
    }

    /**
     * Forwards clicks on the search result list to the remote contacts callback,
     * routed through the single-click aspect.
     */
    public static class RemoteItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Built once in the static initializer and shared by every listener instance.
         */
        public static JoinPoint.StaticPart itemClickPart = null;
        public final ContactsAdapter adapter;

        static {
            initJoinPoint();
        }

        public RemoteItemClickListener(ContactsAdapter adapter) {
            this.adapter = adapter;
        }

        public static void initJoinPoint() {
            Factory factory = new Factory("ContactsAdapter.java", RemoteItemClickListener.class);
            // Describes the onItemClick execution and its parameters for the join points made on
            // each click.
            itemClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onItemClick", "com.daldaren.yuntongxun.sdk.ui.contacts.ContactsAdapter$1",
                            "android.widget.AdapterView:android.view.View:int:long", "adapterView:item:position:id", "", "void"),
                    365);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            try {
                // The state array order (listener, adapterView, view, position, id, join point)
                // must match the indices RemoteItemClickClosure reads.
                JoinPoint joinPoint = Factory.makeJP(itemClickPart, this, this,
                        new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(l)});
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                Object[] state = {this, adapterView, view, Conversions.intObject(position), Conversions.longObject(l), joinPoint};
                // The aspect decides whether the click proceeds; if it does, the closure calls
                // dispatchItemClick.
                aspect.aroundSingleClick(new RemoteItemClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                // Any Throwable from the aspect is rethrown unchanged without being declared.
                throw sneakyThrow(thrown);
            }
        }

        public static final void dispatchItemClick(RemoteItemClickListener listener, AdapterView<?> adapterView, View view, int position, long l, JoinPoint joinPoint) {
            // With no remoteCallback set, the click is dropped.
            if (listener.adapter.remoteCallback != null) {
                listener.adapter.remoteCallback.onItemClick(adapterView , view, position, l);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to the type parameter is erased, so checked exceptions pass through without
            // being wrapped.
            throw (T) thrown;
        }
    }
}
