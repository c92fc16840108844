/*
 * Binds contacts matched from the phone to rows with a name, a description, an avatar and an
 * action button. bindView fills each part only when the row holds that view in its tag for the
 * matching id. bindActionView then sets the button's label and enabled state from whether the user
 * is already a friend. When a button listener is set, the button carries its contact as its tag,
 * so the shared click listener knows which contact was tapped.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.remote.users.UsersExistsBatch;

import java.util.List;

public class AddLocalContactsAdapter extends
        SearchResultWithIconActionAdapter<UsersExistsBatch.MatchedContact> {

    public AddLocalContactsAdapter(Context context, List<UsersExistsBatch.MatchedContact> list) {
        super(context, list);
    }

    @Override
    public void bindActionView(Context ctx, TextView actionView, UsersExistsBatch.MatchedContact t) {
        // The superclass binding runs first, then the text and enabled state are overridden from
        // the friend check.
        super.bindActionView(ctx, actionView, t);
        // A contact already in the user's friends shows a disabled status label, so it cannot be
        // added twice.
        boolean isFriend = EduContacts.isMyFriend(ctx, t.getUsername());
        if(isFriend) {
            actionView.setText(R.string.user_status_is_friend);
            actionView.setEnabled(false);
        } else {
            actionView.setText(R.string.user_action_add_friend);
            actionView.setEnabled(true);
        }
    }

    @Override
    public void bindView(View view, UsersExistsBatch.MatchedContact t) {
        view.setTag(t);
        TextView nameView = (TextView) view.getTag(R.id.name);
        if(null != nameView) {
            nameView.setText(t.getDisplayName(context));
        }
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
        Object avatar = view.getTag(R.id.avatar);
        if(null != avatar) {
            ImageView avatarView = (ImageView) avatar;
            String iconUrl = t.getIconUrl();
            // A null icon URL is passed on as a null Uri instead of reaching Uri.parse.
            Uri uri = null != iconUrl ? Uri.parse(iconUrl) : null;
            ContactsAsyncHelper.loadContactAvatar(context, t.getUsername(),
                    t.getDisplayName(context),
                    avatarView, uri);

        }
        Object action = view.getTag(R.id.action);
        if(null != action) {
            Button actionView = (Button) action;
            // This label is replaced by the friend-status text that bindActionView sets right
            // after.
            actionView.setText(t.getActionLabel(context));
            bindActionView(context, actionView, t);
            // Without a button listener, the button is bound but gets no click handler. With one,
            // the contact is stored on the button so the handler can find it.
            if(null != buttonClickListener) {
                actionView.setTag(t);
                actionView.setOnClickListener(clickListener);
            }
        }
    }
}
