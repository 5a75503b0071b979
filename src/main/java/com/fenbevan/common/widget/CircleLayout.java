/*
 * Lays the visible children out evenly on a circle around the view's centre and lets the user turn
 * the ring by dragging, by taps passed to handleTap, or by timer-driven spins. onMeasure derives
 * the radius, the track ring and the orbit, and gives the centre to coordinateMapper, which
 * converts between view pixels and centre-based coordinates. onLayout then sizes the children and
 * places them from startAngle plus the current rotation. Drags call rotateBy directly, while snaps
 * and spins run on timers whose ticks reach onTimer carrying a SpinStart for a fixed turn or a
 * SpinVelocity for a decaying spin. RotateState ties these paths together.
 */
package com.fenbevan.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevan.common.AppConfig;
import com.fenbevan.common.StyleableAttrs;
import com.fenbevan.common.XmlConfigReader;
import com.fenbevan.common.scroll.ReversedTransform;
import com.fenbevan.common.timer.ActivityFinishedCondition;
import com.fenbevan.common.timer.Timer;
import com.fenbevan.common.timer.TimerCallback;
import com.fenbevan.common.timer.TimerType;

public class CircleLayout extends ViewGroup  implements TimerCallback {
    private boolean debugMode = false;
    private float centerX = 0;
    private float centerY = 0;
    /**
     * Converts between view pixels and centre-based coordinates; it knows the centre only after
     * onMeasure calls setExtraX and setExtraY.
     */
    ReversedTransform coordinateMapper = null;
    private Paint paint = new Paint();
    /**
     * When false, onTouchEvent ignores down and move events and handleTap selects a child without
     * turning it.
     */
    boolean snapToChild = true;
    /**
     * Half the smaller side of the measured view, in pixels.
     */
    private int radius = 0;
    private float zoom = 1.0f;
    /**
     * Fraction of radius taken by the central area; taps within it hit the centre, and the track
     * lies outside it.
     */
    private float innerRatio = 0.3f;
    private int childSize = 0;
    private int trackSize = 0;
    int orbitRadius = 0;
    /**
     * Accumulated turn in radians, kept in [0, 2π) by rotateBy; a positive rotateBy argument
     * lowers it.
     */
    float rotation = 0;
    /**
     * Angle of the last touch point as given by angleAt; -1 marks a gesture that must not drag.
     */
    double touchAngle = 0;
    float startAngle = (float) (Math.PI * 1.5);
    /**
     * Angle between neighbouring children, 2π divided by the visible count; it stays -1 until the
     * first layout that has a visible child.
     */
    float angleStep = -1;
    boolean touchInCenter = false;
    float childRadius = 0;
    int animDuration = 1000;
    private boolean useChildRadius = false;
    boolean tracking = true;
    private GestureDetector gestureDetector = null;
    CircleMarker onSelectListener = null;
    RotateState state = RotateState.STOP;
    private Drawable centerDrawable = null;
    private String centerText = null;
    private int textColor = 0;
    int childCount = 0;
    /**
     * Children sit at this fraction of orbitRadius, slightly inside the midline of the track.
     */
    float spreadFactor = 0.9f;
    /**
     * Condition given to the rotation timers created here; it is built from the hosting Activity.
     */
    ActivityFinishedCondition rotationRunner = null;

