/*
 * Fetches a web page and returns its title or body text in one of two ways. The static path first
 * checks the Content-Type response header, which the nested ContentType splits into a MIME type
 * and an optional charset. It reads the body only when the type is exactly text/html, and it
 * regex-matches the title in the text that arrives first. The instance path parses the whole page
 * with Jsoup and keeps the Document in a field. Both instance methods read that field, so
 * whichever runs first decides the page for both.
 */
package com.daldaren.basicres.utils;

import com.daldaren.component.commonlib.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HtmlParseHelper {
    /**
     * The match is greedy and DOTALL, so it can span line breaks, and it runs from the first
     * <title> to the last </title> already in the buffer.
     */
    public static final Pattern TITLE_PATTERN = Pattern.compile("\\<title>(.*)\\</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    public static final String TAG = "HtmlParseHelper";
    /**
     * Set by the first instance call that parses successfully and never cleared, so later calls
     * return data from that page whatever url they are given.
     */
    public Document document;

    public HtmlParseHelper() {
        this.document = null;
    }

    /**
     * Returns null when the Content-Type header is missing or its MIME part is not exactly
     * text/html; connection and read failures propagate as IOException.
     */
    public static String fetchPageTitle(String url) throws IOException {
        URLConnection c = new URL(url).openConnection();
        ContentType contentType = getContentTypeFromHeaders(c);
        String mimeType = contentType == null ? null : ContentType.getMimeType(contentType);
        // The comparison is exact and case-sensitive, so "text/html; charset=utf-8" passes through
        // its MIME part, but "TEXT/HTML" does not.
        if (!"text/html".equals(mimeType)) {
            return null;
        } else {
            Charset charset = getCharsetFromContentType(contentType);
            if (charset == null) {
                // Used when the header has no charset or names one this JVM does not support.
                charset = Charset.defaultCharset();
            }

            InputStream is = c.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
            try {
            char[] charArray = new char[1024];
            StringBuilder sb = new StringBuilder();
            int totalCharsRead = 0;

            // only the first 8 KB of the page are searched for the title
            while (totalCharsRead < 8192) {
                // The size cap is checked before each read, so the buffer can pass 8192 chars by
                // less than one read.
                int numCharsRead = reader.read(charArray, 0, charArray.length);
                if (numCharsRead == -1) {
                    break;
                }

                sb.append(charArray, 0, numCharsRead);
                totalCharsRead += numCharsRead;
                // Rescans the whole accumulated buffer, so a title split across two reads is found
                // once its closing tag arrives.
                Matcher m = TITLE_PATTERN.matcher(sb);
                if (m.find()) {
                    // Collapses each run of whitespace and angle brackets into one space, then
                    // trims; "  My\n  <Page> " becomes "My Page".
                    String extractedTitle = m.group(1).replaceAll("[\\s\\<>]+", " ").trim();
                    return extractedTitle;
                }
            }

            } finally {
                reader.close();
            }
            // Reached when the stream ends or the cap is hit before a complete title appears.
            return null;
        }
    }

    /**
     * Walks the headers by index and returns the first whose key equals "Content-Type" exactly,
     * case included. It stops with null at the first index where both key and value are null.
     */
    public static ContentType getContentTypeFromHeaders(URLConnection c) {
        int i = 0;

        while (true) {
            String key = c.getHeaderFieldKey(i);
            String value = c.getHeaderField(i);
            if (key != null && key.equals("Content-Type")) {
                return new ContentType(value);
            }

            i++;
            if (key == null && value == null) {
                return null;
            }
        }
    }

    /**
     * Null when there is no ContentType, it has no charset, or the named charset is unsupported;
     * otherwise it returns the matching Charset.
     */
    public static Charset getCharsetFromContentType(ContentType contentType) {
        return contentType != null && ContentType.getCharset(contentType) != null && Charset.isSupported(ContentType.getCharset(contentType)) ? Charset.forName(ContentType.getCharset(contentType)) : null;
    }

    /**
     * Parses with a 10000 ms timeout. Any failure, including NoSuchMethodError, is only logged;
     * the result is then null, or the title of a document cached earlier.
     */
    public String getTitleFromMobilePage(String url) {
        try {
            if (this.document == null) {
                this.document = Jsoup.parse(new URL(url), 10000);
            }
        } catch (MalformedURLException e) {
            Log.verbose("HtmlParseHelper", "getTitleFromMobilePage failed cause " + e.toString());
        } catch (IOException e) {
            Log.verbose("HtmlParseHelper", "getTitleFromMobilePage failed cause " + e.toString());
        } catch (Exception e) {
            Log.verbose("HtmlParseHelper", "getTitleFromMobilePage failed cause " + e.toString());
        } catch (NoSuchMethodError e) {
            Log.verbose("HtmlParseHelper", "getTitleFromMobilePage failed cause " + e.toString());
        }

        return this.document == null ? null : this.document.title();
    }

    /**
     * Returns the text of the cached document's body, or null when parsing never succeeded.
     */
    public String getBodyFromMobilePage(String url) {
        try {
            if (this.document == null) {
                this.document = Jsoup.parse(new URL(url), 10000);
            }
        } catch (MalformedURLException e) {
            Log.verbose("HtmlParseHelper", "getBodyFromMobilePage failed cause " + e.toString());
        } catch (IOException e) {
            Log.verbose("HtmlParseHelper", "getBodyFromMobilePage failed cause " + e.toString());
        } catch (Exception e) {
            Log.verbose("HtmlParseHelper", "getBodyFromMobilePage failed cause " + e.toString());
        } catch (NoSuchMethodError e) {
            Log.verbose("HtmlParseHelper", "getBodyFromMobilePage failed cause " + e.toString());
        }

        return this.document == null ? null : this.document.body().text();
    }

    public static final class ContentType {
        public String mimeType;
        public String charset;
        public static final Pattern CHARSET_PATTERN = Pattern.compile("charset=([-_a-zA-Z0-9]+)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

        /**
         * Only the outer class can construct one. For "text/html; charset=UTF-8", mimeType is
         * "text/html" and charset is "UTF-8". Without a semicolon the whole value becomes the MIME
         * type and charset stays null.
         */
        private ContentType(String headerValue) {
            if (headerValue == null) {
                throw new IllegalArgumentException("ContentType must be constructed with a not-null headerValue");
            } else {
                int n = headerValue.indexOf(";");
                if (n != -1) {
                    this.mimeType = headerValue.substring(0, n);
                    Matcher matcher = CHARSET_PATTERN.matcher(headerValue);
                    if (matcher.find()) {
                        this.charset = matcher.group(1);
                    }
                } else {
                    this.mimeType = headerValue;
                }

            }
        }

        /**
         * The accessors take the instance as an argument and return the parsed fields unchanged.
         */
        public static String getMimeType(ContentType ct) {
            return ct.mimeType;
        }

        public static String getCharset(ContentType ct) {
            return ct.charset;
        }
    }
}
