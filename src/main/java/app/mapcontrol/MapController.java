/*
 * Drives a map engine's camera and layers from one controller. The animated setters build an
 * Animation2 through AnimationFactory, and each update listener calls the same setter again with
 * animate false under mapLock; the immediate branch writes the camera and raises the needsRedraw
 * flag. Map-motion animations run on animator, while tracking, user-marker, offset and max-tilt
 * animations run on animationQueue. onDraw advances both runners, then pushes the camera to the
 * engine only when the flag was set, and reports the new position on the main thread. Tracking
 * mode and the user state live in a MapStateHolder, and setUserLocationData turns each new user
 * state into camera and marker animations for the current mode.
 */
package app.mapcontrol;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import animation.Animation2;
import animation.AnimationGroup;
import animation.AnimationManager;
import animation.AnimationParams;
import animation.AnimationQueue;
import animation.AnimationReason;
import animation.DoubleCallback;
import animation.LocationCallback2;
import animation.PointCallback;
import animation.ScrollCallback;

import animfactory.AnimationFactory;

import app.galderel.CameraMoveBuilder;
import app.galderel.CameraRestriction;
import app.galderel.Defaults;
import app.galderel.FocusTarget;
import app.galderel.MapViewState;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallManager;
import com.sysazo.components.map3.render.manager.rainfallgardation.NTRainfallGradationManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import data.DataManager;

import mapcamera.MapCameraController;
import mapcamera.MapStateHolder;

import map2.MapControl;
import map2.MapView2;

import maplayer.MapLayerItem;

import map.view2.MapHost;

import app.models.FloorLayer;
import app.models.Marker2;

import theme.MapTheme;

