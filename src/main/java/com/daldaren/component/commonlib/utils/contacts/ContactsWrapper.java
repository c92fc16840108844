/*
 * Defines the shared contacts API together with avatar-drawing helpers. getInstance lazily builds
 * one process-wide implementation: ContactsUtils18 on level 18 and above, ContactsUtils14
 * otherwise. The abstract methods cover contact queries, caller lookup and intents. The bitmap
 * helpers draw a source through an opaque rounded mask into a new ARGB_8888 bitmap and then pass
 * the source to HttpMessageUtils.recycleBitmap. createDefaultAvatar builds a placeholder from
 * getInitials, and getAvatar loads a remote image and masks it with makeCircleBitmap.
 */
package com.daldaren.component.commonlib.utils.contacts;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.utils.Compatibility;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ContactsWrapper {

    public static final String KEY_WRAPPED_TYPE = "wrapped_type";
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SECONDARY = 1;
    public static final int TYPE_TERTIARY = 2;

    public static final String KEY_TITLE = "title";

    public static final int DEFAULT_LIMIT = 15;

    /**
     * Each flag is a separate bit, so flags can be combined with OR; FLAG_FIRST | FLAG_THIRD is
     * 0x05.
     */
    public static final int FLAG_FIRST = 0x01;
    public static final int FLAG_SECOND = 0x02;
    public static final int FLAG_THIRD = 0x04;

    public static int defaultAvatarSize = 7;

    /**
     * Set on the first getInstance call and returned unchanged by every later call.
     */
    public static ContactsWrapper instance;

    /**
     * Returns null for a null input or when allocating the output fails. The source is passed to
     * HttpMessageUtils.recycleBitmap in every outcome, so callers should not rely on it
     * afterwards.
     */
    public static Bitmap roundCornerBitmap(Bitmap bitmap, int corner) {
        if (bitmap == null) {
            return null;
        }
        Bitmap roundImage = null;
        try {
            roundImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundImage);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            float roundPx = corner;
            paint.setAntiAlias(true);
            // The canvas starts fully transparent, so pixels outside the rounded rectangle stay
            // clear.
            canvas.drawARGB(0, 0, 0, 0);

            paint.setColor(0xff424242);

            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps source pixels only where the opaque rounded rectangle was drawn, so the
            // grey mask color itself never shows.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        } catch (OutOfMemoryError e) {
            Log.logException("", "", e);
        } catch (Exception e) {
            Log.logException("", "", e);
        } finally {
            HttpMessageUtils.recycleBitmap(bitmap);
        }

        return roundImage;
    }

    public static ContactsWrapper getInstance() {
        if (instance == null) {
            if (Compatibility.isCompatible(18)) {
                instance = new ContactsUtils18();
            } else {
                instance = new ContactsUtils14();
            }
        }
        return instance;
    }

    /**
     * Returns null when getInitials yields nothing, for example for "123" or a lone Latin letter.
     * Otherwise it draws onto a 96x96 canvas in order: the empty-avatar image, then the initials
     * in grey, then the border image on top.
     */
    public static Bitmap createDefaultAvatar(Context context, String name) {
        String defaultAvatarText = ContactsWrapper.getInitials(name);

        if (TextUtils.isEmpty(defaultAvatarText)) {
            return null;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(45);
        int width = 96, height = 96;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(Color.parseColor("#8f8f8f"));
        Rect rect = new Rect(0, 0, width, height);
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_empty_avatar);
        Bitmap emptyAvatar = Bitmap.createScaledBitmap(bmp, width, height, true);
        canvas.drawBitmap(emptyAvatar, rect, rect, paint);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Shifts the baseline so the text box is centred on y=48, while subtracting half the
        // measured width centres it on x=48. With top -40 and bottom 10 the offset is 25 - 10 =
        // 15, giving a baseline of 63, so the glyphs span 23 to 73.
        float offset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(defaultAvatarText, 48 - paint.measureText(defaultAvatarText) / 2, 48 + offset, paint);

        Bitmap avatarBorder = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_avatar_border), width, height, true);
        canvas.drawBitmap(avatarBorder, rect, rect, paint);
        avatarBorder.recycle();
        emptyAvatar.recycle();
        return bitmap;
    }

    public abstract int getContactTypeLabel(int type);

    /**
     * A failed load gives null, and makeCircleBitmap returns null for a null source.
     */
    public Bitmap getAvatar(Context context, String url) {
        Bitmap avatar = HttpMessageUtils.loadBitmapScaled(url, 40000);
        return makeCircleBitmap(context, avatar);
    }

    /**
     * True if any character falls in U+4E00 to U+9FA5; the pattern is compiled again on every
     * call.
     */
    public static boolean containsChinese(String s) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(s);
        return m.find();
    }

    /**
     * Crops to a square whose side is the smaller dimension. Because the same rect is used for
     * source and destination, the square comes from the top-left: a 120x80 source gives an 80x80
     * image of its left 80 columns. Like roundCornerBitmap, it returns null on failure and passes
     * the source to recycleBitmap.
     */
    public static Bitmap makeCircleBitmap(Context context, Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth(), height = source.getHeight();
        if (width > height) {
            width = height;
        }
        Bitmap circleImage = null;

        try {
            circleImage = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circleImage);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, width, width);
            RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);

            paint.setColor(0xff424242);
            // A corner radius of half the side turns the rounded rectangle into a circle;
            // otherwise the corners get a fixed 8-pixel radius.
            if (IMPluginManager.getManager(context).isCircleAvatar()) {
                canvas.drawRoundRect(rectF, rectF.width() / 2, rectF.height() / 2, paint);
            } else {
                canvas.drawRoundRect(rectF, 8, 8, paint);
            }

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, rect, rect, paint);

        } catch (OutOfMemoryError e) {
            Log.logException("", "", e);
        } catch (Exception e) {
            Log.logException("", "", e);
        } finally {
            HttpMessageUtils.recycleBitmap(source);
        }
        return circleImage;
    }

    /**
     * Returns the first character alone when it is in the containsChinese range. When the first
     * two characters are both ASCII letters it returns them uppercased, so "john" gives "JO".
     * Anything else gives an empty string, such as "j smith", whose second character is a space.
     */
    public static String getInitials(String name) {
        String result = "";
        if (TextUtils.isEmpty(name))
            return result;
        String first = name.substring(0, 1);

        if (name.length() == 1) {
            if (containsChinese(first)) {
                return first;
            }
        } else {
            String second = name.substring(1, 2);
            if (containsChinese(first)) {
                return first;
            } else if (first.matches("[a-zA-Z]") && second.matches("[a-zA-Z]")) {
                result = first.toUpperCase() + second.toUpperCase();
            }
        }
        return result;
    }

    public abstract Cursor searchContact(Context context, CharSequence filter);

    public abstract Cursor searchContacts(Context context, CharSequence filter, String[] projection);

    public abstract Bitmap loadPhotoBitmap(Context context, Uri uri, boolean loadHighRes, Integer roundedSize);

    public abstract CallerInfo getMyProfileInfo(Context context);

    public abstract CallerInfo getCallerInfo(Context context, String number);

    public abstract ContactInfo parseContactInfo(Context context, Cursor cursor);

    public abstract String getSortKeyColumn();

    public abstract int getContactIndexableColumnIndex(Cursor cursor);

    public abstract Intent getAddContactIntent(String number, String name);

    public abstract List<Phone> getPhones(Context context, long contactId, int rawContactId);

    public abstract List<String> getPhoneNumbers(Context context, Long contactId);

    public abstract boolean updatePhoneNumber(Context context, long id, String number);

    public abstract Cursor queryAllContacts(Context context);

    public abstract CallerInfo getCallerInfoByName(Context context, String name);

    /**
     * Accepts only digits, spaces, - ( ) . + * # and ASCII letters, so keypad words such as
     * "1-800-FLOWERS" pass while "a@b" fails. An empty sequence returns true, and a null one
     * throws NullPointerException.
     */
    public boolean isPhoneNumber(CharSequence number) {
        final int len = number.length();
        for (int i = 0; i < len; i++) {
            char c = number.charAt(i);
            // allow digits, whitespace, '-', '(', ')', '.', '+', '*', '#'
            // and ASCII letters
            if ((c < '0' || c > '9') && c != ' ' && c != '-' && c != '('
                    && c != ')' && c != '.' && c != '+' && c != '#' && c != '*'
                    && !(c >= 'A' && c <= 'Z') && !(c >= 'a' && c <= 'z')) {
                return false;
            }
        }
        return true;
    }

    public abstract Intent getContactIntent(Long contactId);

    public abstract boolean isValidContact(Context context, Cursor contact);

    public abstract CharSequence getDisplayName(Context context, Cursor contact);

    public abstract List<String> getNumbersByName(Context context, String name);

    public abstract Cursor queryContactsByName(Context context, String name);

    /**
     * Return type of parseContactInfo. As a non-static inner class it needs an enclosing
     * ContactsWrapper to be created. callerInfo starts as a new CallerInfo, while contactId starts
     * null.
     */
    public class ContactInfo {
        public int type;

        public Object data;

        public String label;

        public String displayName;

        public Long contactId = null;

        public CallerInfo callerInfo = new CallerInfo();

        public boolean flag = false;
    }

    public interface OnPhoneNumberSelected {

        void onPhoneNumberSelected(String phoneNumber);
    }

    /**
     * Non-static inner class, so creating one needs a ContactsWrapper instance such as the one
     * from getInstance().
     */
    public class Phone {

        public Phone(String number, String label) {
            this.number = number;
            this.label = label;
        }

        /**
         * PhoneNumberUtils.stripSeparators drops formatting characters, so "(555) 123-4567"
         * becomes "5551234567".
         */
        public String getStrippedNumber() {
            return PhoneNumberUtils.stripSeparators(number);
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String number;
        public String label;
    }
}
