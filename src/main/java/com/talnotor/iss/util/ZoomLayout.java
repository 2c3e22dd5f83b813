/*
 * A FrameLayout that zooms and pans one chosen child through its own touch listener. A double tap
 * within 300 ms toggles the child between 1x and 2x, a pinch fed to the ScaleGestureDetector
 * scales it within 1x to 4x, and a one-finger drag pans it while zoomed. Each handled event
 * updates the shared scale and translate fields, clamps the translation to the child's bounds, and
 * then calls applyTransform to copy them onto the child. A ZoomModeListener, if set, hears when
 * zooming starts and when the view returns fully to 1x.
 */
package com.talnotor.iss.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * onZoomStart fires from onScaleBegin when mode is not IDLE, or when an animation starts above
     * 1x; onZoomEnd fires from onScaleEnd when IDLE at 1x, or when an animation ends at 1x.
     */
    public interface ZoomModeListener {
        void onZoomStart();
        void onZoomEnd();
    }

    /**
     * Because onSingleTapUp returns true, a plain tap's ACTION_UP makes the touch listener call
     * performClick and return early, so neither the switch nor the scale detector sees that event.
     */
    final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    /**
     * mode holds one of these three int constants; code compares them by value only.
     */
    static final class ZoomState {
        public static final int IDLE = 1;
        public static final int PANNING = 2;
        public static final int ZOOMING = 3;
        private static final int[] VALUES = {
                IDLE,
                PANNING,
                ZOOMING,
        };

        protected ZoomState() {
            super();
        }
    }

    /**
     * Listener for zoom mode state (de)activation.
     */
    private ZoomModeListener zoomModeListener;

    /**
     * View mode.
     */
    private int mode = ZoomState.IDLE;

    /**
     * Zoom (scale) factor.
     */
    public float scale = 1f;

    /**
     * Zoom factor helper for sign checking.
     */
    public float lastScaleFactor = 0f;

    /**
     * Pan starting (x, y) co-ordinates.
     */
    public float panStartX = 0f;
    public float panStartY = 0f;

    /**
     * View (x, y) translation coordinates. Their values are restricted by the view's bounds.
     */
    public float translateX = 0f;
    public float translateY = 0f;

    /**
     * Translation kept from the last gesture, used as the offset of the next pan.
     */
    public float savedTranslateX = 0f;
    public float savedTranslateY = 0f;

    /**
     * Double tap zoom (in and out) effect helpers.
     */
    private GestureDetector gestureDetector;
    private boolean tapPending = false;
    /**
     * Compared with the next ACTION_DOWN to detect a double tap within 300 ms.
     */
    private long lastTapTime = System.currentTimeMillis();
    private boolean zoomedToggle = false;

    /**
     * Index of the zoomed child view.
     */
    private int childIndex = 0;

    public ZoomLayout(final Context context) {
        super(context);
        init(context);
    }

    public ZoomLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor calls this, so all three build the same detectors and touch handling.
     */
    private void init(final Context context) {
        gestureDetector = new GestureDetector(context, new TapGestureListener());

        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // The tap detector sees the event first, and consuming it skips all zoom and pan
                // handling for that event.
                if (gestureDetector.onTouchEvent(event)) {
                    performClick();
                    return true;
                }

                // Only the double-tap branch sets this, so pinches and drags apply instantly while
                // the double-tap toggle animates.
                boolean doAnimation = false;

                // Masking drops the pointer index bits, so a second finger's down or up matches
                // ACTION_POINTER_DOWN or ACTION_POINTER_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // A second ACTION_DOWN counts as a double tap only while an earlier tap is
                        // pending; for example, downs at 0 ms and 250 ms qualify, but downs at 0
                        // ms and 350 ms do not.
                        if (tapPending && System.currentTimeMillis() - lastTapTime <= 300) {
                            if (scale > 1f) {
                                zoomedToggle = true;
                            } else {
                                zoomedToggle = false;
                            }

                            // scale never drops below 1, so this branch resets any zoom above 1x,
                            // and the other branch runs only at exactly 1x, where doubling and
                            // clamping give 2x.
                            if (zoomedToggle) {
                                scale = 1f;
                                zoomedToggle = false;
                            } else {
                                scale *= 2f;
                                scale = Math.max(1f, Math.min(scale, 4f));
                                zoomedToggle = true;
                            }

                            // ZOOMING makes the block after the switch clamp the translation and
                            // animate the new scale.
                            mode = ZoomState.ZOOMING;
                            tapPending = false;
                            doAnimation = true;
                        } else {
                            if (scale > 1f) {
                                mode = ZoomState.PANNING;
                                // Subtracting the saved translation makes a drag continue from the
                                // last offset: with 40 saved and a touch at x=100, panStartX is
                                // 60, and a move to 130 gives translateX 70.
                                panStartX = event.getX() - savedTranslateX;
                                panStartY = event.getY() - savedTranslateY;
                            }
                            tapPending = true;
                            lastTapTime = System.currentTimeMillis();
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger switches out of PANNING, so ACTION_MOVE stops
                        // translating while the pinch runs.
                        mode = ZoomState.ZOOMING;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mode == ZoomState.PANNING) {
                            translateX = event.getX() - panStartX;
                            translateY = event.getY() - panStartY;
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        mode = ZoomState.IDLE;
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.i("ZoomLayout", "UP");
                        mode = ZoomState.IDLE;
                        // Kept so the next pan's start point is offset by where this gesture left
                        // the child.
                        savedTranslateX = translateX;
                        savedTranslateY = translateY;
                        break;
                }

                // Fed after the switch, so a POINTER_DOWN has already set ZOOMING before
                // onScaleBegin checks mode.
                scaleDetector.onTouchEvent(event);

                if ((mode == ZoomState.PANNING && scale >= 1f) || mode == ZoomState.ZOOMING) {
                    final int parentWidth = getChild().getWidth();
                    final int parentHeight = getChild().getHeight();

                    // Keeps an enclosing scrolling parent from taking over the gesture while
                    // zooming or panning.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // This equals width*(scale-1)/2, how far the scaled child extends past each
                    // edge when scaled about its centre: width 1000 at 2x allows ±500, and 1x
                    // allows 0, so no panning.
                    float maxTranslateX = (parentWidth - (parentWidth / scale)) / 2 * scale;
                    float maxTranslateY = (parentHeight - (parentHeight / scale)) / 2 * scale;

                    translateX = Math.min(Math.max(translateX, -maxTranslateX), maxTranslateX);
                    translateY = Math.min(Math.max(translateY, -maxTranslateY), maxTranslateY);

                    Log.i("ZoomLayout",
                            "Width: " + parentWidth +
                            ", scale " + scale +
                            ", dx " + translateX +
                            ", max " + maxTranslateX);

                    applyTransform(doAnimation);
                }
                // Always consumes the event, so the child underneath never receives these touches
                // directly.
                return true;
            }
        });
    }

    @Override
    public boolean onScaleBegin(final ScaleGestureDetector detector) {
        Log.i("ZoomLayout", "onScaleBegin");
        // Returning true lets the detector go on delivering onScale calls for this pinch.
        if (zoomModeListener != null && mode != ZoomState.IDLE) {
            zoomModeListener.onZoomStart();
        }
        return true;
    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        // The factor is relative to the previous scale event, so multiplying it in builds the
        // total zoom step by step: 1.5 times 1.2 gives 1.8, and any result is held to 1 through 4.
        float scaleFactor = detector.getScaleFactor();
        Log.i("ZoomLayout", "onScale" + scaleFactor);

        // A factor whose sign differs from the last one is skipped and clears the stored factor,
        // so the next factor is applied again.
        if (lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
            scale *= scaleFactor;
            scale = Math.max(1f, Math.min(scale, 4f));

            lastScaleFactor = scaleFactor;
        } else {
            lastScaleFactor = 0;
        }
        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector detector) {
        Log.i("ZoomLayout", "onScaleEnd");
        // Reports the end of zoom only once the gesture is idle and the child is back at exactly
        // 1x.
        if (zoomModeListener != null &&
                mode == ZoomState.IDLE &&
                scale == 1f) {
            zoomModeListener.onZoomEnd();
        }
    }

    /**
     * Transforms the view according to the current zooming and panning requirements.
     *
     * @param withAnimation <code>true</code> if an animation should be displayed.
     */
    public final void applyTransform(final boolean withAnimation) {
        if (withAnimation) {
            // animate() returns the child's single ViewPropertyAnimator, so these four calls build
            // one animation and the listener attaches to it.
            getChild().animate().scaleX(scale);
            getChild().animate().scaleY(scale);
            getChild().animate().translationX(translateX);
            getChild().animate()
                .translationY(translateY)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(final Animator animation) {
                        super.onAnimationStart(animation);
                        // Start is reported only when animating into a zoomed state.
                        if (zoomModeListener != null && scale > 1f) {
                            zoomModeListener.onZoomStart();
                        }
                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        // End is reported only when the animation lands back at 1x.
                        if (zoomModeListener != null && scale == 1f) {
                            zoomModeListener.onZoomEnd();
                        }
                    }
                });
        } else {
            // Without animation the values are set directly and take effect on the next draw.
            getChild().setScaleX(scale);
            getChild().setScaleY(scale);
            getChild().setTranslationX(translateX);
            getChild().setTranslationY(translateY);
        }
    }

    /**
     * Obtains the zoomed child view.
     *
     * @return The zoomed child view.
     */
    private View getChild(){
        // childIndex defaults to 0, the first child, and getChildAt returns null when the index is
        // out of range.
        return getChildAt(childIndex);
    }

    public void setOnZoomModeListener(final ZoomModeListener zoomModeListener) {
        this.zoomModeListener = zoomModeListener;
    }

    /**
     * Only changes which child later transforms target; the previously targeted child keeps the
     * scale and translation it was last given.
     */
    public void setChild(final int newChild) {
        childIndex = newChild;
    }
}
