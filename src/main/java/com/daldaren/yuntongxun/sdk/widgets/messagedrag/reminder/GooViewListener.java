/*
 * Turns a touch on a visible badge into a drag drawn on a full-screen overlay added to the root
 * view. ACTION_DOWN snapshots the badge into a bitmap, hides the badge and hands the snapshot to a
 * GooView; ACTION_MOVE moves the copy; ACTION_UP or ACTION_CANCEL lets the GooView choose between
 * burst and spring back. The listener and its inner GooView share gooView and overlayParent: a
 * non-null gooView marks a drag in progress, and removeOverlay, reached through onDisappear or
 * onReset when an animation ends, clears it so a new drag can start.
 */
package com.daldaren.yuntongxun.sdk.widgets.messagedrag.reminder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

/**
 * Touch listener that lets an unread badge be dragged away ("sticky bubble"): while dragging, a
 * copy of the badge follows the finger, tied to its place by a stretching band. Released farther
 * than the break distance, the badge bursts and onDisappear is called (the listener then marks the
 * messages read); released nearer, it springs back and onReset is called. Subclasses override the
 * two callbacks and call super, which removes the drag overlay (onReset also shows the badge
 * again).
 */
public class GooViewListener implements View.OnTouchListener {

    public final Context context;
    public final View view;
    /**
     * Set by startDrag and kept after the overlay is removed; removeOverlay needs it to take the
     * GooView off again.
     */
    public ViewGroup overlayParent;
    public GooView gooView;