import app.traffic.TrafficUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class MapController implements MapApi {
    private Context context;
    /**
     * Bound to the main looper. Tracking-mode, camera-position and layer-update notifications are
     * posted here, and destroy clears whatever is still pending.
     */
    private final Handler handler;
    private final MapHost mapView;
    private final MapView2 mapEngine;

    private final MapCameraController camera;
    private final MapStateHolder trackingController;
    /**
     * Runs map-motion animations: the MAP_ZOOM, MAP_TILT, MAP_LOCATION, MAP_DIRECTION and
     * MAP_POLAR reasons and the groups from moveCamera. cancelAnimations clears only this runner.
     */
    private final AnimationManager animator;
    /**
     * Runs tracking, user-marker, center-offset, max-tilt and engine overlay animations.
     * beginAnimationFor cancels by reason only here, so the two runners are cancelled
     * independently of each other.
     */
    private final AnimationQueue animationQueue;
    /**
     * Taken from the engine's managers and can be null; setRainfallIsDetail checks for that before
     * using it.
     */
    private final NTRainfallManager rainfallManager;

    private MapApi.LayerUpdateListener layerUpdateListener;
    private MapApi.CameraPositionListener cameraPositionListener;
    private MapApi.TrackingModeListener trackingModeListener;

    /**
     * Dirty flag: setters raise it, and onDraw reads and clears it before deciding whether to push
     * the camera to the engine.
     */
    private boolean needsRedraw;

    /**
     * Reentrant, so a thread that already holds it through lockMap can run an animation step that
     * locks again without blocking itself. Every lockMap needs a matching unlockMap on the same
     * thread.
     */
    private Lock mapLock = new ReentrantLock();

    /**
     * Target for center-location animations: each interpolated location is applied at once through
     * setCenterLocation with animate false, under mapLock. The listeners below follow the same
     * pattern, each for its own setter.
     */
    private final LocationCallback2.Listener locationListener = new LocationCallback2.Listener() {
        @Override
        public void onUpdate(NTGeoLocation location) {
            lockMap();
            setCenterLocation(location, false, null);
            unlockMap();
        }
    };

    /**
     * Receives zoom-level values, which is why moveCamera converts its target through
     * camera.toZoomLevel before animating toward it.
     */
    private final DoubleCallback.UpdateListener zoomListener = new DoubleCallback.UpdateListener() {
        @Override
        public void onUpdate(double value) {
            lockMap();
            setZoom((float) value, null, false, null);
            unlockMap();
        }
    };

    private final DoubleCallback.UpdateListener tiltListener = new DoubleCallback.UpdateListener() {
        @Override
        public void onUpdate(double value) {
            lockMap();
            setTilt((float) value, false, null);
            unlockMap();
        }
    };

    /**
     * Each step goes to setPitch, whose immediate branch sets the camera's maximum tilt rather
     * than its tilt.
     */
    private final DoubleCallback.UpdateListener pitchListener = new DoubleCallback.UpdateListener() {
        @Override
        public void onUpdate(double value) {
            lockMap();
            setPitch((float) value, false, null);
            unlockMap();
        }
    };

    /**
     * Feeds setRotation. Values can pass 360, because the shortest-arc logic in setRotation and
     * moveCamera adds 360 to one end of the range.
     */
    private final DoubleCallback.UpdateListener bearingListener = new DoubleCallback.UpdateListener() {
        @Override
        public void onUpdate(double value) {
            lockMap();
            setRotation((float) value, false, null);
            unlockMap();
        }
    };

    /**
     * Feeds setDirection without a focus target, so direction steps turn the map about the camera
     * center.
     */
    private final DoubleCallback.UpdateListener directionListener = new DoubleCallback.UpdateListener() {
        @Override
        public void onUpdate(double value) {
            lockMap();
            setDirection((float) value, null, false, null);
            unlockMap();
        }
    };

    /**
     * Each step's x and y go to scrollMap with animate false, which passes them to camera.scroll.
     */
    private final ScrollCallback.Listener scrollListener = new ScrollCallback.Listener() {
        @Override
        public void onUpdate(float x, float y) {
            lockMap();
            scrollMap(x, y, false, null);
            unlockMap();
        }
    };

    /**
     * The animated offset is truncated to int before setCenterOffset applies it as left and bottom
     * padding.
     */
    private final PointCallback.UpdateListener centerOffsetListener = new PointCallback.UpdateListener() {
        @Override
        public void onUpdate(PointF offset) {
            lockMap();
            setCenterOffset((int) offset.x, (int) offset.y, false, null);
            unlockMap();
        }
    };

    /**
     * The user marker listeners write straight to the engine and do not set needsRedraw.
     * setUserLocationData sets it when the animation starts.
     */
    private final LocationCallback2.Listener userLocationListener = new LocationCallback2.Listener() {
        @Override
        public void onUpdate(NTGeoLocation location) {
            lockMap();
            mapEngine.setUserLocation(location);
            unlockMap();
        }
    };

    private final DoubleCallback.UpdateListener userDirectionListener = new DoubleCallback.UpdateListener() {
        @Override
        public void onUpdate(double value) {
            lockMap();
            mapEngine.setUserDirection((float) value);
            unlockMap();
        }
    };

    private final DoubleCallback.UpdateListener userScaleListener = new DoubleCallback.UpdateListener() {
        @Override
        public void onUpdate(double value) {
            lockMap();
            mapEngine.setUserScale((float) value);
            unlockMap();
        }
    };

    /**
     * Wires the engine back to this controller, builds the camera, tracking state and animation
     * runners, and then applies the options through this class's own setters. The tracking mode is
     * set directly on the holder, so construction starts no tracking animation and calls no
     * listener. The initial user state carries only the options' center location.
     */
    public MapController(Context context, NTMapOptions options, MapHost view, MapView2 map2) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.mapView = view;
        this.mapEngine = map2;

        // A value of -1 means no blank tile texture is configured.
        if (options.getBlankTileResId() != -1) {
            map2.setTileTextureOption(options.getBlankTileResId());
        }

        // These methods read camera, trackingController and animationQueue, which are assigned
        // only after this call. They see the assigned fields once the constructor has returned.
        map2.setMapControl(new MapControl() {
            @Override
            public boolean isInside(float xf, float yf) {
                // A point counts as inside only within [0, width) by [0, height) of the client
                // area and outside the sky rectangle. For an 800-pixel-wide view, x = 800 is
                // already outside.
                if (xf < 0 || getViewWidth() <= xf) {
                    return false;
                }
                if (yf < 0 || getViewHeight() <= yf) {
                    return false;
                }
                return !isInSky(xf, yf);
            }

            @Override
            public void addOverlay(Animation2 animation) {
                // Engine overlays join animationQueue, so onDraw advances them together with the
                // other queued animations.
                animationQueue.start(animation);
            }

            @Override
            public int getZoomLevelForScale(float scale) {
                return camera.getZoomLevelForScale(scale);
            }

            @Override
            public NTGeoLocation getCenterLocation() {
                // Answers with the tracked user location from the state holder, not with the
                // camera center.
                return trackingController.getUserLocation().getLocation();
            }

            @Override
            public int getMeshLevel(int meshLevel) {
                return camera.getMeshLevel(meshLevel);
            }

            @Override
            public float getMaxZoomLevel() {
                return camera.getMaxZoomLevel();
            }

            @Override
            public float getMinZoomLevel() {
                return camera.getMinZoomLevel();
            }

            @Override
            public int getScaleForZoom(float zoom) {
                return camera.getScaleForZoom(zoom);
            }

            @Override
            public void applyStyle(TrafficUtils.DisplayMode mode, TrafficUtils.MapMode bgDisplayType) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MapController.this.getClass();
                    }
                });
            }

            @Override
            public PointF toScreenPoint(NTGeoLocation pos) {
                return MapController.this.toScreenPoint(pos);
            }

            @Override
            public PointF toGeoPointScreen(PointF pos) {
                return MapController.this.toGroundPoint(pos);
            }

            @Override
            public void refresh() {
                // Only raises the dirty flag; the engine is updated at the next onDraw.
                needsRedraw = true;
            }

            @Override
            public NTGeoLocation fromScreenPoint(PointF point) {
                return MapController.this.toWorldLocation(point);
            }
        });

        this.camera = new MapCameraController(context, options);
        this.trackingController = new MapStateHolder(context);
        this.animator = new AnimationManager();
        this.animationQueue = new AnimationQueue();
        this.rainfallManager = map2.getManagers().getRainfallManager();

        // Options go through the public setters, so each engine manager has its initial state
        // before the first frame.
        setMapLocalMode2(options.getMapLocalMode());
        setAnnotationLocalMode2(options.getAnnotationLocalMode());
        setMapDrawPriority2(options.getMapDrawPriority());
        setWorldwideMap(options.isEnableWorldwideMap());
        setExternalTypeface(options.getExternalCharTypeface());
        setPalette(options.getPaletteType(), options.getDayNightMode());
        setPaletteRefreshStyle2(options.getPaletteRefreshStyle());
        setTheme(options.getSkyCondition());
        setSnowCoverResources(options.getSnowCoverResources());
        setScaleVisible(options.isScaleVisible());
        setBuildingVisible(options.isBuildingVisible());
        setIndoorVisible(options.isIndoorVisible());
        setRoadVisible(options.isRoadVisible());
        setRainfallIsDetail(options.rainfallIsDetail());
        setRainfallDetail(options.rainfallIsDetail());
        setScaleGravity(options.getScaleGravity());
        setScaleOffset(options.getScaleOffset());
        setDashIntervals(options.getAdjustableDashIntervals());
        // A custom palette is applied only when its name is non-empty, and only after the standard
        // palette has been set.
        if (!TextUtils.isEmpty(options.getCustomPaletteName())) {
            setCustomPalette(options.getCustomPaletteName());
        }

        this.trackingController.setTrackingMode(options.getTrackingMode());
        this.trackingController.setUserLocation(Defaults.builder().setLocation(options.getCenterLocation()).build());

        // Forces the first onDraw to push the camera to the engine.
        this.needsRedraw = true;
    }

    public float getMaxZoom() {
        return this.camera.getMaxZoom();
    }

    public void setTheme(MapTheme mode) {
        this.mapEngine.setMapTheme(mode);
    }

    public float getMinZoom() {
        return this.camera.getMinZoom();
    }

    public void setSnowCoverResources(Map<TrafficUtils.SnowCoverDepth, Integer> resourceMap) {
        mapEngine.setLayerVisibilities(resourceMap);
    }

    /**
     * Scale layer state is computed on each call from the camera's current center, zoom level and
     * scale factor.
     */
    public MapViewState getScaleInfo() {
        return mapEngine.getScaleLayer().getViewState(this.camera.getCenterLocation(), this.camera.getZoomLevel(), this.camera.getScaleFactor());
    }

    /**
     * Animated tilt runs 500 ms ease-in-out on animator, starting from the current tilt. Each step
     * comes back here with animate false, so only the immediate branch writes the camera and
     * raises needsRedraw. The callback goes to the animation and is not called on the immediate
     * path.
     */
    public void setTilt(float tilt, boolean animate, MapApi.AnimationCallback callback) {
        if (animate) {
            AnimationParams params = new AnimationParams(500, AnimationParams.InterpolationType.IN_OUT);
            Animation2 animation = AnimationFactory.createValue(camera.getTilt(), tilt, params, tiltListener, callback);
            animation.setReason(AnimationReason.MAP_TILT);
            this.animator.start(animation);
            return;
        }
        this.camera.setTilt(tilt);
        this.needsRedraw = true;
    }

    public float getTilt() {
        return this.camera.getTilt();
    }

    /**
     * Does nothing when the mode is unchanged, so repeated calls neither restart animations nor
     * notify the listener.
     */
    public void setTrackingMode(TrafficUtils.FollowMode mode, boolean animate) {
        if (this.trackingController.getTrackingMode() != mode) {
            // Entering any of the three follow modes resets touch handling on the view through
            // stopRendering.
            if (mode == TrafficUtils.FollowMode.FOLLOW || mode == TrafficUtils.FollowMode.FOLLOW_HEADINGUP || mode == TrafficUtils.FollowMode.FOLLOW_NORTHING) {
                stopRendering();
            }

            // The new mode is stored before recenter runs. recenter calls setTrackingMode(NONE)
            // itself, and because the mode is already NONE, that nested call returns at once
            // instead of recursing.
            this.trackingController.setTrackingMode(mode);

            // When tracking is turned off while a center offset is set, queued offset animations
            // are cancelled first, and then the offset is cleared and the map re-centered.
            if (mode == TrafficUtils.FollowMode.NONE && camera.hasCenterOffset()) {
                beginAnimationFor(AnimationReason.NORMAL_CENTER_OFFSET);
                recenter(0, 0);
            }

            // Re-applies the current user state so the camera animates into the new mode, for
            // example turning to north for FOLLOW_NORTHING.
            setUserLocationData(trackingController.getUserLocation(), animate);

            // The listener is read inside the runnable, so a listener removed before the post runs
            // is not called.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (trackingModeListener != null) {
                        trackingModeListener.onTrackingModeChanged(mode);
                    }
                }
            });
        }
    }

    public TrafficUtils.FollowMode getTrackingModeValue() {
        return this.trackingController.getTrackingMode();
    }

    /**
     * Sets the marker's floor and then re-applies the stored user state without animation. That
     * also cancels any running tracking animations.
     */
    public void setUserLocation(FloorLayer routeOverlay) {
        this.mapEngine.getUserLocationLayer().setFloor(routeOverlay);
        this.setUserLocationData(this.trackingController.getUserLocation(), false);
    }

    public Defaults getUserLocationData() {
        return this.trackingController.getUserLocation();
    }

    /**
     * Turns a new user state into two animation groups: one moves the camera according to the
     * tracking mode, the other moves the user marker. Float.MIN_VALUE marks an undefined direction
     * or scale and Defaults.INVALID_LOCATION an undefined location; undefined parts are skipped.
     * Both groups are started even when empty. The state is stored last, so the marker animations
     * can start from the previous state.
     */
    public void setUserLocationData(Defaults state, boolean animate) {
        // Earlier tracking and marker animations are cancelled first, so two groups never drive
        // the same values at once.
        this.trackingController.cancelAnimations();
        this.animationQueue.cancel(AnimationReason.NORMAL_USERLOCATION);

        // With animate false the duration is 0, so both groups jump straight to the new values.
        int animationTime = animate ? this.trackingController.getAnimationDuration() : 0;
        AnimationParams params = new AnimationParams(animationTime, AnimationParams.InterpolationType.LINEAR);
        AnimationGroup animationGroup = new AnimationGroup();
        NTGeoLocation locationZero = Defaults.INVALID_LOCATION;
        // True whenever the new location is not the invalid marker, whether or not it differs from
        // the current center.
        boolean hasLocationMoved = !state.getLocation().equals(locationZero);
        boolean bearingDefined = state.getDirection() != Float.MIN_VALUE;
        boolean scaleDefined = state.getScale() != Float.MIN_VALUE;

        // Map camera follows the user location according to the tracking mode
        switch (this.trackingController.getTrackingMode()) {
            // FOLLOW moves only the center. FOLLOW_HEADINGUP also turns the map to the user's
            // direction, and FOLLOW_NORTHING turns it to 0. Any other mode adds nothing to the
            // camera group. Each part, when added, first cancels the animator's animation of the
            // same reason, so a manual pan or turn does not compete with the follow.
            case FOLLOW:
                if (hasLocationMoved) {
                    Animation2 locationAnimation = AnimationFactory.createLocation(getCenterLocation(), state.getLocation(), params, locationListener, null);
                    // Cancelling MAP_LOCATION also stops an animated scrollMap or
                    // setCenterLocation, since both use this reason.
                    animator.cancel(AnimationReason.MAP_LOCATION);
                    animationGroup.add(locationAnimation);
                }
                break;
            case FOLLOW_HEADINGUP:
                if (hasLocationMoved) {
                    Animation2 locationAnimation = AnimationFactory.createLocation(getCenterLocation(), state.getLocation(), params, locationListener, null);
                    animator.cancel(AnimationReason.MAP_LOCATION);
                    animationGroup.add(locationAnimation);
                }
                if (bearingDefined) {
                    Animation2 directionAnimation = AnimationFactory.createDirection(getBearing(), state.getDirection(), params, directionListener, null);
                    animator.cancel(AnimationReason.MAP_DIRECTION);
                    animationGroup.add(directionAnimation);
                }
                break;
            case FOLLOW_NORTHING:
                if (hasLocationMoved) {
                    Animation2 locationAnimation = AnimationFactory.createLocation(getCenterLocation(), state.getLocation(), params, locationListener, null);
                    animator.cancel(AnimationReason.MAP_LOCATION);
                    animationGroup.add(locationAnimation);
                }
                if (bearingDefined) {
                    // Northing ignores the user's direction value and animates the map direction
                    // to 0, but only when the new state defines a direction.
                    Animation2 directionAnimation = AnimationFactory.createDirection(getBearing(), 0.0f, params, directionListener, null);
                    animator.cancel(AnimationReason.MAP_DIRECTION);
                    animationGroup.add(directionAnimation);
                }
                break;
        }

        animationGroup.setReason(AnimationReason.NORMAL_USERLOCATION);
        trackingController.setLocationAnimation(animationGroup);
        this.animationQueue.start(animationGroup);

        // The user location marker itself is animated separately
        AnimationGroup userAnimationGroup = new AnimationGroup();
        // Read before setUserLocation at the end of this method, so this is the previous state.
        Defaults userState = this.trackingController.getUserLocation();
        // If the previous state had a valid location, the marker animates from where its layer
        // currently draws it; otherwise it jumps to the new location. The direction and scale
        // blocks below follow the same rule: animate when the previous value is defined, jump when
        // it is not.
        if (!userState.getLocation().equals(locationZero) && hasLocationMoved) {
            NTGeoLocation fromLocation = this.mapEngine.getUserLocationLayer().getLocation();
            NTGeoLocation toLocation = state.getLocation();
            Animation2 locationAnimation = AnimationFactory.createLocation(fromLocation, toLocation, params, userLocationListener, null);
            userAnimationGroup.add(locationAnimation);
        } else if (hasLocationMoved) {
            this.mapEngine.setUserLocation(state.getLocation());
        }
        if (userState.getDirection() != Float.MIN_VALUE && bearingDefined) {
            Animation2 directionAnimation = AnimationFactory.createDirection(userState.getDirection(), state.getDirection(), params, userDirectionListener, null);
            userAnimationGroup.add(directionAnimation);
        } else if (bearingDefined) {
            this.mapEngine.setUserDirection(state.getDirection());
        }
        if (userState.getScale() != Float.MIN_VALUE && scaleDefined) {
            Animation2 scaleAnimation = AnimationFactory.createValue(userState.getScale(), state.getScale(), params, userScaleListener, null);
            userAnimationGroup.add(scaleAnimation);
        } else if (scaleDefined) {
            this.mapEngine.setUserScale(state.getScale());
        }
        userAnimationGroup.setReason(AnimationReason.USER_USERLOCATION);
        this.trackingController.setUserAnimation(userAnimationGroup);
        this.animationQueue.start(userAnimationGroup);
        // Stored only after both groups have started, which keeps userState above as the previous
        // value.
        this.trackingController.setUserLocation(state);
        this.needsRedraw = true;
    }

    public float getViewHeight() {
        return this.camera.getNvCamera().getClientHeight();
    }

    public void setViewSize(int width, int height) {
        camera.setViewSize(width, height);
    }

    public float getViewWidth() {
        return this.camera.getNvCamera().getClientWidth();
    }

    /**
     * Animated zoom comes back here with animate false on each step and carries the same focus
     * target, so the target stays fixed on screen throughout.
     */
    public void setZoom(float zoom, FocusTarget target, boolean animate, MapApi.AnimationCallback callback) {
        if (animate) {
            // The duration is 60 ms per zoom level of change, with a floor of 367 ms. For example,
            // 10 to 14 gives 240, which is raised to 367, and 10 to 20 gives 600.
            int duration = (int) (Math.abs(getZoomLevel() - zoom) * 60.0f);
            if (duration < 367) {
                duration = 367;
            }
            AnimationParams params = new AnimationParams(duration, AnimationParams.InterpolationType.IN_OUT);
            Animation2 zoomAnimation = AnimationFactory.createValue(camera.getZoomLevel(), zoom, params, new DoubleCallback.UpdateListener() {
                @Override
                public void onUpdate(double zoomFactor) {
                    lockMap();
                    setZoom((float) zoomFactor, target, false, null);
                    unlockMap();
                }
            }, callback);
            zoomAnimation.setReason(AnimationReason.MAP_ZOOM);
            animator.start(zoomAnimation);
        } else {
            // Without a target the zoom happens about the camera center.
            if (target == null) {
                camera.setZoomLevel(zoom);
            } else {
                // Keep the target location at the same screen position while zooming
                NTNvCamera cam = camera.getNvCamera();
                NTGeoLocation pos = target.getLocation();
                // Records the target's ground position before zooming. After the zoom the same
                // ground point maps to a different world position, updatePos.
                PointF preZoomPos = cam.worldToGround(pos);
                camera.setZoomLevel(zoom);
                Point updatePos = cam.groundToWorld((int) preZoomPos.x, (int) preZoomPos.y);
                Point currentPos = cam.getLocation();
                // Shifts the center by the gap between the target and updatePos, so the target
                // lands back under its old screen point. For example, with target x 1000,
                // updatePos.x 1040 and center x 500, the new center x is 460. The y component is
                // passed first, as this constructor call takes it.
                camera.setCenterLocation(new NTGeoLocation(
                    (int) ((((double) currentPos.y) - ((double) updatePos.y)) + pos.y),
                    (int) ((((double) currentPos.x) - ((double) updatePos.x)) + pos.x)
                ));
            }
            needsRedraw = true;
        }
    }

    public float getZoom() {
        return camera.getZoom();
    }

    /**
     * Converts through camera.toZoomLevel and then behaves like setZoom without a focus target.
     */
    public void setZoomLevel(float zoomLevel, boolean animate, MapApi.AnimationCallback callback) {
        float zoom = camera.toZoomLevel(zoomLevel);
        setZoom(zoom, null, animate, callback);
    }

    public float getZoomLevel() {
        return camera.getZoomLevel();
    }

    /**
     * Cancels queued animations of this reason before a caller starts a competing one; animations
     * on animator are left alone.
     */
    public void beginAnimationFor(AnimationReason type) {
        animationQueue.cancel(type);
    }

    /**
     * True when the client point lies inside the camera's out-of-range rectangle.
     */
    public boolean isInOutRange(float x, float y) {
        NTNvCamera cam = camera.getNvCamera();
        RectF rect = cam.getOutrangeRect();
        return rect.contains(x, y);
    }

    public void cancelAnimations() {
        animator.cancelAll();
    }

    /**
     * Used by MapControl.isInside to exclude points in the sky area.
     */
    public boolean isInSky(float x, float y) {
        RectF rect = this.camera.getNvCamera().getSkyRect();
        return rect.contains(x, y);
    }

    /**
     * Called by a thread that does not hold the lock, ReentrantLock.unlock throws
     * IllegalMonitorStateException.
     */
    public void unlockMap() {
        this.mapLock.unlock();
    }

    public void lockMap() {
        this.mapLock.lock();
    }

    /**
     * Per-frame entry: advances the view timer and both animation runners, then pushes the camera
     * to the engine if anything marked the map dirty. Returns whether the push happened.
     */
    public boolean onDraw(long ms) {
        mapView.onTimer(ms);
        // The runners advance before the flag is read, so any setter their steps call raises the
        // flag in time for this frame.
        animator.update(ms);
        animationQueue.update(ms);

        boolean didRedraw = needsRedraw;
        // This is cleared before the draw, so a change made while drawing is picked up on the
        // next frame.
        needsRedraw = false;
        if (didRedraw) {
            NTNvCamera cam = camera.getNvCamera();
            mapEngine.updateCamera(cam);

            if (cameraPositionListener != null) {
                // The position snapshot is taken before posting, so the listener gets this frame's
                // camera even if the camera moves again before the runnable runs.
                final CameraMoveBuilder pos = getMapPosition();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the listener may be removed between the post and
                        // the run.
                        if (cameraPositionListener != null) {
                            cameraPositionListener.onCameraPositionChanged(pos);
                        }
                    }
                });
            }
        }
        return didRedraw;
    }

    /**
     * Applies each field the builder sets; a null location or a Float.MIN_VALUE field means leave
     * that value unchanged. With null params the changes apply at once, in the order location,
     * zoom, tilt, rotation, direction. Otherwise they animate together as one group on animator.
     */
    public void moveCamera(CameraMoveBuilder constants, AnimationParams animationParams, MapApi.AnimationCallback callback) {
        if (animationParams == null) {
            if (constants.getLocation() != null) {
                this.setCenterLocation(constants.getLocation(), false, null);
            }
            if (constants.getZoom() != Float.MIN_VALUE) {
                this.setZoomLevel(constants.getZoom(), false, null);
            }
            if (constants.getTilt() != Float.MIN_VALUE) {
                this.setTilt(constants.getTilt(), false, null);
            }
            if (constants.getRotation() != Float.MIN_VALUE) {
                this.setRotation(constants.getRotation(), false, null);
            }
            if (constants.getDirection() != Float.MIN_VALUE) {
                this.setDirection(constants.getDirection(), null, false, null);
            }
        } else {
            // All parts share the same params, so they start and end together.
            AnimationGroup group = new AnimationGroup();
            if (constants.getLocation() != null) {
                Animation2 locationAnimation = AnimationFactory.createLocation(camera.getCenterLocation(), constants.getLocation(), animationParams, locationListener, null);
                group.add(locationAnimation);
            }
            if (constants.getZoom() != Float.MIN_VALUE) {
                // The builder's zoom is converted by camera.toZoomLevel, which matches the units
                // zoomListener expects and the immediate path through setZoomLevel.
                Animation2 animation = AnimationFactory.createValue(camera.getZoomLevel(), camera.toZoomLevel(constants.getZoom()), animationParams, zoomListener, null);
                group.add(animation);
            }
            if (constants.getTilt() != Float.MIN_VALUE) {
                Animation2 tiltAnimation = AnimationFactory.createValue(camera.getTilt(), constants.getTilt(), animationParams, tiltListener, null);
                group.add(tiltAnimation);
            }
            // Rotation takes the shorter arc by adding 360 to one end. From 350 to 10 the
            // animation runs 350 to 370; from 10 to 350 it runs 370 to 350.
            if (constants.getRotation() != Float.MIN_VALUE) {
                float rotation = camera.getRotation();
                float angle = constants.getRotation();
                if (rotation > angle) {
                    if (rotation - angle > 180.0f) {
                        angle += 360.0f;
                    }
                } else if (angle - rotation > 180.0f) {
                    rotation += 360.0f;
                }
                Animation2 rotationAnimation = AnimationFactory.createValue(rotation, angle, animationParams, bearingListener, null);
                group.add(rotationAnimation);
            }
            if (constants.getDirection() != Float.MIN_VALUE) {
                Animation2 bearingAnimation = AnimationFactory.createDirection(camera.getDirection(), constants.getDirection(), animationParams, directionListener, null);
                group.add(bearingAnimation);
            }
            // The caller's callback is attached to the whole group, not to any single part.
            group.setCallback(AnimationFactory.callbackOf(callback));
            animator.start(group);
        }
    }

    public PointF toScreenPoint(NTGeoLocation position) {
        return camera.getNvCamera().worldToClient(position);
    }

    /**
     * Dropping pending handler messages keeps queued listener notifications from running after the
     * camera is destroyed.
     */
    public void destroy() {
        this.camera.destroy();
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Rounds the current zoom up to the next whole level, treating a fraction of 0.75 or more as
     * already at the next level: 12.5 zooms to 13 and 12.8 to 14. Unlike zoomInAnimated, it keeps
     * the target fixed on screen instead of centering on it.
     */
    public void zoomInAt(FocusTarget target, boolean animate, MapApi.AnimationCallback callback) {
        float zoom = camera.getZoom();
        int iZoom = (int) zoom;
        if (((double) (zoom % 1.0f)) >= 0.75d) {
            iZoom++;
        }
        setZoom(this.camera.toZoomLevel((float) (iZoom + 1)), target, animate, callback);
    }

    /**
     * Figures flagged as map-note overlays go to the map-note layer and all others to the figure
     * layer. removeFigure uses the same test to find the layer again.
     */
    public void addFigure(com.sysazo.components.map3.render.layer.figure.Figure figure) {
        if (figure.isMapNoteOverlay()) {
            this.mapEngine.getMapNoteLayer().addFigure(figure);
        } else {
            this.mapEngine.getFigureLayer().addFigure(figure);
        }
    }

    /**
     * Uses the same rounding as zoomInAt but goes through moveCamera, so it also moves the center
     * to the target's location; target must not be null. With animate false, params stay null and
     * the change applies at once.
     */
    public void zoomInAnimated(FocusTarget target, boolean animate, MapApi.AnimationCallback callback) {
        float zoom = this.camera.getZoom();
        int iZoom = (int) zoom;
        if (((double) (zoom % 1.0f)) >= 0.75d) {
            iZoom++;
        }

        AnimationParams params = null;
        if (animate) {
            params = new AnimationParams(500, AnimationParams.InterpolationType.IN_OUT);
        }
        moveCamera(CameraMoveBuilder.builder().setLocation(target.getLocation()).setZoom((float) (iZoom + 1)).build(), params, callback);
    }

    public void addMarker(Marker2 overlay) {
        this.mapEngine.getUserLocationLayer().addItem(overlay);
    }

    /**
     * Steps down to a whole level, treating a fraction of 0.25 or less as already at that level:
     * 12.5 zooms to 12, while 12.2 and 12.0 zoom to 11.
     */
    public void zoomOutAt(FocusTarget target, boolean animate, MapApi.AnimationCallback callback) {
        float zoom = camera.getZoom();
        float iZoom = (float) ((int) zoom);
        if (((double) (zoom % 1.0f)) <= 0.25d) {
            iZoom -= 1.0f;
        }
        setZoom(this.camera.toZoomLevel(iZoom), target, animate, callback);
    }

    public void addOverlay(MapLayerItem layerItem) {
        this.mapEngine.getMapLayerOverlay().addItem(layerItem);
    }

    /**
     * Works on a linear scale: the new level is log2(factor * 2^level), which equals level +
     * log2(factor). A factor of 2 zooms in one level and 0.5 zooms out one. A factor of 0 gives
     * negative infinity and a negative factor gives NaN, and either is passed on to setZoom.
     */
    public void zoomByFactor(FocusTarget target, float factor) {
        double oldZoom = Math.pow(2.0d, (double) camera.getZoomLevel());
        setZoom((float) (Math.log(factor * oldZoom) / Math.log((double) 2.0f)), target, false, null);
    }

    /**
     * Animated scroll runs 500 ms linear and is tagged MAP_LOCATION, so a follow-mode update in
     * setUserLocationData can cancel it.
     */
    public void scrollMap(float xFactor, float yFactor, boolean animated, MapApi.AnimationCallback callback) {
        if (animated) {
            Animation2 scrollAnimation = AnimationFactory.createScroll(xFactor, yFactor, new AnimationParams(500, AnimationParams.InterpolationType.LINEAR), scrollListener, callback);
            scrollAnimation.setReason(AnimationReason.MAP_LOCATION);
            this.animator.start(scrollAnimation);
            return;
        }
        this.camera.scroll(new PointF(xFactor, yFactor));
        this.needsRedraw = true;
    }

    public void setAnnotationLocalMode2(boolean isLocalMode) {
        this.mapEngine.getManagers().getAnnotationManager().setAnnotationLocalMode(isLocalMode);
    }

    /**
     * Raises the flag so the change is drawn on the next frame.
     */
    public void setBuildingVisible(boolean visible) {
        this.mapEngine.getBuildingLayer().setVisible(visible);
        this.needsRedraw = true;
    }

    /**
     * Animated moves aim at the location returned by convertNearLocation, and their duration grows
     * with how far the destination lies on screen.
     */
    public void setCenterLocation(NTGeoLocation position, boolean animate, MapApi.AnimationCallback callback) {
        if (animate) {
            NTNvCamera cam = camera.getNvCamera();
            NTGeoLocation shiftLocation = cam.convertNearLocation(position);
            PointF startDevicePos = new PointF(cam.getCenterPixelX(), cam.getCenterPixelY());
            PointF endDevicePos = cam.worldToClient(shiftLocation);
            // Screen distance relative to the view diagonal decides the duration
            int distance = (int) (((float) Math.sqrt((double) (((startDevicePos.x - endDevicePos.x) * (startDevicePos.x - endDevicePos.x)) + ((startDevicePos.y - endDevicePos.y) * (startDevicePos.y - endDevicePos.y))))) / ((float) Math.sqrt(Math.pow((double) cam.getClientWidth(), 2.0d) + Math.pow((double) cam.getClientHeight(), 2.0d))));

            // distance is the screen distance divided by the view diagonal, truncated to an int,
            // so anything under one diagonal counts as 0 and gets 367 ms. For example, 3 diagonals
            // gives 667 ms, 50 gives 1200 ms, 150 gives 1500 ms, and 200 or more gives 3000 ms.
            int duration = 367;
            if (distance >= 200.0f) {
                duration = 3000;
            } else if (distance > 100.0f) {
                duration = 1500;
            } else if (distance > 10.0f) {
                duration = 1200;
            } else if (distance > 1.0f) {
                duration = 667;
            }
            AnimationParams params = new AnimationParams(duration, AnimationParams.InterpolationType.IN_OUT);
            Animation2 animation = AnimationFactory.createLocation(camera.getCenterLocation(), shiftLocation, params, locationListener, callback);
            animation.setReason(AnimationReason.MAP_LOCATION);
            animator.start(animation);
            return;
        }
        camera.setCenterLocation(position);
        needsRedraw = true;
    }

    /**
     * The padding is passed straight to the camera and is drawn at the next onDraw.
     */
    public void setPadding(int padding_left, int padding_top, int padding_right, int padding_bottom) {
        camera.setPadding(padding_left, padding_top, padding_right, padding_bottom);
        needsRedraw = true;
    }

    /**
     * Animated offsets interpolate from getCenterX and getCenterY to the new values on
     * animationQueue, under NORMAL_CENTER_OFFSET, the reason setTrackingMode cancels when leaving
     * tracking.
     */
    public void setCenterOffset(int offsetX, int offsetY, boolean animate, MapApi.AnimationCallback callback) {
        if (animate) {
            AnimationParams params = new AnimationParams(500, AnimationParams.InterpolationType.IN_OUT);
            Animation2 animation = AnimationFactory.createPoint(new PointF(getCenterX(), getCenterY()), new PointF(offsetX, offsetY), params, centerOffsetListener, callback);
            animation.setReason(AnimationReason.NORMAL_CENTER_OFFSET);
            animationQueue.start(animation);
        } else {
            // The offset is applied as left and bottom padding, with top and right set to 0.
            setPadding(offsetX, 0, 0, offsetY);
        }
    }

    public void setMinZoomLevel(float zoomLevel) {
        camera.setMinZoomLevel(zoomLevel);
    }

    public void setMaxZoomLevel(float zoomLevel) {
        camera.setMaxZoomLevel(zoomLevel);
    }

    public void setScrollEnabled(boolean enabled) {
        mapView.setTouchEnabled(enabled);
    }

    public void setRotateEnabled(boolean enabled) {
        mapView.setTouchDirectionEnabled(enabled);
    }

    /** The engine's own compass is its heading layer. */
    public void setCompassEnabled(boolean enabled) {
        mapEngine.getHeadingLayer().setEnabled(enabled);
        needsRedraw = true;
    }

    public void setCustomPalette(String filepath) {
        mapEngine.getManagers().getPaletteManager().setCustomPaletteName(filepath);
    }

    public void setDashIntervals(float[] dashIntervals) {
        mapEngine.getManagers().getMapManager().setAdjustableDashIntervals(dashIntervals);
    }

    /**
     * Works like setZoom: animated steps come back with the same focus target, and the immediate
     * path keeps the target under its screen point by shifting the center after the direction
     * changes. Direction is the value getBearing reports and is separate from rotation.
     */
    public void setDirection(float direction, FocusTarget target, boolean animate, MapApi.AnimationCallback callback) {
        if (animate) {
            AnimationParams params = new AnimationParams(500, AnimationParams.InterpolationType.IN_OUT);
            Animation2 animation = AnimationFactory.createDirection(camera.getDirection(), direction, params, new DoubleCallback.UpdateListener() {
                @Override
                public void onUpdate(double value) {
                    lockMap();
                    setDirection((float) value, target, false, null);
                    unlockMap();
                }
            }, callback);
            animation.setReason(AnimationReason.MAP_DIRECTION);
            animator.start(animation);
        } else {
            if (target == null) {
                camera.setDirection(direction);
            } else {
                // Keep the target location at the same screen position while rotating
                NTNvCamera cam = camera.getNvCamera();
                NTGeoLocation pos = target.getLocation();
                PointF preRotatePos = cam.worldToGround(pos);
                camera.setDirection(direction);
                Point updatePos = cam.groundToWorld((int) preRotatePos.x, (int) preRotatePos.y);
                Point currentPos = cam.getLocation();
                camera.setCenterLocation(new NTGeoLocation(
                    (int) ((((double) currentPos.y) - ((double) updatePos.y)) + pos.y),
                    (int) ((((double) currentPos.x) - ((double) updatePos.x)) + pos.x)
                ));
            }
            needsRedraw = true;
        }
    }

    /**
     * Applied to the map, tile, annotation and overlay managers alike.
     */
    public void setWorldwideMap(boolean isWorldwideMap) {
        mapEngine.getManagers().getMapManager().setEnableWorldwideMap(isWorldwideMap);
        mapEngine.getManagers().getTileManager().setEnableWorldwideMap(isWorldwideMap);
        mapEngine.getManagers().getAnnotationManager().setEnableWorldwideMap(isWorldwideMap);
        mapEngine.getManagers().getOverlayManager().setEnableWorldwideMap(isWorldwideMap);
    }

    /**
     * The annotation manager can be null, in which case the typeface is not applied.
     */
    public void setExternalTypeface(Typeface typeface) {
        NTMapAnnotationManager annotationManager = mapEngine.getManagers().getAnnotationManager();
        if (annotationManager != null) {
            annotationManager.setExternalCharTypeface(typeface);
        }
    }

    public void setIndoorVisible(boolean visible) {
    }

    /**
     * The priority always goes to the map manager, and to the annotation manager only when one is
     * present.
     */
    public void setMapDrawPriority2(TrafficUtils.MapCategory displayMode) {
        mapEngine.getManagers().getMapManager().setMapDrawPriority(displayMode);
        NTMapAnnotationManager annotationManager = mapEngine.getManagers().getAnnotationManager();
        if (annotationManager != null) {
            annotationManager.setMapDrawPriority(displayMode);
        }
    }

    /**
     * Local mode is set on both the map manager and the tile manager.
     */
    public void setMapLocalMode2(boolean isLocalMode) {
        mapEngine.getManagers().getMapManager().setMapLocalMode(isLocalMode);
        mapEngine.getManagers().getTileManager().setLocalMode(isLocalMode);
    }

    /**
     * Animated pitch starts from the current tilt and runs on animationQueue under
     * NORMAL_MAX_TILT. Each step sets the camera's maximum tilt through the immediate branch.
     */
    public void setPitch(float pitch, boolean animate, MapApi.AnimationCallback callback) {
        if (animate) {
            AnimationParams params = new AnimationParams(500, AnimationParams.InterpolationType.IN_OUT);
            Animation2 animation = AnimationFactory.createValue(camera.getTilt(), pitch, params, pitchListener, callback);
            animation.setReason(AnimationReason.NORMAL_MAX_TILT);
            animationQueue.start(animation);
        } else {
            camera.setMaxTilt(pitch);
            needsRedraw = true;
        }
    }

    public void setRainfallGradation(int gradation) {
        camera.setRainfallGradation(gradation);
        needsRedraw = true;
    }

    public void setRainfallLevel(int level) {
        camera.setRainfallLevel(level);
        needsRedraw = true;
    }

    /**
     * A relative turn of the direction, applied at once; the sum is not wrapped.
     */
    public void rotateBy(FocusTarget target, float angle) {
        setDirection(camera.getDirection() + angle, target, false, null);
    }

    /**
     * Each call stores the listener and installs a new DataManager listener, which hands each
     * updated folder set to the main thread.
     */
    public void setFigureSelectionListener(MapApi.LayerUpdateListener listener) {
        this.layerUpdateListener = listener;
        mapEngine.getManagers().getDataManager().setListener(new DataManager.Listener() {
            @Override
            public void onUpdated(final Set<String> folders) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read when the runnable runs, so a listener set after the
                        // post still gets the update.
                        if (layerUpdateListener != null) {
                            layerUpdateListener.onLayersUpdated(folders);
                        }
                    }
                });
            }
        });
    }

    public void removeFigure(com.sysazo.components.map3.render.layer.figure.Figure figure) {
        if (figure.isMapNoteOverlay()) {
            this.mapEngine.getMapNoteLayer().removeFigure(figure);
        } else {
            this.mapEngine.getFigureLayer().removeFigure(figure);
        }
    }

    public void setMapPositionListener(MapApi.CameraPositionListener listener) {
        this.cameraPositionListener = listener;
    }

    public void removeMarker(Marker2 overlay) {
        this.mapEngine.getUserLocationLayer().removeItem(overlay);
    }

    public void setTrackingModeListener(MapApi.TrackingModeListener listener) {
        this.trackingModeListener = listener;
    }

    public void removeOverlay(MapLayerItem layerItem) {
        this.mapEngine.getMapLayerOverlay().removeItem(layerItem);
    }

    public void setTapListener(MapApi.LayoutListener listener) {
        this.mapView.setOnMapLayoutListener(listener);
    }

    /**
     * Relative and immediate; no animation and no callback.
     */
    public void tiltBy(float tilt) {
        setTilt(camera.getTilt() + tilt, false, null);
    }

    public void setTouchListener(MapApi.MapTouchListener listener) {
        this.mapView.setOnMapTouchListener(listener);
    }

    /**
     * Adds to the zoom level directly, without going through toZoomLevel, and applies at once
     * about the camera center.
     */
    public void zoomBy(float zoom) {
        setZoom(camera.getZoomLevel() + zoom, null, false, null);
    }

    /**
     * The style always goes to the map manager, and to the annotation manager only when one is
     * present.
     */
    public void setPaletteRefreshStyle2(TrafficUtils.GuidanceMode style) {
        mapEngine.getManagers().getMapManager().setPaletteRefreshStyle(style);
        NTMapAnnotationManager annotationManager = mapEngine.getManagers().getAnnotationManager();
        if (annotationManager != null) {
            annotationManager.setPaletteRefreshStyle(style);
        }
    }

    /**
     * Offsets are percentages of half the view: screen x = xOffset * (width / 2) / 100 + width /
     * 2. For a 1000-pixel width, xOffset 50 gives 750 and 0 gives the middle.
     */
    public void recenter(int xOffset, int yOffset) {
        float viewWidth = getViewWidth();
        float viewHeight = getViewHeight();
        // The world location under that screen point is read before the offset changes and then
        // becomes the new center.
        NTGeoLocation pos = camera.getNvCamera().groundToWorld((int) ((((float) xOffset) * (viewWidth / 2.0f)) / 100.0f + (viewWidth / 2.0f)), (int) ((((float) yOffset) * (viewHeight / 2.0f)) / 100.0f + (viewHeight / 2.0f)));
        // When reached from setTrackingMode the mode is already NONE, so this call does nothing
        // there.
        setTrackingMode(TrafficUtils.FollowMode.NONE, false);
        setCenterOffset(xOffset, yOffset, false, null);
        setCenterLocation(pos, false, null);
    }

    public void setPalette(TrafficUtils.MapMode mapType, TrafficUtils.DisplayMode mode) {
        mapEngine.getManagers().getPaletteManager().setPaletteTypeMode(mapType, mode);
    }

    /**
     * Resets the view's touch state; setTrackingMode calls it when entering a follow mode.
     */
    public void stopRendering() {
        mapView.resetTouch();
    }

    /**
     * Animated rotation runs 500 ms ease-in-out with reason MAP_POLAR. One end gets 360 added so
     * the turn takes the shorter arc; for example, 20 to 300 runs 380 to 300.
     */
    public void setRotation(float rotation, boolean animate, MapApi.AnimationCallback callback) {
        if (animate) {
            AnimationParams params = new AnimationParams(500, AnimationParams.InterpolationType.IN_OUT);

            // Animate along the shorter arc
            float currentBearing = camera.getRotation();
            float shiftValue = rotation;
            if (currentBearing > shiftValue) {
                if (currentBearing - shiftValue > 180.0f) {
                    shiftValue += 360.0f;
                }
            } else if (shiftValue - currentBearing > 180.0f) {
                currentBearing += 360.0f;
            }
            rotation = shiftValue;

            Animation2 animation = AnimationFactory.createValue(currentBearing, rotation, params, bearingListener, callback);
            animation.setReason(AnimationReason.MAP_POLAR);
            animator.start(animation);
        } else {
            camera.setRotation(rotation);
            needsRedraw = true;
        }
    }

    public PointF toGroundPoint(PointF loc) {
        return camera.getNvCamera().clientToGround(loc);
    }

    /**
     * The gradation manager can be null, in which case the setting is skipped.
     */
    public void setRainfallDetail(boolean rainfallIsDetail) {
        NTRainfallGradationManager rainfallGradationManager = mapEngine.getManagers().getRainfallGradationManager();
        if (rainfallGradationManager != null) {
            rainfallGradationManager.setDetail(rainfallIsDetail);
        }
    }

    public NTGeoLocation toNormalizedWorld(float x, float y) {
        return camera.getNvCamera().clientToNormalizedWorld(x, y);
    }

    public void setRainfallIsDetail(boolean rainfallIsDetail) {
        if (this.rainfallManager == null) {
            return;
        }
        rainfallManager.setRainfallIsDetail(rainfallIsDetail);
    }

    /**
     * Same conversion as toNormalizedWorld, but taking a PointF.
     */
    public NTGeoLocation toWorldLocation(PointF mapCoordinates) {
        return camera.getNvCamera().clientToNormalizedWorld(mapCoordinates);
    }

    /**
     * Fits the camera to the rectangle under the restriction. When the restriction carries its own
     * camera position and the fitted zoom is at or below the larger of the minimum zoom and the
     * restriction's zoom limit, that position is used instead.
     */
    public void animateTo(com.sysazo.components.common.location.NTGeoRect centerInfo, CameraRestriction restriction, boolean animate, final MapApi.AnimationCallback callback) {
        CameraMoveBuilder cameraPosition = camera.computeCameraPosition(centerInfo, restriction);
        if (!(restriction == null || restriction.getCameraPosition() == null)) {
            float zoom = getMinZoom();
            if (restriction.getZoomLimit() != null) {
                float zoomMapRestrict = camera.toZoom(restriction.getZoomLimit().getValue());
                if (zoom < zoomMapRestrict) {
                    zoom = zoomMapRestrict;
                }
            }
            // For example, with a minimum zoom of 4 and a limit that converts to 6, a fitted zoom
            // of 5 or 6 falls back to the restriction's position, while 7 is kept.
            if (cameraPosition.getZoom() <= zoom) {
                cameraPosition = restriction.getCameraPosition();
            }
        }

        // Animated moves use 500 ms ease-in-out; null params make moveCamera apply the position at
        // once.
        AnimationParams params = null;
        if (animate) {
            params = new AnimationParams(500, AnimationParams.InterpolationType.IN_OUT);
        }
        moveCamera(cameraPosition, params, callback);
    }

    public NTGeoLocation getCenterLocation() {
        return this.camera.getCenterLocation();
    }

    /**
     * Lets callers request an engine update at the next onDraw without changing any value.
     */
    public void markDirty() {
        this.needsRedraw = true;
    }

    /**
     * Reads the camera's center offset; setCenterOffset starts its animation from this value and
     * getCenterY.
     */
    public int getCenterX() {
        return this.camera.getCenterOffsetX();
    }

    /**
     * Unlike setScaleVisible, this raises needsRedraw.
     */
    public void setRoadVisible(boolean visible) {
        mapEngine.getRoadLayer().setEnabled(visible);
        this.needsRedraw = true;
    }

    public int getCenterY() {
        return this.camera.getCenterOffsetY();
    }

    public void setScaleGravity(TrafficUtils.AnchorPosition gravity) {
        mapEngine.getScaleLayer().setGravity(gravity);
    }

    /**
     * Returns the camera direction, not its rotation.
     */
    public float getBearing() {
        return this.camera.getDirection();
    }

    public void setScaleOffset(PointF pointF) {
        mapEngine.getScaleLayer().setOffset(pointF);
    }

    /**
     * Zoom comes from camera.getZoom, the unit moveCamera converts with toZoomLevel, so a snapshot
     * can be passed back to moveCamera to restore the view.
     */
    public CameraMoveBuilder getMapPosition() {
        return CameraMoveBuilder.builder().setLocation(this.camera.getCenterLocation()).setZoom(this.camera.getZoom()).setDirection(this.camera.getDirection()).setTilt(this.camera.getTilt()).setRotation(this.camera.getRotation()).build();
    }

    public void setScaleVisible(boolean visible) {
        mapEngine.getScaleLayer().setEnabled(visible);
    }
}
