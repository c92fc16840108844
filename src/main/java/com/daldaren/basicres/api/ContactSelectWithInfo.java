/*
 * Carries the settings for a contact picker as plain public fields, and flattens them into an
 * Android Parcel and back so they can travel in an Intent. The caller sets the fields,
 * writeToParcel writes them in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Adding a field means adding it at the same position in both
 * places.
 */
package com.daldaren.basicres.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContactSelectWithInfo implements Parcelable {
    /**
     * Defaults show the name and avatar, list contacts, and select one item; phone, self and
     * groups stay hidden until a caller turns them on.
     */
    public boolean showName = true;
    public boolean showPhone = false;
    public boolean showAvatar = true;
    public boolean allowMultiSelect = false;
    public boolean showSelf = false;
    public boolean showGroups = false;
    public boolean showContacts = true;

    public int maxCount;
    public int selectMode;

    public String title;
    public String hint;
    public String actionText;
    public List<String> selectedNumbers;
    public List<String> selectedNames;

    /**
     * Empty constructor so callers can fill the public fields directly; the Parcel constructor
     * below is for unmarshalling.
     */
    public ContactSelectWithInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean writer here, so each flag is stored as one byte, 1 for true and 0
        // for false.
        dest.writeByte((byte) (showName ? 1 : 0));
        dest.writeByte((byte) (showPhone ? 1 : 0));
        dest.writeByte((byte) (showAvatar ? 1 : 0));
        dest.writeByte((byte) (allowMultiSelect ? 1 : 0));
        dest.writeByte((byte) (showSelf ? 1 : 0));
        dest.writeByte((byte) (showGroups ? 1 : 0));
        dest.writeByte((byte) (showContacts ? 1 : 0));
        // Ints and strings come after the seven flag bytes; this order is the wire format the
        // Parcel constructor depends on.
        dest.writeInt(maxCount);
        dest.writeInt(selectMode);
        dest.writeString(title);
        dest.writeString(hint);
        dest.writeString(actionText);
        dest.writeStringList(selectedNumbers);
        dest.writeStringList(selectedNames);
    }

    public ContactSelectWithInfo(Parcel in) {
        // Reads fields in exactly the order writeToParcel wrote them; any nonzero byte counts as
        // true.
        this.showName = in.readByte() != 0;
        this.showPhone = in.readByte() != 0;
        this.showAvatar = in.readByte() != 0;
        this.allowMultiSelect = in.readByte() != 0;
        this.showSelf = in.readByte() != 0;
        this.showGroups = in.readByte() != 0;
        this.showContacts = in.readByte() != 0;
        this.maxCount = in.readInt();
        this.selectMode = in.readInt();
        this.title = in.readString();
        this.hint = in.readString();
        this.actionText = in.readString();
        // createStringArrayList pairs with writeStringList and returns a new ArrayList.
        this.selectedNumbers = in.createStringArrayList();
        this.selectedNames = in.createStringArrayList();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<ContactSelectWithInfo> CREATOR =
        new Creator<ContactSelectWithInfo>() {
            @Override
            public ContactSelectWithInfo createFromParcel(Parcel parcel) {
                return new ContactSelectWithInfo(parcel);
            }

            @Override
            public ContactSelectWithInfo[] newArray(int size) {
                return new ContactSelectWithInfo[size];
            }

        };
}
