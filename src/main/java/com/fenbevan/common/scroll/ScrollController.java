/*
 * Keeps the scroll offset and the zoomed content size for a view, and changes them in response to
 * drags, flings, pinch zoom and bounce animations. The constructor hooks a GestureHandler to the
 * view's touches. Static helpers, each taking the controller as an argument, update
 * offsetX/offsetY and contentWidth/contentHeight in place. Fling and bounce animations feed
 * positions back through onStep; when a fling ends, settle may start a bounce back inside the
 * edges. Changes reach the ScrollListener through notifyListener, which drops repeats when nothing
 * moved, and drawers read the offset through getX/getY.
 */
package com.fenbevan.common.scroll;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.fenbevan.common.image.DisplayUtil;

public final class ScrollController implements OffsetProvider, AnimationListener {
    /**
     * Stays 0 in edit mode. zoom divides the pinch distance by it to get density-independent
     * units.
     */
    float density = 0.0f;

    /*
     * Snap flags: bit 0 left, bit 1 top, bit 2 right, bit 3 bottom.
     */
    private static final int SNAP_LEFT = 1 << 0;

    private static final int SNAP_TOP = 1 << 1;

    private static final int SNAP_RIGHT = 1 << 2;

    private static final int SNAP_BOTTOM = 1 << 3;

    GestureDetector gestureDetector = null;

    View view = null;

    ScrollListener listener = null;

    private GestureHandler gestureListener = null;

    /**
     * Screen position of the content's left edge. A positive value leaves a gap on the left, and
     * viewportWidth - contentWidth aligns the right edges.
     */
    float offsetX = 0.0f;

    float offsetY = 0.0f;

    /**
     * Offset and content size at the last listener notification, compared by notifyListener to
     * skip unchanged updates.
     */
    private float lastOffsetX = 0.0f;

    private float lastOffsetY = 0.0f;

    private float lastContentWidth = 0.0f;

    private float lastContentHeight = 0.0f;

    float viewportWidth = 0.0f;

    float viewportHeight = 0.0f;

    /**
     * Current zoomed size. Its ratio to baseWidth/baseHeight is the zoom level that maxZoom and
     * minZoom limit.
     */
    float contentWidth = 0.0f;

    float contentHeight = 0.0f;

    /**
     * Unzoomed content size from setContentSize, used as the reference for the zoom level and for
     * toContentX/toContentY.
     */
    float baseWidth = 0.0f;

    float baseHeight = 0.0f;

    /**
     * The fling in progress, if any. fling cancels it before starting another, and onStep clears
     * it when the fling ends. Bounces started by settle and animateToSnap are not stored here.
     */
    ScrollAnimation animation = null;

    int maxFlingVelocity;

    int minFlingVelocity;

    float friction;

    /**
     * Pixels the content may travel past its edges during drags and flings. At 0, drags clamp to
     * the edges, and settle only notifies, without bouncing.
     */
    int overscroll = 0;

    boolean linearZoom = true;

    float zoomSensitivity = 0.2F;

    boolean touchEnabled = true;

    /**
     * NaN means no limit. setDefaultMaxZoom and setDefaultMinZoom set 2.0 and 0.2.
     */
    float maxZoom = Float.NaN;

    float minZoom = Float.NaN;

    /**
     * Edge(s) to align content that is smaller than the viewport. With no flag on an axis, settle
     * centres it; the accepted values are the nine listed in setSnapFlags.
     */
    int snapFlags = 0;

    boolean animationsEnabled = true;

