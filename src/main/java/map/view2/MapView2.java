/*
 * Hosts one render surface, surface- or texture-based by RenderType, and ties it to a map engine
 * and a MapController built from the same NTMapOptions. TouchHandler turns MotionEvents the engine
 * does not consume into gesture callbacks here. Each gesture callback runs between lockMap and
 * unlockMap, and most cancel animations and clear the engine's touch state before changing the
 * camera. Frames are pulled: the render view's timer calls shouldRender, which draws through the
 * controller and also returns true once per 5 s redraw tick. The backgroundDraw option decides
 * whether pause/resume or start/stop drive the paused state.
 */
package map.view2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.NTMapOptions;

import app.event.TouchEvent;
import app.galderel.CameraMoveBuilder;
import app.galderel.FocusTarget;
import app.traffic.TrafficUtils;
import app.mapcontrol.MapApi;
import app.mapcontrol.MapController;
import app.render.math.ScreenPoint;
import app.gesture.TouchHandler;
import animation.AnimationParams;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;

public class MapView2 extends FrameLayout implements MapHost, TouchHandler.TouchGestureListener {

    private AnimationParams moveAnimation;

    private FrameLayout touchLayer;

    /**
     * When true, lifecycle pause/resume are ignored, and startMap/stopMap resume and pause the map
     * instead.
     */
    private boolean backgroundDraw;
    private int frameRate;
    /**
     * True between resumeMap and pauseMap; setMapViewType reads it to decide whether to resume a
     * newly created render view.
     */
    private boolean resumed;
    /**
     * Long-press scroll mode: while true, drags and the animation callbacks keep recentering the
     * camera on lastTouchPoint.
     */
    private boolean longPressing;
    private boolean mediaOverlay;
    /**
     * Set every 5 s by the redraw timer and consumed by shouldRender, which forces a frame even
     * when the controller reports nothing to draw.
     */
    private boolean needsRedraw;
    private boolean longPressScroll;

    private TrafficUtils.MapFocusModeWithCentering doubleTapCenter;
    private TrafficUtils.MapFocusMode multiTouchCenter;

    private final MapController mapController;
    private final map2.MapView2 mapEngine;
    private TrafficUtils.RenderType mapViewType;
    private int densityDpi;
    private final TouchHandler touchHandler;
    private MapApi.AnimationCallback animationListener;
    /**
     * Last point the long-press scroll moved toward, in view pixels; moveToPoint also compares
     * against it to skip repeated moves within the same integer pixel.
     */
    private PointF lastTouchPoint;
    /**
     * Created in the constructor, so its Runnables run on the thread that built this view.
     */
    private Handler handler;
    private MapApi.LayoutListener layoutListener;
    private MapApi.MapTouchListener touchListener;
    private Timer redrawTimer;
    private MapRenderView.RenderCallback renderCallback;
    private MapRenderView renderView;
    /**
     * Shared CLEAR event with no point, sent to the engine to drop its current touch state before
     * most gestures and on lifecycle changes.
     */
    private static final TouchEvent CLEAR_EVENT = new TouchEvent(null, TouchEvent.TouchType.CLEAR);

    private void clearTouchEvent() {
        mapEngine.onGestureEvent(CLEAR_EVENT);
    }

    /**
     * Bridges the render view to the engine and controller; the GL10 argument reaches the engine
     * as null.
     */
    private MapRenderView.RenderCallback createRenderCallback() {
        return new MapRenderView.RenderCallback() {

            @Override
            public boolean handleTouch(MotionEvent event) {
                // The engine sees each MotionEvent first; only events it does not consume go to
                // the gesture detector.
                if (mapEngine.onTouchEvent(event)) {
                    return true;
                }
                return touchHandler.dispatchTouch(event);
            }

            @Override
            public void onSurfaceCreated(EGLConfig config) {
                mapEngine.onSurfaceCreated(null, config);
            }

            @Override
            public void drawFrame() {
                mapEngine.onDrawFrame(null);
            }

            @Override
            public void onSurfaceChanged(int width, int height) {
                mapEngine.onSurfaceChanged(null, width, height);
            }

            @Override
            public boolean shouldRender(long timeMs) {
                // Draw state is computed under the map lock using the current wall-clock time. A
                // true return makes the render view request one frame, and needsRedraw is cleared
                // here so each periodic flag yields a single frame.
                mapController.lockMap();
                boolean rendered = mapController.onDraw(System.currentTimeMillis());
                mapController.unlockMap();
                if (rendered || needsRedraw) {
                    needsRedraw = false;
                    return true;
                }
                return false;
            }
        };
    }

