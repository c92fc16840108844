/*
 * Makes the links in a TextView's text run through openLink. Existing link spans are kept, and
 * plain web addresses become links. Then every URL span is swapped for a ClickableSpan with the
 * same range. openLink sends sip and csip links to a chat with the user part and every other link
 * to the in-app web page.
 */
package com.daldaren.basicres.utils.web;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;

/**
 * Makes the links in a TextView open inside the app: web links go to the in-app browser
 * (EduWebActivity), sip:/csip: links open the chat with that user. Plain web addresses in the
 * text are turned into links first.
 */
public class WebJumpUtils {

    public static void fixTextView(Context context, TextView textView) {
        // A missing context or view, or empty text, leaves the view untouched.
        if (context == null || textView == null || TextUtils.isEmpty(textView.getText())) {
            return;
        }
        SpannableString spannable = new SpannableString(textView.getText());
        // Link spans already in the text are recorded with their range and flags, because
        // Linkify.addLinks drops existing URLSpans before adding its own. The loop after it puts
        // them back.
        URLSpan[] existing = spannable.getSpans(0, spannable.length(), URLSpan.class);
        int[][] ranges = new int[existing.length][];
        for (int i = 0; i < existing.length; i++) {
            ranges[i] = new int[]{spannable.getSpanStart(existing[i]), spannable.getSpanEnd(existing[i]),
                    spannable.getSpanFlags(existing[i])};
        }
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        for (int i = 0; i < existing.length; i++) {
            spannable.setSpan(existing[i], ranges[i][0], ranges[i][1], ranges[i][2]);
        }
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        // With no links at all, the text and the movement method are left as they were.
        if (spans == null || spans.length == 0) {
            return;
        }
        final Context appContext = context;
        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            final String url = span.getURL();
            spannable.removeSpan(span);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openLink(appContext, url);
                }
            }, start, end, flags == 0 ? Spannable.SPAN_EXCLUSIVE_EXCLUSIVE : flags);
        }
        textView.setText(spannable);
        // LinkMovementMethod is what delivers taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void openLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("sip".equalsIgnoreCase(scheme) || "csip".equalsIgnoreCase(scheme)) {
            // For sip:user1@host the scheme-specific part is user1@host, and the user passed on is
            // user1. sip:@host yields an empty user, so nothing opens.
            String user = Uri.parse(url).getSchemeSpecificPart();
            if (user != null && user.contains("@")) {
                user = user.substring(0, user.indexOf('@'));
            }
            if (!TextUtils.isEmpty(user)) {
                HttpMessageUtils.openChat(context, user, null);
            }
        } else {
            EduWebUtils.startWeb(context, url);
        }
    }
}
