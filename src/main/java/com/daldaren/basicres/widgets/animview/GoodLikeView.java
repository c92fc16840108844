/*
 * Draws a heart in code, outlined grey or filled red by the checked flag, and runs a short
 * confirmation animation. playDismissAnimation sets checked, then a 500ms decelerating animator
 * drives progress from 0 to 1 and invalidates the view on each frame. onDraw reads progress to
 * scale the heart and draw the ring of dots, and -1 marks that no animation is running.
 * stopAnimation cancels the animator and puts progress back to -1. It runs before a new state is
 * set, on detach, and from setCheckedWithoutAnimator.
 */
package com.daldaren.basicres.widgets.animview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * "Like" heart of a circle/work post: grey outline when not liked, filled red when liked. The
 * dismiss animation confirms a like: the heart pops and a ring of dots bursts out and fades,
 * changing colour from red to orange.
 */
public class GoodLikeView extends View {

    public static final int COLOR_UNCHECKED = Color.parseColor("#FF999999");
    public static final int COLOR_CHECKED = Color.parseColor("#FFF74C31");
    public static final int COLOR_BURST_END = Color.parseColor("#FFFFA726");
    public static final long DISMISS_DURATION_MS = 500;
    public static final int DOT_COUNT = 8;

    private boolean checked;
    private final Paint heartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heartPath = new Path();
    private ValueAnimator animator;
    /**
     * 0..1 while the dismiss animation runs, -1 otherwise.
     */
    private float progress = -1f;

    public GoodLikeView(Context context) {
        this(context, null);
    }

    public GoodLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One paint serves both heart states, and onDraw sets its style and colour on every draw.
        // This 1.5dp stroke width only shows in the unchecked outline.
        heartPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheckedWithoutAnimator(boolean checked) {
        // A running burst is stopped first so an old animation does not keep drawing over the new
        // state.
        stopAnimation();
        this.checked = checked;
        invalidate();
    }

    public void stopAnimation() {
        if (animator != null) {
            // cancel also ends the animator, so its end listener resets progress too. The reset
            // below covers the case where there is no animator.
            animator.cancel();
            animator = null;
        }
        progress = -1f;
        invalidate();
    }

    public void playDismissAnimation() {
        stopAnimation();
        // The burst always ends on a filled heart, whatever the previous state.
        checked = true;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DISMISS_DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progress = -1f;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the animator from invalidating a view that is no longer
        // shown.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        // A zero or negative content size after padding means nothing is drawn.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;

        float heartScale = 0.6f;
        if (progress >= 0) {
            // The heart grows to 1.2x in the first half of the animation and shrinks back.
            float pop = progress < 0.5f ? progress * 2f : (1f - progress) * 2f;
            // pop is 0 at both ends and 1 at mid-run. At progress 0.25, pop is 0.5 and heartScale
            // is 0.6 * 1.1 = 0.66. At 0.5 it peaks at 0.72.
            heartScale = 0.6f * (1f + 0.2f * pop);
            // The burst is drawn before the heart, so the heart is painted over the dots.
            drawBurst(canvas, cx, cy, size);
        }
        buildHeart(cx, cy, size * heartScale);
        if (checked) {
            heartPaint.setStyle(Paint.Style.FILL);
            heartPaint.setColor(COLOR_CHECKED);
        } else {
            heartPaint.setStyle(Paint.Style.STROKE);
            heartPaint.setColor(COLOR_UNCHECKED);
        }
        canvas.drawPath(heartPath, heartPaint);
    }

    private void drawBurst(Canvas canvas, float cx, float cy, float size) {
        int color = (int) ArgbEvaluator.getInstance().evaluate(progress, COLOR_CHECKED, COLOR_BURST_END);
        dotPaint.setColor(color);
        // setAlpha comes after setColor because setColor also replaces the alpha. The dots fade
        // from 255 to 0 and are about 127 at progress 0.5.
        dotPaint.setAlpha((int) (255 * (1f - progress)));
        // The ring grows from 0.3 to 0.5 of size while the dots shrink from 0.05 of size to
        // nothing. For size 100 at progress 0.5, the ring radius is 40 and the dot radius 2.5.
        float radius = size * (0.3f + 0.2f * progress);
        float dotRadius = size * 0.05f * (1f - progress);
        for (int i = 0; i < DOT_COUNT; i++) {
            // The DOT_COUNT dots are spaced 2π/8 apart, 45 degrees, starting at the right and
            // running clockwise on screen, since y grows downward.
            double angle = 2 * Math.PI * i / DOT_COUNT;
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                    dotRadius, dotPaint);
        }
    }

    private void buildHeart(float cx, float cy, float size) {
        float half = size / 2f;
        heartPath.reset();
        // The path starts at the bottom tip, 0.85 of half below centre. Each cubic traces one lobe
        // up to the notch 0.35 of half above centre, the right lobe mirroring the left, and the
        // second curve returns to the tip. The size passed in already carries heartScale.
        heartPath.moveTo(cx, cy + half * 0.85f);
        heartPath.cubicTo(cx - half * 1.1f, cy + half * 0.1f, cx - half * 0.9f, cy - half * 0.9f, cx, cy - half * 0.35f);
        heartPath.cubicTo(cx + half * 0.9f, cy - half * 0.9f, cx + half * 1.1f, cy + half * 0.1f, cx, cy + half * 0.85f);
        heartPath.close();
    }
}