    public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        readAttributes(attrs);
    }

    // angle of a touch point around the centre, or -1 if it cannot be computed
    private double angleAt(float x, float y) {
        float targetX = this.coordinateMapper.unmapX(x);
        float targetY = this.coordinateMapper.unmapY(y);
        // result is the sine of the angle and the quadrant comes from the signs: (0, 1) gives π/2,
        // a point with x >= 0 and y < 0 gives 2π plus a negative arcsine, and (-1, 0) gives π, so
        // angles fall in [0, 2π).
        double result = targetY
                / Math.hypot(targetX, targetY);
        if (Double.isInfinite(result)) {
            return -1.0;
        }

        if (targetX >= 0) {
            return targetY >= 0 ? Math.asin(result) : Math.PI * 2 + Math.asin(result);
        }
        else {
            return  Math.PI - Math.asin(result);
        }
    }

    /**
     * Wraps any angle into [0, 2π) by whole turns, so -π/2 becomes 3π/2 and 7 becomes about 0.717.
     */
    private static float normalizeAngle(float currentAngle) {
        while(currentAngle< 0){
            currentAngle+= Math.PI * 2;
        }

        while(currentAngle >= Math.PI * 2){
            currentAngle -= Math.PI * 2;
        }

        return currentAngle;
    }

    /**
     * Turns the ring through a timer by the smaller offset to a multiple of angleStep. With
     * rotation 1.0 and angleStep 0.785, nearestIndex is 1 and the offsets are 0.215 and -0.571, so
     * 0.215 is chosen and, since rotateBy subtracts, rotation falls to 0.785.
     */
    final void snapToNearest() {
        int nearestIndex = Math.round(rotation / angleStep);
        float nearest = nearestIndex * angleStep;
        float next = (nearestIndex + 1) * angleStep;
        float location = rotation - nearest < next - rotation ? rotation - nearest
                : rotation - next;

        // A null view makes finishRotation return without a selected child.
        Object data = new SpinStart(location, null);

        // Each tick of this timer reaches onTimer with the SpinStart, which cancels the timer once
        // the whole turn has been applied.
        Timer timer = AppConfig.getTimerManager().createTimer(TimerType.INFINITE, data, this.rotationRunner,this);
        timer.start();
    }

    private void readAttributes(AttributeSet attrs) {
        this.debugMode = XmlConfigReader.getBoolean("application", "debug");

        gestureDetector = new GestureDetector(this.getContext(), new CircleGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);

        // ViewGroup skips onDraw by default; clearing this flag lets the centre drawable, the text
        // and the debug circles be drawn.
        this.setWillNotDraw(false);

        // The context must be an Activity, or this cast throws ClassCastException.
        rotationRunner = new ActivityFinishedCondition((Activity)this.getContext());

        coordinateMapper = new ReversedTransform();

        if (attrs != null) {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, StyleableAttrs.pagerAttrs);
            if(a == null){
                return;
            }
            // Attribute indices follow StyleableAttrs.pagerAttrs; zoom defaults to 1.0 and is
            // clamped to 0.8..1.2.
            zoom = a.getFraction(9, 1, 100, 1.0f);
            if(zoom > 1.2f){
                zoom = 1.2f;
            }
            else if(zoom < 0.8f){
                zoom = 0.8f;
            }

            // startAngle is read in degrees, so the default 270 becomes 3π/2 radians.
            startAngle = a.getInteger(0, 270) * (float) (Math.PI * 2) / 360;

            startAngle = normalizeAngle(startAngle);

            animDuration = a.getInteger(1, 1000);

            if (animDuration < 0) {
                animDuration = 1000;
            }

            this.snapToChild = a.getBoolean(7, true);

            // The attribute default of 0.4 differs from the 0.3 kept when attrs is null; the ratio
            // is clamped to 0..0.8.
            innerRatio = a.getFraction(2, 1, 100, 0.4f);
            if(innerRatio < 0){
                innerRatio = 0;
            }
            else if(innerRatio > 0.8f){
                innerRatio = 0.8f;
            }

            useChildRadius = a.getBoolean(8, false);

            this.centerText = a.getString(4);
            this.centerDrawable = a.getDrawable(3);
            int textSize = a.getDimensionPixelSize(5, (int)(this.paint.getTextSize()));
            this.paint.setTextSize(textSize);
            this.textColor = a.getColor(6, Color.BLACK);

            a.recycle();
        }

    }

    // A tap in the centre plays the click sound; a tap on a child rotates it to the start angle.
    final void handleTap(MotionEvent event) {
        // The tap that stopped an inertial spin is consumed here and only resets the state, so it
        // selects nothing.
        if (state == RotateState.INERTIAL_ROTATE_STOPED) {
            state = RotateState.STOP;
            return;
        }

        float x = this.coordinateMapper.unmapX(event.getX());
        float y = this.coordinateMapper.unmapY(event.getY());
        if (this.isInCenter(x, y)) {
            if (this.onSelectListener != null) {
                CircleMarker listener = this.onSelectListener;
                this.playSoundEffect(SoundEffectConstants.CLICK);
            }
            return;
        }

        // Walks the visible children with the same slot angles rotateBy uses, starting at rotation
        // plus startAngle and adding angleStep each time; a hit is a tap within childRadius of a
        // slot centre.
        double angle = rotation + startAngle;
        float spreadRadius = this.orbitRadius;
        spreadRadius = spreadFactor * spreadRadius;
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            double childY = spreadRadius * Math.sin(angle);
            if (Math.hypot(spreadRadius * Math.cos(angle) - x, childY - y) <= this.childRadius) {
                if (this.onSelectListener != null) {
                    this.playSoundEffect(SoundEffectConstants.CLICK);
                }

                if (this.snapToChild) {
                    double childAngle = normalizeAngle((float) angle);
                    // With startAngle 3π/2 (4.712) and a child at 0.5, delta is -4.212, which is
                    // below -π, so 2π is added to give 2.071; rotateBy then lowers that child's
                    // angle by 2.071 to land on 4.712.
                    double delta = childAngle - startAngle;
                    // rotate the shorter way round
                    if (childAngle > startAngle) {
                        if (delta >= Math.PI) {
                            delta -= Math.PI * 2;
                        }
                    } else if (delta < -Math.PI) {
                        delta += Math.PI * 2;
                    }

                    // FORCE_ROTATE and a touchAngle of -1 stop onTouchEvent from dragging until
                    // finishRotation sets STOP.
                    state = RotateState.FORCE_ROTATE;
                    this.touchAngle = -1;
                    Timer timer = AppConfig.getTimerManager().createTimer(TimerType.INFINITE,
                            new SpinStart((float) delta, child), this.rotationRunner, this);
                    timer.start();
                    return;
                }

                if (this.onSelectListener != null) {
                    CircleMarker listener = this.onSelectListener;
                }
                return;
            }

            angle += angleStep;
        }
    }

    /**
     * Applies the remainder so the total turn equals angle exactly. For angle 0.5 and step
     * 0.2, ticks turn 0.2 and 0.2, then this turns 0.1.
     */
    private void finishRotation(SpinStart data){
        this.rotateBy(data.angle - data.offset);
        // Clearing FORCE_ROTATE lets the next ACTION_DOWN start a drag again.
        state = RotateState.STOP;
        if (data.view == null) {
            return;
        }

        if (this.onSelectListener != null) {
            CircleMarker listener = this.onSelectListener;
            View selected = data.view;
        }
    }

    /**
     * Turns every visible child by degree radians and lays it out again at its new slot; since
     * rotation falls by degree, a positive value moves children towards smaller angles. Each child
     * gets a square of side 2·halfSize centred on its slot in view pixels and is not measured
     * again here.
     */
    private void rotateBy(float degree) {
        rotation -= degree;
        double angle = rotation + startAngle;
        int l, t, r, b;
        View child;
        int count = this.getChildCount();
        float spreadRadius = this.orbitRadius * spreadFactor;
        double targetX, targetY;
        float x, y;

        int halfSize;
        if(useChildRadius){
            halfSize = (int) childRadius;
        }
        else{
            halfSize = this.childSize / 2;
        }

        for (int i = 0; i < count; i++) {
            child = this.getChildAt(i);
            if(child.getVisibility() == GONE){
                continue;
            }

            x = spreadRadius * (float) Math.cos(angle);
            y = spreadRadius * (float) Math.sin(angle);
            targetX = coordinateMapper.mapX(x);
            targetY = coordinateMapper.mapY(y);
            l = (int) targetX - halfSize;
            t = (int) targetY - halfSize;
            r = (int) targetX + halfSize;
            b = (int) targetY + halfSize;
            child.layout(l, t, r, b);

            if(child instanceof CircleChildMarker){
                float start = startAngle;
            }

            angle += angleStep;
            if (angle >= Math.PI * 2) {
                angle -= Math.PI * 2;
            }
        }

        // Wrapping after the layout moves no child, because slot positions repeat every 2π.
        rotation = normalizeAngle(rotation);
    }

    /**
     * Expects centre-based coordinates: with radius 200 and innerRatio 0.4, points up to 80 pixels
     * from the centre count.
     */
    final boolean isInCenter(float x, float y) {
        return  Math.hypot(x, y) <= this.radius * this.innerRatio;
    }

    /**
     * While tracking is false, ACTION_UP does not snap; the next qualifying ACTION_DOWN outside
     * the centre sets it back to true.
     */
    final void stopTracking() {
        this.tracking = false;
    }

    @Override
    public final void onTimer(Timer timer) {
        Object data = timer.getData();
        if(data instanceof SpinStart){
            SpinStart spinStart = (SpinStart)data;
            // Steps towards a positive or a negative target: with angle -0.5 and step -0.2, two
            // ticks turn -0.2 each, then offset -0.4 plus -0.2 gives -0.6, which is at or past
            // -0.5, so finishRotation turns the last -0.1.
            if (0 < spinStart.angle) {
                if (spinStart.offset + spinStart.angleStep >= spinStart.angle) {
                    this.finishRotation(spinStart);
                    timer.cancel();
                    return;
                }
            } else {
                if (spinStart.offset + spinStart.angleStep <= spinStart.angle) {
                    this.finishRotation(spinStart);
                    timer.cancel();
                    return;
                }
            }
            // offset is advanced after the turn so that it tracks the total already applied.
            this.rotateBy(spinStart.angleStep);
            spinStart.offset += spinStart.angleStep;
        }
        else if(data instanceof SpinVelocity){
            SpinVelocity spinVelocity = (SpinVelocity) data;
            // A touch during inertial spin sets INERTIAL_ROTATE_STOP; this tick turns it into
            // INERTIAL_ROTATE_STOPED and ends the spin.
            if (state == RotateState.INERTIAL_ROTATE_STOP) {
                state = RotateState.INERTIAL_ROTATE_STOPED;
                timer.cancel();
                return;
            }

            // Each tick turns velocity/80 times radiansPerDegree, and velocity shrinks by a factor
            // of 1.08 per tick: from 800 the first turn is 10 times radiansPerDegree, and after 21
            // turning ticks velocity is about 159, at or below 160, so the next tick snaps.
            float velocity = spinVelocity.velocity / 80 * spinVelocity.radiansPerDegree;
            if (velocity > 2 * spinVelocity.radiansPerDegree) {
                spinVelocity.velocity /= 1.08f;
                this.rotateBy(spinVelocity.direction * velocity);
            } else {
                // snapToNearest starts its own SpinStart timer to align a child, and this spin
                // timer ends here.
                this.snapToNearest();
                state = RotateState.INERTIAL_ROTATE;
                timer.cancel();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // orbitRadius is 0 before the first onMeasure, so nothing is drawn until then.
        if(orbitRadius == 0){
            return;
        }

        // The mapper draws through this canvas in centre-based coordinates; each return path below
        // calls clearCanvas after drawing.
        this.coordinateMapper.setCanvas(canvas);

        if(this.centerDrawable != null){
            this.centerDrawable.setBounds(this.coordinateMapper.centeredRect(this.radius * this.innerRatio));
            this.centerDrawable.draw(canvas);
        }

        if(this.centerText != null){
            Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
            float fontWidth = this.paint.measureText(this.centerText);
            this.paint.setColor(this.textColor);
            // Shifting x by half the measured width centres the string horizontally on the centre
            // point.
            this.coordinateMapper.drawText(this.centerText, -fontWidth / 2, fontMetrics.ascent / 2, this.paint);
        }

        if (!this.debugMode) {
            this.coordinateMapper.clearCanvas();
            return;
        }

        // Debug drawing: red outer and inner circles, the green orbit, and for each child index a
        // green circle of childRadius and a red square of childSize; slots are drawn from
        // startAngle without adding rotation, so they show the unrotated layout.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.RED);
        this.coordinateMapper.drawCircle(0, 0, this.radius, this.paint);
        this.coordinateMapper.drawCircle(0, 0, this.radius * this.innerRatio, this.paint);

        this.paint.setColor(Color.GREEN);
        this.coordinateMapper.drawCircle(0, 0, this.orbitRadius, this.paint);

        int count = this.getChildCount();
        if(count > 0 && this.angleStep > 0){
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(Color.BLUE);

            float x,y;
            double currentAngle = this.startAngle;
            for(int i = 0; i < count; i++){
                x = this.orbitRadius * this.spreadFactor* (float) Math.cos(currentAngle);
                y = this.orbitRadius * this.spreadFactor* (float) Math.sin(currentAngle);

                this.paint.setColor(Color.GREEN);
                this.coordinateMapper.drawCircle(x, y, this.childRadius, this.paint);

                this.paint.setColor(Color.RED);
                this.coordinateMapper.drawRect(x - this.childSize / 2, y - this.childSize / 2, x + this.childSize / 2, y + this.childSize / 2, this.paint);

                currentAngle += this.angleStep;
            }
        }

        this.coordinateMapper.clearCanvas();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child;
        // Visible children are counted first because angleStep, childRadius and the slots depend
        // only on them; GONE children are neither measured nor laid out.
        int total = this.getChildCount();
        int count = total;
        for(int i = 0; i < total; i++) {
            child = this.getChildAt(i);
            if(child.getVisibility() == View.GONE){
                count--;
            }
        }
        this.childCount = count;
        if (count > 0) {
            this.angleStep = (float) (Math.PI * 2) / count;

            if(2 >= count){
                // With one child the formula below would give sin(π) = 0, so one or two children
                // take half the track width directly.
                this.childRadius = trackSize / 2;
            }
            else{
                // Half the chord between neighbouring slots, capped at half the track: orbitRadius
                // 140 and 6 children give 140·sin(π/6) = 70, and with trackSize 120 the cap of 60
                // applies.
                this.childRadius = this.orbitRadius * (float) Math.sin(this.angleStep / 2);

                this.childRadius = Math.min(Math.abs(this.childRadius), trackSize / 2);
            }

            // childSize is childRadius·√2, so 60 gives 84; without useChildRadius children are
            // measured exactly to this size, and otherwise to twice childRadius.
            this.childSize = (int) Math.hypot(this.childRadius,this.childRadius);

            // Slots start at startAngle plus the current rotation, so a new layout keeps a turned
            // ring where it was.
            float angle = this.startAngle + rotation;
            float spreadRadius = this.orbitRadius;
            spreadRadius = spreadRadius * spreadFactor;

            float x, y;
            int ll, tt, rr, bb;
            double targetX,targetY;
            int halfSize;
            int measureSpec;
            if(useChildRadius){
                measureSpec = MeasureSpec.makeMeasureSpec((int)(this.childRadius * 2), MeasureSpec.EXACTLY);
                halfSize = (int) this.childRadius;
            }
            else{
                measureSpec = MeasureSpec.makeMeasureSpec(this.childSize, MeasureSpec.EXACTLY);
                halfSize = this.childSize / 2;
            }

            for (int i = 0; i < total; i++) {
                child = this.getChildAt(i);
                if(child.getVisibility() == GONE){
                    continue;
                }

                x = spreadRadius * (float) Math.cos(angle);
                y = spreadRadius * (float) Math.sin(angle);

                targetX = coordinateMapper.mapX(x);
                targetY = coordinateMapper.mapY(y);
                ll = (int) targetX - halfSize;
                tt = (int) targetY - halfSize;
                rr = (int) targetX + halfSize;
                bb = (int) targetY + halfSize;

                child.measure(measureSpec, measureSpec);
                child.layout(ll, tt, rr, bb);

                if(child instanceof CircleChildMarker){
                    float start = startAngle;
                }

                angle += this.angleStep;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a measured size first, and it stays in place when either dimension is
        // UNSPECIFIED; radius and centre then keep their previous values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if(MeasureSpec.EXACTLY == widthSpecMode && MeasureSpec.EXACTLY == heightSpecMode){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            this.setMeasuredDimension(width, height);

            this.radius = (height > width ? width : height) / 2;
            this.centerX = width / 2;
            this.centerY = height / 2;
        }
        else if(MeasureSpec.AT_MOST == widthSpecMode && MeasureSpec.AT_MOST == heightSpecMode){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Both sides bounded: the view becomes a square of the smaller bound.
            width = height > width ? width : height;
            this.setMeasuredDimension(width, width);

            this.radius = width / 2;
            this.centerX = this.radius;
            this.centerY = this.radius;
        }
        else if(MeasureSpec.EXACTLY == widthSpecMode && MeasureSpec.AT_MOST == heightSpecMode){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Height is capped to the exact width.
            height = height > width ? width : height;
            this.setMeasuredDimension(width, height);

            this.radius = height / 2;
            this.centerX = width / 2;
            this.centerY = height / 2;
        }
        else if(MeasureSpec.AT_MOST == widthSpecMode && MeasureSpec.EXACTLY == heightSpecMode){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Width is capped to the exact height.
            width = height > width ? width : height;
            this.setMeasuredDimension(width, height);

            this.radius = width / 2;
            this.centerX = width / 2;
            this.centerY = height / 2;
        }

        // The track is the ring between the inner area and the zoomed outer edge, and the orbit is
        // its midline: radius 200, zoom 1.0 and innerRatio 0.4 give trackSize 120 and orbitRadius
        // 140, so the track spans 80 to 200.
        this.trackSize = (int) (this.radius * this.zoom * (1 - this.innerRatio));
        this.orbitRadius = (int) (this.radius * this.zoom - this.trackSize / 2);

        // The mapper needs the centre before onLayout and touch handling convert slot and touch
        // coordinates.
        this.coordinateMapper.setExtraX((int) this.centerX);
        this.coordinateMapper.setExtraY((int) this.centerY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Dragging works only when snapToChild is set and at least one child is visible.
                if(!snapToChild){
                    break;
                }

                if(this.childCount <= 0){
                    break;
                }

                this.touchInCenter = this.isInCenter(
                    this.coordinateMapper.unmapX(event.getX()),
                    this.coordinateMapper.unmapY(event.getY()));
                // A touch outside the centre starts a drag unless a forced rotation is running;
                // during an inertial spin it also asks onTimer to end the spin on its next tick.
                if (!this.touchInCenter) {
                    if(this.state != RotateState.FORCE_ROTATE) {
                        this.tracking = true;
                        this.touchAngle = this.angleAt(event.getX(), event.getY());
                        if(state == RotateState.INERTIAL_ROTATE){
                            state = RotateState.INERTIAL_ROTATE_STOP;
                        }
                        else if(state == RotateState.INERTIAL_ROTATE_STOPED) {
                            state = RotateState.STOP;
                        }
                    }
                    else{
                        // -1 stops every move of this gesture from turning the ring.
                        this.touchAngle = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release after a tracked drag snaps the ring to the nearest child slot.
                if (snapToChild && this.childCount > 0
                        && !this.touchInCenter && this.tracking && this.touchAngle >= 0) {
                    this.snapToNearest();
                }

                this.touchInCenter = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if(!snapToChild){
                    break;
                }

                if(this.childCount <= 0){
                    break;
                }

                if (!this.touchInCenter) {
                    if(this.state != RotateState.FORCE_ROTATE && this.touchAngle >= 0) {
                        // The ring turns by the change in touch angle: moving from 1.0 to 1.2
                        // calls rotateBy(-0.2), which raises rotation by 0.2 so the children
                        // follow the finger.
                        double currentAngle = this.angleAt(event.getX(), event.getY());
                        this.rotateBy((float) (this.touchAngle - currentAngle));
                        this.touchAngle = currentAngle;
                    }
                    else{
                        if(this.touchAngle >= 0){
                            this.touchAngle = -1;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.touchInCenter = false;
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of each gesture.
        return true;
    }
}
