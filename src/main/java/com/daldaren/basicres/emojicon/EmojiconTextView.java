/*
 * A TextView that passes every non-empty text it is given through EmojiconHandler.addEmojis, and
 * can optionally cut long text down to a set number of lines with a coloured expand or collapse
 * label appended. setFullString or setExpandableText store fullText; onMeasure then lays that text
 * out at the content width to see whether it overflows, and either applies the trimmed text
 * through applyExpansionState or sets max lines and reports to Callback. Tapping the label goes
 * through toggleSpan, which hands the toggle to ExpandedListener when one is set. When the
 * platform throws IndexOutOfBoundsException while setting or measuring spanned text, setTextSafely
 * and measureSafely add spaces around spans and retry, then try to take those spaces out again.
 */
package com.daldaren.basicres.emojicon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class EmojiconTextView extends AppCompatTextView {
    public static final String TAG = "EmojiconTextView";
    public static final int DEFAULT_COLLAPSED_LINES = 8;
    public static boolean enabled;
    /**
     * Passed to addEmojis on every setText; it defaults to the text size in pixels.
     */
    public int emojiconSize;
    public int textStart = 0;
    /**
     * Passed to addEmojis together with textStart; -1 is also the XML attribute's default.
     */
    public int textLength = -1;
    public boolean useSystemDefault = false;


    /**
     * Untrimmed source text. onMeasure uses it to count lines and applyExpansionState cuts it
     * down.
     */
    public String fullText;
    public boolean expanded;
    public String collapsedText;
    /**
     * These labels are only loaded when the shouldInitLayout attribute is true. If they are null,
     * applyExpansionState ends in its catch block and shows fullText with no label.
     */
    public String expandedText;
    public boolean expandable = false;
    /**
     * Set when setFullString cannot finish the layout itself. The next onMeasure that finds
     * overflow applies the trimmed text once and then clears the flag.
     */
    public boolean shouldInitLayout = false;

    public int suffixColor = 0x215591;
    /**
     * Only when true is toggleSpan attached to the label and are its clicks acted on.
     */
    public boolean suffixTrigger = false;
    public int collapsedLines = DEFAULT_COLLAPSED_LINES;

    public Callback callback;
    public ExpandedListener expandedListener;

    /**
     * Any exception from the superclass is logged at verbose level and swallowed, so detaching the
     * view never fails.
     */
    @Override
    public void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            Log.verbose(TAG, "onDetachedFromWindow " + e.toString());
        }
    }

    /**
     * Drawing errors are logged and swallowed in the same way, which leaves the frame partly drawn
     * instead of crashing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {

            super.onDraw(canvas);
        } catch (Exception e) {
            Log.verbose(TAG, "onDraw " + e.toString());
        }
    }

    /**
     * onMeasure calls one of these methods on each pass where fullText is non-empty and the
     * content width is positive. onExpanded and onCollapsed are only called on passes that are not
     * the deferred first layout.
     */
    public interface Callback {
        void onCollapsed();

        void onExpanded();

        void onNoOverflow();
    }

    /**
     * When a listener is set, tapping the label calls onToggle instead of flipping the state here,
     * so the owner must call setExpanded or setChanged itself.
     */
    public interface ExpandedListener {
        void onToggle();
    }

    public EmojiconTextView(Context context) {
        super(context);
        initAttributes(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * After the normal measure, fullText is laid out centred at the content width to count its
     * lines. For example, with collapsedLines 8, a 12-line result overflows, while a 5-line result
     * only calls onNoOverflow. An IndexOutOfBoundsException thrown by the superclass measure is
     * handled by measureSafely.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Views that are neither expandable nor waiting for a first layout skip the line
            // counting entirely.
            if (!expandable && !shouldInitLayout) return;
            int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            if (!TextUtils.isEmpty(fullText) && contentWidth > 0) {
                StaticLayout staticLayout = new StaticLayout(fullText, getPaint(), contentWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
                //判断文本可以显示出的行数是否超过收起状态行数
                if (staticLayout.getLineCount() > collapsedLines) {
                    if (shouldInitLayout) {
                        shouldInitLayout = false;
                        // Passing null makes applyExpansionState take line ends from the view's
                        // own layout, which the measure above has built.
                        applyExpansionState(expanded, null);
                    } else {
                        //判断展开还是收起，设置折叠和展开布局
                        if (expanded) {
                            setMaxLines(Integer.MAX_VALUE);
                            if (callback != null) {
                                callback.onExpanded();
                            }
                        } else {
                            setMaxLines(collapsedLines);
                            if (callback != null) {
                                callback.onCollapsed();
                            }
                        }
                    }
                } else {
                    // 文本无需折叠
                    if (callback != null) {
                        callback.onNoOverflow();
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            measureSafely(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only stores the state and requests layout. onMeasure then changes the max lines but does not
     * rebuild the label text.
     */
    public void setChanged(boolean b) {
        expanded = b;
        requestLayout();
    }

    public void setEmojiconSize(int emojiconSize) {
        this.emojiconSize = emojiconSize;
        // Setting the current text again sends it back through the overridden setText, so the
        // emoji spans are rebuilt at the new size.
        super.setText(getText());
    }

    /**
     * Does nothing when the state is unchanged; otherwise it rewrites the text and label straight
     * away.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            applyExpansionState(expanded, null);
        }
    }

    public void setExpandedListener(ExpandedListener listener) {
        this.expandedListener = listener;
    }

    public void setFullString(String fullString) {
        this.fullText = fullString;
        int measuredWidth = getMeasuredWidth();
        // Math.max keeps the width passed to StaticLayout from going negative before the first
        // measure, when the measured width is 0.
        StaticLayout staticLayout = new StaticLayout(this.fullText, getPaint(), Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        //判断文本可以显示出的行数是否超过收起状态行数
        if (measuredWidth > 0 && staticLayout.getLineCount() > collapsedLines) {
            applyExpansionState(expanded, staticLayout);
        } else {
            // Whether the view is not measured yet or the text fits, the full text is shown and
            // the collapse decision is left to onMeasure.
            shouldInitLayout = true;
            setText(this.fullText);
        }
    }

    /**
     * Non-empty text is copied into a builder so emoji spans can be added without changing the
     * caller's object. Empty or null text is passed on unchanged.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            EmojiconHandler.addEmojis(getContext(), builder, emojiconSize, textStart, textLength, useSystemDefault);
            text = builder;
        }
        try {
            super.setText(text, type);
        } catch (IndexOutOfBoundsException e) {
            Log.verbose(TAG, "setText failed cause " + e);
            // After a NullPointerException the view keeps its previous text.
            setTextSafely(text, type);
        } catch (NullPointerException e) {
            Log.verbose(TAG, "setText failed cause " + e);
        }
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }

    /**
     * Spanned text goes through span fixing. Plain text is simply set again as a string and
     * measured.
     */
    private void measureSafely(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence currentText = getText();
        if (currentText instanceof Spanned) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(currentText);
            measureWithSpanFixing(spannableStringBuilder, widthMeasureSpec, heightMeasureSpec);
        } else {
            remeasureCurrentText(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs == null) {
            emojiconSize = (int) getTextSize();
        } else {
            // XML attributes override the defaults; the emoji size falls back to the current text
            // size.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);

            emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            textStart = a.getInteger(R.styleable.Emojicon_emojiconTextStart, 0);
            textLength = a.getInteger(R.styleable.Emojicon_emojiconTextLength, -1);
            useSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
            expandable = a.getBoolean(R.styleable.Emojicon_emojiconExpand, false);
            collapsedLines = a.getInteger(R.styleable.Emojicon_emojiconCollapsedLines, DEFAULT_COLLAPSED_LINES);
            suffixTrigger = a.getBoolean(R.styleable.Emojicon_emojiconSuffixTrigger, false);
            shouldInitLayout = a.getBoolean(R.styleable.Emojicon_emojiconShouldInitLayout, false);
            a.recycle();
        }
        // The labels, label colour and link movement method are only loaded when this attribute is
        // on. LinkMovementMethod is what delivers taps to toggleSpan.
        if (shouldInitLayout) {
            suffixColor = getContext().getResources().getColor(R.color.color_215591);
            collapsedText = getContext().getString(R.string.txt_collapsed_text);
            expandedText = getContext().getString(R.string.txt_expanded_text);
            setMovementMethod(LinkMovementMethod.getInstance()); // 使得文本可以响应链接点击
        }
        // The superclass constructor set any XML text before these fields were read, so the text
        // is set again to apply emojis with the final attributes.
        setText(getText());
    }

    /**
     * If fixSpans reaches a successful measure, the spaces it added are taken out where possible;
     * otherwise the text is measured as a plain string without its spans.
     */
    private void measureWithSpanFixing(SpannableStringBuilder spannable, int widthMeasureSpec, int heightMeasureSpec) {
        System.currentTimeMillis();
        FixingResult result = fixSpans(spannable, widthMeasureSpec, heightMeasureSpec);
        if (result.succeeded) {
            applyFixes(widthMeasureSpec, heightMeasureSpec, spannable, result);
        } else {
            remeasureCurrentText(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void applyExpansionState(boolean expanded, StaticLayout staticLayout) {
        if (TextUtils.isEmpty(fullText)) return;
        try {
            String currentText = fullText;
            String endText = expanded ? expandedText : collapsedText;
            if (!expanded) {
                if (collapsedLines - 1 < 0) {
                    throw new RuntimeException("CollapsedLines must equal or greater than 1");
                }
                int showLines = staticLayout != null ? staticLayout.getLineEnd(collapsedLines - 1) : getLayout().getLineEnd(collapsedLines - 1);
                int reducedLines = showLines - endText.length() - 1;
                // If the label is longer than the visible text, the cut stays at the line end.
                if (reducedLines > 0) {
                    showLines = reducedLines;
                }
                TextPaint textPaint = getPaint();
                int maxTextWidth = collapsedLines * (getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
                while (textPaint.measureText(currentText.substring(0, showLines) + endText) > maxTextWidth) {
                    showLines--;
                }
                currentText = fullText.substring(0, showLines);
            }
            final SpannableString spannable = new SpannableString(currentText + endText);
            // The clickable span only covers the label, so taps on the text itself are not
            // toggles.
            if (suffixTrigger)
                spannable.setSpan(toggleSpan, currentText.length(), currentText.length() + endText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //click
            spannable.setSpan(new ForegroundColorSpan(suffixColor), currentText.length(), currentText.length() + endText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The text is posted so it is set after the current measure or click handling returns.
            // The max lines below take effect at once.
            post(new Runnable() {
                @Override
                public void run() {
                    setText(spannable);
                }
            });
            setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        } catch (Exception e) {
            setText(fullText);
        }
    }

    /**
     * Flips the state and re-applies it only when no ExpandedListener is set. updateDrawState
     * removes the underline that ClickableSpan draws by default.
     */
    public ClickableSpan toggleSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (suffixTrigger) {
                if (expandedListener != null) {
                    expandedListener.onToggle();
                } else {
                    expanded = !expanded;
                    applyExpansionState(expanded, null);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * For each span in turn, a space is added before its start and after its end wherever the
     * neighbouring position is outside the text or is not a space; setText is then retried,
     * stopping at the first success. After that, each added space is removed in turn, and put back
     * if the text can no longer be set.
     */
    private void setTextSafely(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
            return;
        }
        if (text instanceof Spanned) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            Object[] spans = builder.getSpans(0, builder.length(), Object.class);
            List<Object> startSpans = new ArrayList<>(spans.length);
            List<Object> endSpans = new ArrayList<>(spans.length);
            FixingResult result = null;
            for (Object span: spans) {
                int startSpanStart = builder.getSpanStart(span);
                // needsSpacer is checked at the character just before the span. For a span
                // starting at 0 this index is -1, so a space is always added there.
                if (needsSpacer(builder, startSpanStart - 1)) {
                    builder.insert(startSpanStart, " ");
                    startSpans.add(span);
                }
                int endSpanEnd = builder.getSpanEnd(span);
                if (needsSpacer(builder, endSpanEnd)) {
                    builder.insert(endSpanEnd, " ");
                    endSpans.add(span);
                }
                try {
                    super.setText(builder, type);
                    result = FixingResult.create(startSpans, endSpans);
                    break;
                } catch (IndexOutOfBoundsException e) {
                    // 继续处理下一个span
                }
            }
            // If no attempt succeeded, the text is set as a plain string and loses all its spans.
            if (result == null || !result.succeeded) {
                super.setText(text.toString(), type);
                return;
            }
            for (Object s : result.endSpans) {
                int endSpanEnd = builder.getSpanEnd(s);
                builder.delete(endSpanEnd, endSpanEnd + 1);
                try {
                    super.setText(builder, type);
                } catch (IndexOutOfBoundsException e) {
                    builder.insert(endSpanEnd, " ");
                }
            }
            boolean needsSetText = true;
            for (Object span : result.startSpans) {
                int startSpanStart = builder.getSpanStart(span);
                // The space that was added sits just before the span start, so it is deleted from
                // index start-1.
                builder.delete(startSpanStart - 1, startSpanStart);
                try {
                    super.setText(builder, type);
                    needsSetText = false;
                } catch (IndexOutOfBoundsException e) {
                    builder.insert(startSpanStart - 1, " ");
                    needsSetText = true;
                }
            }
            // Stays true when there were no start spaces or the last removal failed, so a final
            // setText shows the builder as it now stands.
            if (needsSetText) {
                super.setText(builder, type);
            }
        } else {
            super.setText(text.toString(), type);
        }
    }

    /**
     * Works like the first loop of setTextSafely, but each retry both sets and measures the text.
     * Spaces added in failed attempts remain in the builder for later attempts. It returns empty
     * when every attempt fails.
     */
    private FixingResult fixSpans(SpannableStringBuilder spannable, int widthMeasureSpec, int heightMeasureSpec) {
        Object[] spans = spannable.getSpans(0, spannable.length(), Object.class);
        List<Object> startSpans = new ArrayList<>(spans.length);
        List<Object> endSpans = new ArrayList<>(spans.length);
        for (Object span: spans) {
            int startSpanStart = spannable.getSpanStart(span);
            if (needsSpacer(spannable, startSpanStart - 1)) {
                spannable.insert(startSpanStart, " ");
                startSpans.add(span);
            }
            int endSpanEnd = spannable.getSpanEnd(span);
            if (needsSpacer(spannable, endSpanEnd)) {
                spannable.insert(endSpanEnd, " ");
                endSpans.add(span);
            }
            try {
                remeasure(spannable, widthMeasureSpec, heightMeasureSpec);
                return FixingResult.create(startSpans, endSpans);
            } catch (IndexOutOfBoundsException e) {
                // 继续处理下一个span
            }
        }
        return FixingResult.empty();
    }

    /**
     * True when the index falls outside the text or the character there is not a space.
     */
    private boolean needsSpacer(CharSequence spannable, int spanIndex) {
        return spanIndex < 0 || spanIndex >= spannable.length() || spannable.charAt(spanIndex) != ' ';
    }

    /**
     * Calls super.onMeasure directly so this class's collapse logic in onMeasure does not run
     * again during repair. The WrongCall lint warning is suppressed for that reason.
     */
    @SuppressLint("WrongCall")
    private void remeasure(CharSequence text, int widthMeasureSpec, int heightMeasureSpec) {
        // This goes through the overridden setText, so emoji spans are added again to the text
        // being measured.
        setText(text);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Works like the removal phase of setTextSafely, but each removal is checked by remeasuring
     * instead of by setText alone.
     */
    @SuppressLint("WrongCall")
    private void applyFixes(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder spannable, FixingResult result) {
        for (Object s : result.endSpans) {
            int endSpanEnd = spannable.getSpanEnd(s);
            spannable.delete(endSpanEnd, endSpanEnd + 1);
            try {
                remeasure(spannable, widthMeasureSpec, heightMeasureSpec);
            } catch (IndexOutOfBoundsException e) {
                spannable.insert(endSpanEnd, " ");
            }
        }
        boolean needsSetText = true;
        for (Object span : result.startSpans) {
            int startSpanStart = spannable.getSpanStart(span);
            spannable.delete(startSpanStart - 1, startSpanStart);
            try {
                remeasure(spannable, widthMeasureSpec, heightMeasureSpec);
                needsSetText = false;
            } catch (IndexOutOfBoundsException e) {
                spannable.insert(startSpanStart - 1, " ");
                needsSetText = true;
            }
        }
        if (needsSetText) {
            setText(spannable);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Turning the text into a string drops its spans; setText then adds only emoji spans again.
     */
    private void remeasureCurrentText(int widthMeasureSpec, int heightMeasureSpec) {
        remeasure(getText().toString(), widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * When succeeded is true, the lists hold the spans that got a space before their start or
     * after their end. empty() leaves both lists null, and callers only read them after checking
     * succeeded.
     */
    public static class FixingResult {
        public final boolean succeeded;
        public final List<Object> startSpans;
        public final List<Object> endSpans;

        public FixingResult(boolean succeeded, List<Object> startSpans, List<Object> endSpans) {
            this.succeeded = succeeded;
            this.startSpans = startSpans;
            this.endSpans = endSpans;
        }

        public static FixingResult create(List<Object> startSpans, List<Object> endSpans) {
            return new FixingResult(true, startSpans, endSpans);
        }

        public static FixingResult empty() {
            return new FixingResult(false, null, null);
        }
    }

    /**
     * Stores the state and shows the full text. Trimming only happens in a later onMeasure, and
     * only if the view is expandable or waiting for a first layout.
     */
    public void setExpandableText(String text, boolean expanded, Callback callback) {
        this.fullText = text;
        this.expanded = expanded;
        this.callback = callback;
        setText(text);
    }

    public void setExpandableText(CharSequence text, boolean expanded, Callback callback) {
        // fullText keeps only the plain characters, so a later collapse or expand rebuilds the
        // text without the caller's spans.
        this.fullText = text.toString();
        this.expanded = expanded;
        this.callback = callback;
        setText(text);
    }

}
