package com.daldaren.component.commonlib.utils;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.daldaren.component.commonlib.api.LongTextMessage;

/**
 * Text content of messages: the short preview of a long text, the long-text message body sent
 * after its full text was uploaded, and the visible text of a message body.
 */
public class TxtContectUtils {

    /** Characters of a long text kept as its preview. */
    public static final int PREVIEW_LENGTH = 100;

    private static final String ELLIPSIS = "...";

    private static volatile TxtContectUtils instance;

    public static TxtContectUtils getInstance() {
        if (instance == null) {
            synchronized (TxtContectUtils.class) {
                if (instance == null) {
                    instance = new TxtContectUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The preview of text: its first PREVIEW_LENGTH characters, followed by "..." when cut.
     */
    public String formatText(String text) {
        if (text == null) {
            return null;
        }
        if (text.length() <= PREVIEW_LENGTH) {
            return text;
        }
        return text.substring(0, PREVIEW_LENGTH) + ELLIPSIS;
    }

    /**
     * The body sent for a long text once its full text is stored at url: a LongTextMessage with
     * the preview (msgNews) and the url, without the full text. text may be the plain text or a
     * LongTextMessage JSON that carries it.
     */
    public String buildMessage(String text, String url) {
        String plain = text;
        if (text != null && text.trim().startsWith("{")) {
            LongTextMessage stored = LongTextMessage.parseJsonString(text);
            if (stored != null && stored.text != null) {
                plain = stored.text;
            }
        }
        LongTextMessage message = new LongTextMessage(url);
        message.msgNews = formatText(plain);
        return JsonHelper.toJson(message);
    }

    /**
     * Shared text as plain text: markup removed and surrounding white space trimmed; "" for none.
     */
    public String parseContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return Html.fromHtml(content).toString().trim();
    }

    /**
     * The text a message body shows: the text (or preview) of a long-text body, otherwise the body.
     */
    private String getDisplayText(String body) {
        if (body != null && body.trim().startsWith("{")) {
            LongTextMessage message = LongTextMessage.parseJsonString(body);
            if (message != null) {
                if (!TextUtils.isEmpty(message.text)) {
                    return message.text;
                }
                if (!TextUtils.isEmpty(message.msgNews)) {
                    return message.msgNews;
                }
            }
        }
        return body;
    }

    public void setContent(TextView view, String body) {
        if (view != null) {
            view.setText(getDisplayText(body));
        }
    }

    public void displayText(TextView view, String body) {
        setContent(view, body);
    }
}