    private TouchEvent createTouchEvent(float x, float y, TouchEvent.TouchType type) {
        return new TouchEvent(new ScreenPoint(x, y), type);
    }

    /**
     * Posted 100 ms after each long-press camera animation starts. While the press lasts, it
     * restarts the move toward lastTouchPoint, so the map keeps scrolling toward the pressed
     * point.
     */
    private Runnable longPressMoveTask = new Runnable() {
        @Override
        public void run() {
            if (longPressing) {
                mapController.lockMap();
                moveToPoint(lastTouchPoint.x, lastTouchPoint.y, true);
                mapController.unlockMap();
            }
        }
    };

    /**
     * Cancels animations and pending long-press tasks and drops tracking, then animates the camera
     * over 300 ms linearly so the world point under (x, y) becomes the center. A non-forced call
     * whose coordinates truncate to the same pixel is skipped; for example, 120.4 and 120.9 both
     * give 120.
     */
    private void moveToPoint(float x, float y, boolean forceRecenter) {
        // Unless forced, an unchanged point is ignored

        if (!forceRecenter && (int) x == (int) lastTouchPoint.x && (int) y == (int) lastTouchPoint.y) {
            return;
        }
        // lastTouchPoint is updated before the range and bounds checks, so a rejected point still
        // becomes the next comparison base and long-press target.
        lastTouchPoint.set(x, y);
        mapController.cancelAnimations();
        handler.removeCallbacks(longPressMoveTask);
        mapController.setTrackingMode(TrafficUtils.FollowMode.NONE, false);
        if (mapController.isInOutRange(x, y)) {
            return;
        }
        // Points outside the view start no camera move; for example, x equal to getWidth() is
        // outside.
        if (0.0f > x || (int) x >= getWidth() || 0.0f > y || (int) y >= getHeight()) {
            return;
        }
        NTGeoLocation centerLoc = mapController.toWorldLocation(lastTouchPoint);
        mapController.moveCamera(CameraMoveBuilder.builder().setLocation(centerLoc).build(), moveAnimation, animationListener);
    }

    /**
     * Engine pause, timer stop and render-view pause run in this order; resumeMap reverses them
     * and also ends any long press.
     */
    private void pauseMap() {
        clearTouchEvent();
        mapEngine.pause();
        stopRedrawTimer();
        renderView.onPause();
        resumed = false;
    }

    private void resumeMap() {
        resumed = true;
        clearTouchEvent();
        mapEngine.resume();
        longPressing = false;
        startRedrawTimer();
        renderView.onResume();

    }