    public GooViewListener(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Ignores a hidden badge and refuses a second drag while the previous overlay is
                // still animating, because gooView is cleared only when the burst or spring back
                // ends.
                if (view.getVisibility() != View.VISIBLE || gooView != null) {
                    return false;
                }
                if (view.getParent() != null) {
                    // Keeps a scrolling parent from taking over the move events of this gesture.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // If startDrag returns early, gooView stays null, so the rest of this gesture is
                // consumed without doing anything.
                startDrag(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (gooView != null) {
                    gooView.dragTo(event.getRawX(), event.getRawY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (view.getParent() != null) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (gooView != null) {
                    // Only starts an animation; the overlay is removed later from its end
                    // callback.
                    gooView.release();
                }
                return true;
            default:
                return false;
        }
    }

    private void startDrag(MotionEvent event) {
        View root = view.getRootView();
        // The overlay has to be added to a ViewGroup, and Bitmap.createBitmap rejects a zero width
        // or height.
        if (!(root instanceof ViewGroup) || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        overlayParent = (ViewGroup) root;
        Bitmap snapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the badge before it is hidden at the end of this method, so the copy shows the
        // badge.
        view.draw(new Canvas(snapshot));
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] rootLocation = new int[2];
        overlayParent.getLocationOnScreen(rootLocation);
        // Centre in root coordinates. For example, a 40x40 badge at screen (300, 500) under a root
        // at (0, 72) gives (300 - 0 + 20, 500 - 72 + 20) = (320, 448).
        float centerX = viewLocation[0] - rootLocation[0] + view.getWidth() / 2f;
        float centerY = viewLocation[1] - rootLocation[1] + view.getHeight() / 2f;
        // The root's screen offset lets dragTo turn raw touch coordinates into overlay
        // coordinates.
        gooView = new GooView(context, snapshot, centerX, centerY, rootLocation[0], rootLocation[1]);
        overlayParent.addView(gooView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // INVISIBLE rather than GONE keeps the badge's space in the layout while its copy is
        // dragged.
        view.setVisibility(View.INVISIBLE);
        // Puts the copy under the finger at once instead of waiting for the first move.
        gooView.dragTo(event.getRawX(), event.getRawY());
    }

    private void removeOverlay() {
        if (gooView != null && overlayParent != null) {
            overlayParent.removeView(gooView);
            // The bitmap is recycled only after the view that draws it has been removed.
            gooView.snapshot.recycle();
        }
        gooView = null;
    }

    /**
     * The badge was dragged away and released; it stays hidden.
     */
    public void onDisappear(PointF mDragCenter) {
        // mDragCenter is a copy of the dragged centre taken when the burst began, in overlay
        // coordinates.
        removeOverlay();
    }

    /**
     * The badge was released near its place and is shown again.
     */
    public void onReset(boolean isOutOfRange) {
        removeOverlay();
        // isOutOfRange is not used here; overrides can read from it whether the band broke before
        // the badge came back.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The drag overlay: fixed circle at the badge's place, band and the dragged badge copy.
     */
    public class GooView extends View {
        final Bitmap snapshot;
        final PointF fixedCenter;
        /**
         * Starts at the fixed centre, so distance() is 0 until the first dragTo.
         */
        final PointF dragCenter = new PointF();
        final float offsetX;
        final float offsetY;
        /**
         * For example, at density 3 the break distance is 240 px.
         */
        final float maxDistance;
        final float fixedRadius;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Path path = new Path();
        /**
         * Latches: once set by dragTo it stays true for this GooView, even if the finger comes
         * back inside maxDistance, so the band is not drawn again.
         */
        boolean outOfRange;
        /**
         * 0..1 while the burst plays, -1 otherwise.
         */
        float burst = -1f;

        GooView(Context context, Bitmap snapshot, float centerX, float centerY, float offsetX, float offsetY) {
            super(context);
            this.snapshot = snapshot;
            this.fixedCenter = new PointF(centerX, centerY);
            this.dragCenter.set(centerX, centerY);
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            float density = context.getResources().getDisplayMetrics().density;
            this.maxDistance = 80 * density;
            this.fixedRadius = Math.min(snapshot.getWidth(), snapshot.getHeight()) / 2f;
            paint.setColor(Color.parseColor("#FFF74C31"));
            paint.setStyle(Paint.Style.FILL);
        }

        private float distance() {
            return (float) Math.hypot(dragCenter.x - fixedCenter.x, dragCenter.y - fixedCenter.y);
        }

        void dragTo(float rawX, float rawY) {
            // Subtracting the root's screen offset gives the same coordinates as fixedCenter.
            dragCenter.set(rawX - offsetX, rawY - offsetY);
            if (distance() > maxDistance) {
                outOfRange = true;
            }
            invalidate();
        }

        void release() {
            // Bursts only if the band broke and the finger is still beyond maxDistance at release;
            // a badge pulled out and brought back springs back with wasOutOfRange true.
            if (outOfRange && distance() > maxDistance) {
                playBurst();
            } else {
                springBack();
            }
        }

        private void playBurst() {
            // Copied because the burst frames and the end callback must see the position at
            // release.
            final PointF center = new PointF(dragCenter.x, dragCenter.y);
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    burst = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onDisappear(center);
                }
            });
            animator.start();
        }

        private void springBack() {
            final float startX = dragCenter.x;
            final float startY = dragCenter.y;
            // Captured before the animation, since the end callback runs after dragCenter has
            // moved.
            final boolean wasOutOfRange = outOfRange;
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(200);
            // The overshoot sends f briefly past 1, so the copy passes the fixed centre before it
            // settles there.
            animator.setInterpolator(new OvershootInterpolator(3f));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = (float) animation.getAnimatedValue();
                    dragCenter.set(startX + (fixedCenter.x - startX) * f, startY + (fixedCenter.y - startY) * f);
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onReset(wasOutOfRange);
                }
            });
            animator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (burst >= 0) {
                // Alpha fades from 255 to 0 while the ring grows to twice fixedRadius; at burst
                // 0.5, alpha is 127 and the radius is 1.5 times fixedRadius, with six dots 60
                // degrees apart.
                paint.setAlpha((int) (255 * (1f - burst)));
                float radius = fixedRadius * (1f + burst);
                for (int i = 0; i < 6; i++) {
                    double angle = Math.PI * i / 3;
                    canvas.drawCircle(dragCenter.x + (float) (radius * Math.cos(angle)),
                            dragCenter.y + (float) (radius * Math.sin(angle)), fixedRadius / 3f, paint);
                }
                // The paint is shared with the fixed circle and the band, so full alpha is
                // restored.
                paint.setAlpha(255);
                return;
            }
            // Factor = max(0.2, 1 - 0.8 * d / maxDistance): at half the break distance it is 0.6,
            // and the 0.2 floor is reached at maxDistance; beyond that outOfRange is set and
            // nothing is drawn.
            float distance = distance();
            // distance > 0 also keeps drawBand from dividing by zero.
            if (!outOfRange && distance > 0) {
                // The fixed circle shrinks as the band stretches.
                float radius = fixedRadius * Math.max(0.2f, 1f - distance / maxDistance * 0.8f);
                canvas.drawCircle(fixedCenter.x, fixedCenter.y, radius, paint);
                drawBand(canvas, radius, distance);
            }
            // Drawn last so the copy lies over the band; during a burst the early return leaves
            // only the dots.
            canvas.drawBitmap(snapshot, dragCenter.x - snapshot.getWidth() / 2f,
                    dragCenter.y - snapshot.getHeight() / 2f, null);
        }

        /**
         * Two quadratic curves from the sides of the fixed circle to the sides of the dragged one,
         * bent through the midpoint.
         */
        private void drawBand(Canvas canvas, float fixedRadiusNow, float distance) {
            float dx = dragCenter.x - fixedCenter.x;
            float dy = dragCenter.y - fixedCenter.y;
            // Unit normal to the drag direction; dragging straight right gives (0, 1), so the
            // band's edges lie above and below the two centres.
            float nx = -dy / distance;
            float ny = dx / distance;
            // The dragged end keeps the full radius, while the fixed end uses the shrunken radius
            // passed in.
            float dragRadius = fixedRadius;
            float midX = (fixedCenter.x + dragCenter.x) / 2f;
            float midY = (fixedCenter.y + dragCenter.y) / 2f;
            path.reset();
            path.moveTo(fixedCenter.x + nx * fixedRadiusNow, fixedCenter.y + ny * fixedRadiusNow);
            path.quadTo(midX, midY, dragCenter.x + nx * dragRadius, dragCenter.y + ny * dragRadius);
            path.lineTo(dragCenter.x - nx * dragRadius, dragCenter.y - ny * dragRadius);
            path.quadTo(midX, midY, fixedCenter.x - nx * fixedRadiusNow, fixedCenter.y - ny * fixedRadiusNow);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
