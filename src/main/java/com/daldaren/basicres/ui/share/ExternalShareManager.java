/*
 * Converts an incoming Android share intent into an ExternalShareMessage. parseShareIntent runs
 * the steps in a fixed order: it derives the content type from the action and MIME type, collects
 * the shared stream URIs as strings, copies the "file" extra, and fills the text fields last. Text
 * filling comes last because a text that is, or contains, an http(s) link overrides the content
 * type with LINK. The manager keeps no per-intent state between calls.
 */
package com.daldaren.basicres.ui.share;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import com.daldaren.basicres.utils.HtmlParseHelper;
import com.daldaren.component.commonlib.api.circle.ExternalShareContentType;
import com.daldaren.component.commonlib.api.circle.ExternalShareMessage;
import com.daldaren.component.commonlib.utils.Log;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExternalShareManager {
    public static final String AUDIO_MIME_PREFIX = "audio/";
    public static final String IMAGE_MIME_PREFIX = "image/";
    public static final String TAG = "ExternalShareManager";
    public static final String TEXT_MIME_PREFIX = "text/";
    public static final String VIDEO_MIME_PREFIX = "video/";
    public static ExternalShareManager instance;
    public static Pattern URL_PATTERN;
    public static final String FILE_EXTRA_KEY = "file";

    static {
        instance = null;
        ExternalShareManager.URL_PATTERN = Pattern.compile("([\\s\\S]*)(https?://[\\w\\.\\-/:]+[\\S]*)[\\s\\S]*");
    }

    /**
     * Lazily creates the shared instance on the first call and returns that same one afterwards.
     */
    public static ExternalShareManager getInstance() {
        if (ExternalShareManager.instance == null) {
            ExternalShareManager.instance = new ExternalShareManager();
        }
        return ExternalShareManager.instance;
    }

    /**
     * Returns the stream URIs as strings, or null when none are found; multi-item shares read
     * ClipData, which is only consulted on API 16 and above, while single shares read
     * EXTRA_STREAM.
     */
    private String[] extractUris(final Intent intent) {
        Uri[] uris = null;
        final String action = intent.getAction();
        if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                final ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    final int itemCount = clipData.getItemCount();
                    if (itemCount > 0) {
                        uris = new Uri[itemCount];
                        int count = 0;
                        for (int i = 0; i < itemCount; ++i) {
                            final Uri itemUri = clipData.getItemAt(i).getUri();
                            if (itemUri != null) {
                                uris[count++] = itemUri;
                            }
                        }
                        // Clip items without a URI are skipped, so the array is trimmed to the
                        // filled count; three items with one lacking a URI give a two-element
                        // result.
                        if (count < itemCount) {
                            uris = Arrays.copyOf(uris, count);
                        }
                    }
                }
            }
        } else if (action.equals(Intent.ACTION_SEND)) {
            final Uri uri = (Uri)intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                uris = new Uri[] { uri };
            }
        }
        // When every clip item lacked a URI the trimmed array is empty, and that case also ends as
        // null.
        String[] uriStrings = null;
        if (uris != null) {
            uriStrings = null;
            if (uris.length > 0) {
                uriStrings = new String[uris.length];
                for (int j = 0; j < uris.length; ++j) {
                    uriStrings[j] = uris[j].toString();
                    Log.warn("ExternalShareManager", "uri:" + uriStrings[j].toString());
                }
            }
        }
        return uriStrings;
    }

    /**
     * Fills text, subject and possibly link from the text extras; the title is used only as a
     * fallback for an empty subject.
     */
    private void fillTextFields(final Intent intent, final ExternalShareMessage externalShareMessage) {
        externalShareMessage.text = intent.getStringExtra(Intent.EXTRA_TEXT);
        final String title = intent.getStringExtra(Intent.EXTRA_TITLE);
        externalShareMessage.subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        if (externalShareMessage.text != null) {
            // When the whole text matches the platform web URL pattern, it is treated as a bare
            // link. The text is then replaced by a body fetched from that page or, if none comes
            // back, by a fixed prompt followed by the subject.
            if (Pattern.matches(Patterns.WEB_URL.pattern(), externalShareMessage.text)) {
                externalShareMessage.link = externalShareMessage.text;
                externalShareMessage.contentType = ExternalShareContentType.LINK;
                final String bodyFromMobilePage = new HtmlParseHelper().getBodyFromMobilePage(externalShareMessage.link);
                if (bodyFromMobilePage != null) {
                    externalShareMessage.text = bodyFromMobilePage;
                }
                else {
                    externalShareMessage.text = "点击进入" + (TextUtils.isEmpty(externalShareMessage.subject) ? "" : externalShareMessage.subject);
                }
                if (TextUtils.isEmpty(externalShareMessage.subject) && !TextUtils.isEmpty(title)) {
                    externalShareMessage.subject = title;
                }
            }
            else {
                // Text that merely contains a link still becomes LINK content and keeps its
                // original text; the subject falls back to the title, then to the text before the
                // link.
                final Matcher matcher = ExternalShareManager.URL_PATTERN.matcher(externalShareMessage.text);
                if (matcher.matches()) {
                    externalShareMessage.link = matcher.group(2);
                    externalShareMessage.contentType = ExternalShareContentType.LINK;
                    if (TextUtils.isEmpty(externalShareMessage.subject)) {
                        if (!TextUtils.isEmpty(title)) {
                            externalShareMessage.subject = title;
                        }
                        else {
                            externalShareMessage.subject = matcher.group(1);
                        }
                    }
                }
            }
        }
        // As the last fallback the subject copies the text, so it stays null only when the text
        // extra was absent too.
        if (externalShareMessage.subject == null) {
            externalShareMessage.subject = externalShareMessage.text;
        }
    }

    /**
     * Maps the action plus MIME prefix to a content type; for example, ACTION_SEND_MULTIPLE with
     * image/png gives MULTIPLY_IMAGES. Any other action, or a missing MIME type, leaves
     * OTHER_FILE.
     */
    private ExternalShareContentType resolveContentType(final Intent intent) {
        ExternalShareContentType externalShareContentType = ExternalShareContentType.OTHER_FILE;
        final String action = intent.getAction();
        final String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith(ExternalShareManager.TEXT_MIME_PREFIX)) {
                externalShareContentType = ExternalShareContentType.TEXT_PLAIN;
            }
            else if (type.startsWith(ExternalShareManager.IMAGE_MIME_PREFIX)) {
                externalShareContentType = ExternalShareContentType.IMAGE;
            }
            else if (type.startsWith(ExternalShareManager.AUDIO_MIME_PREFIX)) {
                externalShareContentType = ExternalShareContentType.AUDIO;
            }
            else if (type.startsWith(ExternalShareManager.VIDEO_MIME_PREFIX)) {
                externalShareContentType = ExternalShareContentType.VIDEO;
            }
            else {
                externalShareContentType = ExternalShareContentType.OTHER_FILE;
            }
        }
        else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith(ExternalShareManager.TEXT_MIME_PREFIX)) {
                externalShareContentType = ExternalShareContentType.MULTIPLY_TEXT_PLAIN;
            }
            else if (type.startsWith(ExternalShareManager.IMAGE_MIME_PREFIX)) {
                externalShareContentType = ExternalShareContentType.MULTIPLY_IMAGES;
            }
            else if (type.startsWith(ExternalShareManager.VIDEO_MIME_PREFIX)) {
                externalShareContentType = ExternalShareContentType.MULTIPLY_VIDEOS;
            }
            else if (type.startsWith(ExternalShareManager.AUDIO_MIME_PREFIX)) {
                externalShareContentType = ExternalShareContentType.MULTIPLY_AUDIOS;
            }
            else {
                externalShareContentType = ExternalShareContentType.MULTIPLY_OTHER_FILES;
            }
        }
        return externalShareContentType;
    }

    /**
     * Each call builds a fresh message; contentType must be set before fillTextFields so that a
     * detected link can replace it.
     */
    public ExternalShareMessage parseShareIntent(final Intent intent) {
        final ExternalShareMessage externalShareMessage = new ExternalShareMessage();
        externalShareMessage.contentType = this.resolveContentType(intent);
        externalShareMessage.files = this.extractUris(intent);
        externalShareMessage.filePath = intent.getStringExtra(FILE_EXTRA_KEY);
        this.fillTextFields(intent, externalShareMessage);
        return externalShareMessage;
    }
}