    /**
     * Fires immediately and then every 5000 ms; any earlier timer is cancelled first, so at most
     * one redraw timer runs.
     */
    private void startRedrawTimer() {
        stopRedrawTimer();
        redrawTimer = new Timer();
        redrawTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                needsRedraw = true;
            }
        }, 0, 5000L);
    }

    private void stopRedrawTimer() {
        if (redrawTimer != null) {
            redrawTimer.cancel();
            redrawTimer = null;
        }
    }

    public void release() {
        clearTouchEvent();
        mapEngine.onDestroy();
        mapController.destroy();
        stopRedrawTimer();
    }

    /**
     * This is the lifecycle pause path; with background drawing on it does nothing, because
     * stopMap pauses in that mode.
     */
    public void pauseUnlessBackground() {
        if (!backgroundDraw) {
            pauseMap();
        }
    }

    public void resumeUnlessBackground() {
        if (!backgroundDraw) {
            resumeMap();
        }
    }

    public void startMap() {
        mapEngine.startRendering();
        if (backgroundDraw) {
            resumeMap();
        }
    }

    /**
     * Reverses startMap: with background drawing, the map is paused before engine rendering stops.
     */
    public void stopMap() {
        if (backgroundDraw) {
            pauseMap();
        }
        mapEngine.stopRendering();
    }

    @Override
    public void onLongPress(float x, float y) {
        // The engine and then the touch listener may consume the long press. Scroll mode starts
        // only if neither does, long-press scroll is enabled, and the listener does not disable
        // it; it begins with a forced move to the press point.
        mapController.lockMap();
        boolean consumed = mapEngine.onGestureEvent(
                createTouchEvent(x, y, TouchEvent.TouchType.TOUCH_LONG_PRESS));
        if (!consumed && touchListener != null) {
            consumed = touchListener.onLongTap(x, y);
        }

        if (!consumed) {
            if (longPressScroll && (touchListener == null || !touchListener.isLongPressDisabled())) {
                longPressing = true;
                moveToPoint(x, y, true);
            }
        }
        mapController.unlockMap();
    }

    @Override
    public void onTap(float x, float y) {
        mapController.lockMap();
        mapController.cancelAnimations();
        clearTouchEvent();
        // While tracking, a tap zooms in at the map center whatever doubleTapCenter is. Otherwise
        // TOUCH_FOCUS zooms at the tapped point, MAP_CENTER zooms at the center, and
        // TOUCH_FOCUS_CENTERFING calls zoomInAnimated at the point. Both point modes do nothing
        // when the tap lands in the sky.
        if (mapController.getTrackingModeValue() != TrafficUtils.FollowMode.NONE) {
            mapController.zoomInAt(null, true, null);
        } else {
            switch (doubleTapCenter) {
                case TOUCH_FOCUS:
                    if (mapController.isInSky(x, y)) {
                        break;
                    }
                    FocusTarget focus = new FocusTarget(
                            mapController.toNormalizedWorld(x, y),
                            new PointF(x, y));

                    mapController.zoomInAt(focus, true, null);
                    break;
                case MAP_CENTER:
                    mapController.zoomInAt(null, true, null);
                    break;
                case TOUCH_FOCUS_CENTERFING:
                    if (!mapController.isInSky(x, y)) {
                        FocusTarget focusedAtCenter = new FocusTarget(
                                mapController.toNormalizedWorld(x, y),
                                new PointF(x, y));

                        mapController.zoomInAnimated(focusedAtCenter, true, null);
                    }
                default:
            }
        }
        mapController.unlockMap();
    }

    @Override
    public void onRotate(float x, float y, float angle) {
        mapController.lockMap();
        mapController.cancelAnimations();
        clearTouchEvent();
        // The angle goes to zoomByFactor: at the center while tracking or in MAP_CENTER mode, and
        // at the touch point in TOUCH_FOCUS mode unless that point is in the sky.
        if (mapController.getTrackingModeValue() != TrafficUtils.FollowMode.NONE) {
            mapController.zoomByFactor(null, angle);
        } else {
            switch (multiTouchCenter) {
                case TOUCH_FOCUS:
                    if (!mapController.isInSky(x, y)) {
                        FocusTarget focus = new FocusTarget(mapController.toNormalizedWorld(x, y), new PointF(x, y));
                        mapController.zoomByFactor(focus, angle);
                    }
                    break;
                case MAP_CENTER:
                    mapController.zoomByFactor(null, angle);
                default:
            }
        }
        mapController.unlockMap();
    }

    @Override
    public void onTimer(long deltaMs) {
        touchHandler.onTimer();
    }

    @Override
    public void resetTouch() {
        touchHandler.reset();
    }

    @Override
    public void onZoom(float diff) {
        mapController.lockMap();
        mapController.cancelAnimations();
        clearTouchEvent();
        mapController.tiltBy(diff);
        mapController.unlockMap();
    }

    @Override
    public void onStopMotion() {
        mapController.lockMap();
        mapController.cancelAnimations();
        clearTouchEvent();
        mapController.setTrackingMode(TrafficUtils.FollowMode.NONE, false);
        mapController.unlockMap();
    }

    public int getFrameRate() {
        return frameRate;
    }

    public MapController getMapController() {
        return mapController;
    }

    public TrafficUtils.RenderType getMapViewType() {
        return mapViewType;
    }

    @Override
    public void onTouchStart(float x, float y) {
        mapController.lockMap();
        mapController.cancelAnimations();
        clearTouchEvent();
        mapController.setTrackingMode(TrafficUtils.FollowMode.NONE, false);
        mapController.unlockMap();
    }

    @Override
    public void onMoveBy(float x, float y) {
        mapController.lockMap();
        mapController.cancelAnimations();
        clearTouchEvent();
        mapController.setTrackingMode(TrafficUtils.FollowMode.NONE, false);
        mapController.scrollMap(x, y, false, null);
        mapController.unlockMap();
    }

    @Override
    public void onDrag(float x, float y) {

        mapController.lockMap();

        // During long-press scroll, the drag retargets the camera move, skipped while the finger
        // stays in the same integer pixel; otherwise the drag goes to the engine as TOUCH_DRAG.
        if (longPressing) {
            moveToPoint(x, y, false);

        } else {
            mapEngine.onGestureEvent(createTouchEvent(x, y, TouchEvent.TouchType.TOUCH_DRAG));
        }
        mapController.unlockMap();

    }

    @Override
    public void onTilt(float diff, float sensitivity) {
        mapController.lockMap();
        mapController.cancelAnimations();
        clearTouchEvent();
        // Example: sensitivity 320 at densityDpi 320 gives 1.5, which is passed to zoomBy.
        float degrees = (float) ((1.5D * sensitivity) / densityDpi);
        mapController.zoomBy(degrees);
        mapController.unlockMap();
    }

    @Override
    public void onScale(float x, float y, float factor) {
        mapController.lockMap();
        mapController.cancelAnimations();
        clearTouchEvent();
        if (mapController.getTrackingModeValue() != TrafficUtils.FollowMode.NONE) {
            // While tracking, the mode is set to FOLLOW before rotating about the center.
            // Otherwise MAP_CENTER rotates about the center, and TOUCH_FOCUS rotates about the
            // touch point unless it is in the sky.
            mapController.setTrackingMode(TrafficUtils.FollowMode.FOLLOW, false);
            mapController.rotateBy(null, factor);
        } else {

            switch (multiTouchCenter) {
                case TOUCH_FOCUS:
                    if (mapController.isInSky(x, y)) {

                    } else {
                        FocusTarget focus = new FocusTarget(mapController.toNormalizedWorld(x, y), new PointF(x, y));

                        mapController.rotateBy(focus, factor);
                    }
                    break;
                case MAP_CENTER:
                    mapController.rotateBy(null, factor);
                default:
            }
        }
        mapController.unlockMap();
    }

    @Override
    public void onTouchDown(float x, float y) {
        mapController.lockMap();
        // A new touch cancels any pending long-press move and ends long-press scroll before
        // TOUCH_DOWN reaches the engine.
        handler.removeCallbacks(longPressMoveTask);
        if (longPressing) {
            longPressing = false;
        }
        mapController.cancelAnimations();
        clearTouchEvent();
        mapEngine.onGestureEvent(createTouchEvent(x, y, TouchEvent.TouchType.TOUCH_DOWN));

        mapController.unlockMap();
    }

    @Override
    public void onTouchCancel() {
        mapController.lockMap();
        clearTouchEvent();
        handler.removeCallbacks(longPressMoveTask);
        // Animations are cancelled here only when a long-press scroll was running.
        if (longPressing) {
            longPressing = false;
            mapController.cancelAnimations();
        }
        mapController.unlockMap();
    }

    @Override
    public void onPointerUp(float x, float y) {
        mapController.lockMap();
        mapController.cancelAnimations();
        clearTouchEvent();
        mapController.unlockMap();
    }

    @Override
    public void onTouchUp(float x, float y) {
        mapController.lockMap();
        mapController.cancelAnimations();
        // The touch listener hears about the release only when the engine does not consume
        // TOUCH_UP.
        if (!mapEngine.onGestureEvent(createTouchEvent(x, y, TouchEvent.TouchType.TOUCH_UP)) && touchListener != null) {
            touchListener.onTouchUp();
        }

        mapController.unlockMap();
    }

    @Override
    public void onDoubleTap() {
        mapController.lockMap();
        mapController.cancelAnimations();
        clearTouchEvent();
        mapController.zoomOutAt(null, true, null);
        mapController.unlockMap();

    }

    @Override
    public void onScroll(float dx, float dy) {
        mapController.lockMap();
        // Scrolling is ignored while tracking or when multi-touch centering is MAP_CENTER.
        if (mapController.getTrackingModeValue() != TrafficUtils.FollowMode.NONE || multiTouchCenter == TrafficUtils.MapFocusMode.MAP_CENTER) {

        } else {
            mapController.cancelAnimations();
            clearTouchEvent();
            mapController.setTrackingMode(TrafficUtils.FollowMode.NONE, false);
            mapController.scrollMap(dx, dy, false, null);
        }
        mapController.unlockMap();
    }

    @Override
    public boolean isPassThrough() {
        mapController.lockMap();
        boolean passThrough = touchListener == null || !touchListener.consumesTouch();
        mapController.unlockMap();
        return passThrough;
    }

    public void setDoubleTapCenterPoint(TrafficUtils.MapFocusModeWithCentering mode) {
        doubleTapCenter = mode;
    }

    public void setFrameRate(int newRate) {
        // Clamped to 1..60; for example, 0 becomes 1 and 120 becomes 60. renderView is still null
        // when the constructor calls this, so the rate is stored and applied later.
        if (newRate < 1) {
            newRate = 1;
        } else if (newRate > 60) {
            newRate = 60;
        }
        frameRate = newRate;
        if (renderView != null) {
            renderView.setFrameRate(newRate);
        }
    }

    public void setLongPressScrollEnabled(boolean enabled) {
        longPressScroll = enabled;
    }

    public void setMapViewType(TrafficUtils.RenderType type) {
        // Only a change of type rebuilds the surface. The old view's callback is detached first so
        // it stops calling into the engine, and then the view is removed and paused. The new view
        // copies frame rate, z-order and visibility, and is resumed only if the map is currently
        // resumed.
        if (mapViewType != type) {
            if (getChildCount() > 0) {
                renderView.detachListener();
                removeAllViews();
                renderView.onPause();
            }
            mapViewType = type;
            if (type == TrafficUtils.RenderType.SURFACE) {
                renderView = new SurfaceMapView(getContext(), renderCallback);
            } else {
                renderView = new TextureMapView(getContext(), renderCallback);
            }
            renderView.setFrameRate(frameRate);
            renderView.setZOrderMediaOverlay(mediaOverlay);
            renderView.setVisibility(getVisibility());
            addView((View) renderView);
            if (resumed) {
                renderView.onResume();
            }
        }
    }

    public void setMultiTouchCenterPoint(TrafficUtils.MapFocusMode multiTouchCenter) {
        this.multiTouchCenter = multiTouchCenter;
    }

    public void setMultiTouchFlingEnabled(boolean enabled) {
        touchHandler.setMultiTouchFlingEnabled(enabled);
    }

    public void setMultiTouchScrollEnabled(boolean enabled) {
        touchHandler.setMultiTouchScrollEnabled(enabled);
    }

    @Override
    public void setOnMapLayoutListener(MapApi.LayoutListener listener) {
        layoutListener = listener;
    }

    @Override
    public void setOnMapTouchListener(MapApi.MapTouchListener listener) {
        touchListener = listener;
    }

    public void setTouchDirectionEnabled(boolean enabled) {
        touchHandler.setDirectionEnabled(enabled);
    }

    public void setTouchEnabled(boolean enabled) {
        // The touch layer is clickable and sits above this view in MapLayout, so hiding it lets
        // touches reach the render view, and showing it blocks map touches.
        if (enabled) {
            touchLayer.setVisibility(GONE);
        } else {
            touchLayer.setVisibility(VISIBLE);
        }
    }

    public void setTouchTiltEnabled(boolean enabled) {
        touchHandler.setTiltEnabled(enabled);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (renderView != null) {
            renderView.setVisibility(visibility);
        }
    }

    @Override
    public void onFling(float vx, float vy) {
        mapController.lockMap();
        mapController.cancelAnimations();
        clearTouchEvent();
        mapController.setTrackingMode(TrafficUtils.FollowMode.NONE, false);

        // Flings that are mostly downward are damped by tilt. Tilt 40 gives (100 - 40) / 100 =
        // 0.6, so (100, 500) becomes (60, 300); the map then scrolls opposite to the velocity.
        if (vy > 0.0f && vy > vx) {
            float perspectiveFactor = (100.0f - mapController.getTilt()) / 100;
            vx *= perspectiveFactor;
            vy *= perspectiveFactor;
        }
        mapController.scrollMap(-vx, -vy, false, null);
        mapController.unlockMap();
    }

    @Override
    public void onLongPressEnd() {
        mapController.lockMap();
        handler.removeCallbacks(longPressMoveTask);
        longPressing = false;
        mapController.cancelAnimations();
        clearTouchEvent();
        mapController.unlockMap();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mapController.markDirty();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int w = r - l;
        int h = b - t;
        // Each layout pass pushes the new size to the controller and the layout listener, then
        // marks the map dirty.
        mapController.setViewSize(w, h);
        if (layoutListener != null) {
            layoutListener.onLayoutChanged(w, h);
        }
        mapController.markDirty();
    }

    public MapView2(Context context, NTMapOptions options, FrameLayout touchLayer) {
        super(context);
        handler = new Handler();
        longPressing = false;
        lastTouchPoint = new PointF();
        longPressScroll = false;
        moveAnimation = new AnimationParams(300L, AnimationParams.InterpolationType.LINEAR);
        animationListener = new MapApi.AnimationCallback() {

            @Override
            public void onAnimationStart() {
                // Schedules the long-press follow-up; moveToPoint removes this callback again on
                // each move, so only one is pending.
                handler.postDelayed(longPressMoveTask, 100L);
            }

            @Override
            public void onAnimationCancel() {

            }

            @Override
            public void onAnimationEnd() {
                // If the animation finishes while the press is still held, the move restarts
                // toward lastTouchPoint.
                if (longPressing) {
                    mapController.lockMap();
                    moveToPoint(lastTouchPoint.x, lastTouchPoint.y, true);
                    mapController.unlockMap();
                }
            }

        };
        resumed = false;
        needsRedraw = false;
        densityDpi = com.sysazo.components.map3.util.GeoCalcUtils.getDensityDpi(context);
        this.touchLayer = touchLayer;
        touchHandler = new TouchHandler(context);
        touchHandler.setGestureListener(this);

        // The engine must exist before the controller, which takes it, and renderCallback must
        // exist before the render view, which receives it.
        mapEngine = new map2.MapView2(context, options.getAccess(), options.isClearCache(), options.getDatumSettings());
        mapController = new MapController(context, options, this, mapEngine);
        setFrameRate(options.getFrameRate());
        setTouchEnabled(options.isTouchEnabled());
        setTouchDirectionEnabled(options.isTouchDirectionEnabled());
        setTouchTiltEnabled(options.isTouchTiltEnabled());
        setMultiTouchScrollEnabled(options.isMultiTouchScrollEnabled());
        setMultiTouchFlingEnabled(options.isMultiTouchFlingEnabled());
        setLongPressScrollEnabled(options.isLongPressScrollEnabled());
        setDoubleTapCenterPoint(options.getDoubleTapCenterPoint());
        setMultiTouchCenterPoint(options.getMultiTouchCenterPoint());
        renderCallback = createRenderCallback();
        mapViewType = options.getMapViewType();
        mediaOverlay = options.isMediaOverlay();
        backgroundDraw = options.isBackGroundDraw();
        if (mapViewType == TrafficUtils.RenderType.SURFACE) {
            renderView = new SurfaceMapView(getContext(), renderCallback);
        } else {
            renderView = new TextureMapView(getContext(), renderCallback);
        }
        // Applies the clamped rate stored by the earlier setFrameRate call, now that the view
        // exists.
        renderView.setFrameRate(frameRate);
        renderView.setZOrderMediaOverlay(mediaOverlay);
        addView((View) renderView);
    }

}