    /**
     * Moves content back inside the viewport once a gesture or fling has ended, but only when
     * overscroll is allowed; otherwise drags and zooms have already clamped it.
     */
    private final void settle(ScrollState state) {
        if (this.overscroll <= 0) {
            this.notifyListener(true, state);
            return;
        }
        float targetX = this.offsetX;
        // Content no wider than the viewport is aligned by the snap flags, or centred. For
        // example, a viewport of 400 and content of 300 with no flag give targetX 50.
        if (this.contentWidth <= this.viewportWidth) {
            if ((this.snapFlags & SNAP_LEFT) != 0x00) {
                targetX = 0;
            } else if ((this.snapFlags & SNAP_RIGHT) != 0x00) {
                targetX = this.viewportWidth - this.contentWidth;
            } else {
                targetX = (this.viewportWidth - this.contentWidth) / 2;
            }
        } else {
            // Wider content only moves if it has been pulled past an edge, either a gap on the
            // left or a gap on the right.
            if (this.offsetX > 0) {
                targetX = 0;
            } else if (this.offsetX + this.contentWidth < this.viewportWidth) {
                targetX = this.viewportWidth - this.contentWidth;
            }
        }
        float targetY = this.offsetY;
        if (this.contentHeight <= this.viewportHeight) {
            if ((this.snapFlags & SNAP_TOP) != 0x00) {
                targetY = 0;
            } else if ((this.snapFlags & SNAP_BOTTOM) != 0x00) {
                targetY = this.viewportHeight - this.contentHeight;
            } else {
                targetY = (this.viewportHeight - this.contentHeight) / 2;
            }
        } else {
            if (this.offsetY > 0) {
                targetY = 0;
            } else if (this.offsetY + this.contentHeight < this.viewportHeight) {
                targetY = this.viewportHeight - this.contentHeight;
            }
        }
        // A bounce is started only when the target differs from the current offset; its steps
        // arrive in onStep, which notifies BOUNCE and then BOUNCE_STOP. If no bounce is needed,
        // the given state is reported at once.
        if (this.offsetX != targetX || this.offsetY != targetY) {
            BounceAnimation bounce = new BounceAnimation(this.offsetX,
                    this.offsetY, targetX, targetY, this);
            bounce.start();
        } else {
            this.notifyListener(true, state);
            return;
        }
    }

    /**
     * With offsetChanged set, the listener is always called. Otherwise it is called only if the
     * offset or the content size differs from the values at the last call. The snapshot is updated
     * only when the listener runs, and nothing happens without a listener.
     */
    private final void notifyListener(boolean offsetChanged, ScrollState state) {
        if (this.listener != null) {
            if (offsetChanged || this.offsetX != this.lastOffsetX
                    || this.offsetY != this.lastOffsetY
                    || this.lastContentWidth != this.contentWidth
                    || this.lastContentHeight != this.contentHeight) {
                this.listener.onStateChange(state);
                this.lastOffsetX = this.offsetX;
                this.lastOffsetY = this.offsetY;
                this.lastContentWidth = this.contentWidth;
                this.lastContentHeight = this.contentHeight;
            }
        }
    }

    /**
     * Jumps the offset so the named edge(s) line up with the viewport, without animation and
     * without notifying. Zero leaves the offset unchanged, and any combination outside the nine
     * cases throws IllegalArgumentException.
     */
    final void applySnap(int snap) {
        switch (snap) {
            case 0x00:
                break;
            case SNAP_LEFT:
                this.offsetX = 0;
                break;
            case SNAP_TOP:
                this.offsetY = 0;
                break;
            case SNAP_TOP | SNAP_LEFT:
                this.offsetY = 0;
                this.offsetX = 0;
                break;
            case SNAP_RIGHT:
                this.offsetX = this.viewportWidth - this.contentWidth;
                break;
            case SNAP_TOP | SNAP_RIGHT:
                this.offsetX = this.viewportWidth - this.contentWidth;
                this.offsetY = 0;
                break;
            case SNAP_BOTTOM:
                this.offsetY = this.viewportHeight - this.contentHeight;
                break;
            case SNAP_LEFT | SNAP_BOTTOM:
                this.offsetX = 0;
                this.offsetY = this.viewportHeight - this.contentHeight;
                break;
            case SNAP_RIGHT | SNAP_BOTTOM:
                this.offsetX = this.viewportWidth - this.contentWidth;
                this.offsetY = this.viewportHeight - this.contentHeight;
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Stops the stored fling so that a new fling does not run alongside it.
     */
    final void cancelAnimation() {
        if (this.animation != null) {
            this.animation.stop();
            this.animation = null;
        }
    }

    public ScrollController(View view) {
        Context context = view.getContext();
        this.view = view;
        this.gestureListener = new GestureHandler(this);
        this.gestureDetector = new GestureDetector(context, this.gestureListener);
        this.gestureDetector.setOnDoubleTapListener(this.gestureListener);
        this.view.setOnTouchListener(this.gestureListener);
        // DisplayUtil is skipped in the layout editor, which leaves density at 0.
        if (!view.isInEditMode()) {
            this.density = DisplayUtil.getDensity(context);
        }
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // The deceleration handed to FlingAnimation, in pixels per second squared: density times
        // standard gravity times the platform scroll friction.
        this.friction = DisplayUtil.getDensity(context) * SensorManager.GRAVITY_EARTH * ViewConfiguration.getScrollFriction();
    }

    /**
     * Same setup as the single-argument constructor, and also makes the view long-clickable.
     */
    public ScrollController(View view, byte longClickToo) {
        this(view);
        view.setLongClickable(true);
    }

    // 把View上的X座标换算为未缩放内容的X座标，超出内容时返回-1
    static int toContentX(ScrollController controller, float x) {
        // Undoes the offset, then the zoom. For example, with offsetX -50, baseWidth 100 and
        // contentWidth 200, view X 150 gives 100, which is in range. View X 260 gives 155, which
        // is past baseWidth, so -1 is returned.
        int contentX = (int) ((x - controller.offsetX) * controller.baseWidth / controller.contentWidth);
        return contentX < 0 || contentX > controller.baseWidth ? -1 : contentX;
    }

    // 把View上的Y座标换算为未缩放内容的Y座标，超出内容时返回-1
    static int toContentY(ScrollController controller, float y) {
        int contentY = (int) ((y - controller.offsetY) * controller.baseHeight / controller.contentHeight);
        return contentY < 0 || contentY > controller.baseHeight ? -1 : contentY;
    }

    /**
     * Starts a fling only when the content is larger than the viewport on at least one axis. An
     * axis that fits gets zero velocity and bounds equal to its current offset, so it does not
     * move.
     */
    static void fling(ScrollController controller, float velocityX, float velocityY) {
        controller.cancelAnimation();
        if (!(controller.contentWidth <= controller.viewportWidth)
                || !(controller.contentHeight <= controller.viewportHeight)) {
            // Without overscroll, the bounds are the hard edges [viewport - content, 0]. For
            // example, a viewport of 400 and content of 1000 give X from -600 to 0.
            if (controller.overscroll <= 0) {
                if (controller.contentWidth <= controller.viewportWidth) {
                    controller.animation = new FlingAnimation(controller.offsetX, controller.offsetY,
                            0.0F, velocityY, controller.offsetX, 0.0F, controller.offsetX,
                            controller.viewportHeight - controller.contentHeight,
                            controller.maxFlingVelocity, controller.minFlingVelocity,
                            controller.friction, controller);
                } else if (controller.contentHeight <= controller.viewportHeight) {
                    controller.animation = new FlingAnimation(controller.offsetX, controller.offsetY,
                            velocityX, 0.0F, 0.0F, controller.offsetY,
                            controller.viewportWidth - controller.contentWidth, controller.offsetY,
                            controller.maxFlingVelocity, controller.minFlingVelocity,
                            controller.friction, controller);
                } else {
                    controller.animation = new FlingAnimation(controller.offsetX, controller.offsetY,
                            velocityX, velocityY, 0.0F, 0.0F,
                            controller.viewportWidth - controller.contentWidth,
                            controller.viewportHeight - controller.contentHeight,
                            controller.maxFlingVelocity, controller.minFlingVelocity,
                            controller.friction, controller);
                }
            } else if (controller.contentWidth <= controller.viewportWidth) {
                controller.animation = new FlingAnimation(controller.offsetX, controller.offsetY,
                        0.0F, velocityY, controller.offsetX, controller.overscroll, controller.offsetX,
                        controller.viewportHeight - controller.contentHeight - controller.overscroll,
                        controller.maxFlingVelocity, controller.minFlingVelocity,
                        controller.friction, controller);
            } else if (controller.contentHeight <= controller.viewportHeight) {
                controller.animation = new FlingAnimation(controller.offsetX, controller.offsetY,
                        velocityX, 0.0F, controller.overscroll, controller.offsetY,
                        controller.viewportWidth - controller.contentWidth - controller.overscroll,
                        controller.offsetY, controller.maxFlingVelocity, controller.minFlingVelocity,
                        controller.friction, controller);
            } else {
                controller.animation = new FlingAnimation(controller.offsetX, controller.offsetY,
                        velocityX, velocityY, controller.overscroll, controller.overscroll,
                        controller.viewportWidth - controller.contentWidth - controller.overscroll,
                        controller.viewportHeight - controller.contentHeight - controller.overscroll,
                        controller.maxFlingVelocity, controller.minFlingVelocity,
                        controller.friction, controller);
            }
            controller.animation.start();
        }
    }

    /**
     * Shifts the offset by the finger's movement. With overscroll, the result is unbounded;
     * without it, each axis larger than the viewport is clamped to [viewport - content, 0].
     */
    static void dragBy(ScrollController controller, float fromX, float fromY, float toX, float toY) {
        float newX = controller.offsetX + toX - fromX;
        float newY = controller.offsetY + toY - fromY;
        if (controller.overscroll > 0) {
            controller.offsetX = newX;
            controller.offsetY = newY;
        } else {
            // When everything fits, the drag is ignored and no notification is sent.
            if (controller.contentWidth <= controller.viewportWidth
                    && controller.contentHeight <= controller.viewportHeight) {
                return;
            }
            if (controller.contentWidth <= controller.viewportWidth) {
                if (newY > 0.0F) {
                    controller.offsetY = 0.0F;
                } else if (newY < controller.viewportHeight - controller.contentHeight) {
                    controller.offsetY = controller.viewportHeight - controller.contentHeight;
                } else {
                    controller.offsetY = newY;
                }
            } else if (controller.contentHeight <= controller.viewportHeight) {
                if (newX > 0.0F) {
                    controller.offsetX = 0.0F;
                } else if (newX < controller.viewportWidth - controller.contentWidth) {
                    controller.offsetX = controller.viewportWidth - controller.contentWidth;
                } else {
                    controller.offsetX = newX;
                }
            } else {
                // For example, a viewport of 400 and content of 1000 at offset -500, dragged left
                // by 200, gives -700, which is clamped to -600.
                if (newX > 0.0F) {
                    controller.offsetX = 0.0F;
                } else if (newX < controller.viewportWidth - controller.contentWidth) {
                    controller.offsetX = controller.viewportWidth - controller.contentWidth;
                } else {
                    controller.offsetX = newX;
                }
                if (newY > 0.0F) {
                    controller.offsetY = 0.0F;
                } else if (newY < controller.viewportHeight - controller.contentHeight) {
                    controller.offsetY = controller.viewportHeight - controller.contentHeight;
                } else {
                    controller.offsetY = newY;
                }
            }
        }
        // Sent with offsetChanged false, so a drag that was fully clamped does not notify again.
        controller.notifyListener(false, ScrollState.DRAGGING);
    }

    // 根据两指距离的变化缩放，并让焦点内容座标保持在View中心
    static void zoom(ScrollController controller, float startX1, float startY1, float startX2,
            float startY2, float endX1, float endY1, float endX2, float endY2, float pinchAngle,
            float focusX, float focusY) {
        // The change in finger distance, divided by density, drives a scale of 1 + zoomSensitivity
        // * delta. For example, a sensitivity of 0.2 and a delta of 5 give a scale of 2.
        float startDistance = (float) Math.hypot(startX1 - startX2, startY1 - startY2);
        float distanceDelta = ((float) Math.hypot(endX1 - endX2, endY1 - endY2) - startDistance)
                / controller.density;
        float scaleY;
        float scaleX;
        // Angular zoom splits the scale by pinchAngle. An angle of 0 scales only X, and π/2 gives
        // each axis half the change.
        if (controller.linearZoom) {
            scaleY = 1.0F + controller.zoomSensitivity * distanceDelta;
            scaleX = scaleY;
        } else {
            scaleX = (float) (1.0 + controller.zoomSensitivity * distanceDelta
                    * ((Math.PI - pinchAngle) / Math.PI));
            scaleY = (float) (1.0 + controller.zoomSensitivity * distanceDelta * pinchAngle / Math.PI);
        }
        float newWidth = scaleX * controller.contentWidth;
        float newHeight = controller.contentHeight * scaleY;
        float zoomX = newWidth / controller.baseWidth;
        float zoomY = newHeight / controller.baseHeight;
        // Only the limit in the direction of the pinch is checked. For example, base 100, content
        // 150 and scale 2 give zoom 3, which maxZoom 2 caps at width 200.
        if (distanceDelta > 0.0F) {
            if (!Float.isNaN(controller.maxZoom) && zoomX > controller.maxZoom) {
                newWidth = controller.maxZoom * controller.baseWidth;
                zoomX = controller.maxZoom;
            }
            if (!Float.isNaN(controller.maxZoom) && zoomY > controller.maxZoom) {
                newHeight = controller.maxZoom * controller.baseHeight;
                zoomY = controller.maxZoom;
            }
        } else {
            if (!Float.isNaN(controller.minZoom) && zoomX < controller.minZoom) {
                newWidth = controller.minZoom * controller.baseWidth;
                zoomX = controller.minZoom;
            }
            if (!Float.isNaN(controller.minZoom) && zoomY < controller.minZoom) {
                newHeight = controller.minZoom * controller.baseHeight;
                zoomY = controller.minZoom;
            }
        }
        controller.contentWidth = newWidth;
        controller.contentHeight = newHeight;
        // Places the focus point, in unzoomed content units, at the viewport centre. For example,
        // a viewport of 400, zoom 2 and focus 50 give offsetX 100, so 100 + 2 * 50 = 200, the
        // centre.
        controller.offsetX = controller.viewportWidth / 2.0F - zoomX * focusX;
        controller.offsetY = controller.viewportHeight / 2.0F - zoomY * focusY;
        // Without overscroll, a gap at an edge is closed right away. Content that fits is only
        // aligned when a snap flag asks for it; otherwise it stays centred on the focus.
        if (controller.overscroll <= 0) {
            if (controller.contentWidth <= controller.viewportWidth) {
                if ((controller.snapFlags & SNAP_LEFT) != 0x00) {
                    controller.applySnap(SNAP_LEFT);
                } else if ((controller.snapFlags & SNAP_RIGHT) != 0x00) {
                    controller.applySnap(SNAP_RIGHT);
                }
            } else if (controller.offsetX > 0.0F) {
                controller.applySnap(SNAP_LEFT);
            } else if (controller.offsetX + controller.contentWidth < controller.viewportWidth) {
                controller.applySnap(SNAP_RIGHT);
            }
            if (controller.contentHeight <= controller.viewportHeight) {
                if ((controller.snapFlags & SNAP_TOP) != 0x00) {
                    controller.applySnap(SNAP_TOP);
                } else if ((controller.snapFlags & SNAP_BOTTOM) != 0x00) {
                    controller.applySnap(SNAP_BOTTOM);
                }
            } else if (controller.offsetY > 0.0F) {
                controller.applySnap(SNAP_TOP);
            } else if (controller.offsetY + controller.contentHeight < controller.viewportHeight) {
                controller.applySnap(SNAP_BOTTOM);
            }
        }
        controller.notifyListener(false, ScrollState.ZOOMING);
    }

    /**
     * Package-level entry to settle, with the state to report if no bounce is needed.
     */
    static void requestSettle(ScrollController controller, ScrollState state) {
        controller.settle(state);
    }

    static void notifyStateChange(ScrollController controller, ScrollState state) {
        controller.notifyListener(true, state);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.AnimationListener#onStep(ScrollAnimation, int, int, boolean)
     */
    @Override
    public final void onStep(ScrollAnimation animation, int x, int y, boolean stop) {
        // Both animation kinds write the integer position straight into the offset. Bounce steps
        // report BOUNCE, and BOUNCE_STOP on the last step.
        if (animation instanceof BounceAnimation) {
            this.offsetX = x;
            this.offsetY = y;
            if (stop) {
                this.notifyListener(true, ScrollState.BOUNCE_STOP);
            } else {
                this.notifyListener(true, ScrollState.BOUNCE);
            }
        } else {
            this.offsetX = x;
            this.offsetY = y;
            // The fling's final position is reported as SLIDE first. The field is then cleared,
            // and settle either reports SLIDE_STOP or bounces back from overscroll.
            if (stop) {
                this.notifyListener(true, ScrollState.SLIDE);
                this.animation = null;
                this.settle(ScrollState.SLIDE_STOP);
            } else {
                this.notifyListener(true, ScrollState.SLIDE);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.OffsetProvider#getX()
     */
    @Override
    public final float getX() {
        return this.offsetX;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenbevan.common.scroll.OffsetProvider#getY()
     */
    @Override
    public final float getY() {
        return this.offsetY;
    }

    /**
     * Only stores the size. relayout applies snapping and settling for the new size.
     */
    public final void setViewport(float width, float height) {
        this.viewportWidth = width;
        this.viewportHeight = height;
    }

    /**
     * Also resets the base size, so the zoom level returns to 1.
     */
    public final void setContentSize(float width, float height) {
        this.contentWidth = width;
        this.contentHeight = height;
        this.baseWidth = width;
        this.baseHeight = height;
    }

    public final void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public final void setOverscroll(int newOverscroll) {
        this.overscroll = newOverscroll;
        // 不允许负值
        if (this.overscroll < 0) {
            this.overscroll = 0;
        }
    }

    public final void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * Puts the controller's touch handler back on the view, for example after other code has
     * replaced it.
     */
    public final void attachTouchListener() {
        this.view.setOnTouchListener(this.gestureListener);
    }

    /**
     * Accepts the same nine values that applySnap and animateToSnap handle. Any other value
     * throws, and the stored flags are left unchanged.
     */
    public final void setSnapFlags(int snapFlags) {
        if (snapFlags != 0x00 && snapFlags != SNAP_LEFT
                && snapFlags != SNAP_TOP && snapFlags != SNAP_RIGHT
                && snapFlags != SNAP_BOTTOM && snapFlags != (SNAP_TOP | SNAP_LEFT)
                && snapFlags != (SNAP_TOP | SNAP_RIGHT)
                && snapFlags != (SNAP_LEFT | SNAP_BOTTOM)
                && snapFlags != (SNAP_RIGHT | SNAP_BOTTOM)) {
            throw new IllegalArgumentException();
        }
        this.snapFlags = snapFlags;
    }

    public final void setDefaultMinZoom() {
        this.minZoom = 0.2F;
    }

    public final void setDefaultMaxZoom() {
        this.maxZoom = 2.0F;
    }

    public final void useAngularZoom() {
        this.linearZoom = false;
    }

    /**
     * Jumps to the snap edges, settles, and then notifies. The final call reports LAYOUT only if
     * nothing has been reported since the offset or size last changed, so settle's own
     * notification is not repeated.
     */
    public final void relayout() {
        int currentSnapFlags = this.snapFlags;
        ScrollState state = ScrollState.LAYOUT;
        this.applySnap(currentSnapFlags);
        this.settle(state);
        this.notifyListener(false, state);
    }

    public final float getContentWidth() {
        return this.contentWidth;
    }

    public final float getContentHeight() {
        return this.contentHeight;
    }

    /**
     * Animates to the named edge(s) with a bounce, keeping the other axis where it is. Zero does
     * nothing, and unlisted values throw before anything starts.
     */
    public final void animateToSnap(int snap) {
        BounceAnimation bounceAnimation = null;
        switch (snap) {
            case 0x00:
                break;
            case SNAP_LEFT:
                bounceAnimation = new BounceAnimation(this.offsetX, this.offsetY,
                        0, this.offsetY, this);
                break;
            case SNAP_TOP:
                bounceAnimation = new BounceAnimation(this.offsetX, this.offsetY,
                        this.offsetX, 0, this);
                break;
            case SNAP_TOP | SNAP_LEFT:
                bounceAnimation = new BounceAnimation(this.offsetX, this.offsetY,
                        0, 0, this);
                break;
            case SNAP_RIGHT:
                bounceAnimation = new BounceAnimation(this.offsetX, this.offsetY,
                        (this.viewportWidth - this.contentWidth), this.offsetY, this);
                break;
            case SNAP_TOP | SNAP_RIGHT:
                bounceAnimation = new BounceAnimation(this.offsetX, this.offsetY,
                        (this.viewportWidth - this.contentWidth), 0, this);
                break;
            case SNAP_BOTTOM:
                bounceAnimation = new BounceAnimation(this.offsetX, this.offsetY,
                        this.offsetX, (this.viewportHeight - this.contentHeight), this);
                break;
            case SNAP_LEFT | SNAP_BOTTOM:
                bounceAnimation = new BounceAnimation(this.offsetX, this.offsetY,
                        0, (this.viewportHeight - this.contentHeight), this);
                break;
            case SNAP_RIGHT | SNAP_BOTTOM:
                bounceAnimation = new BounceAnimation(this.offsetX, this.offsetY,
                        (this.viewportWidth - this.contentWidth),
                        (this.viewportHeight - this.contentHeight), this);
                break;
            default:
                throw new IllegalArgumentException();
        }
        if (bounceAnimation != null) {
            bounceAnimation.start();
        }
    }
}
