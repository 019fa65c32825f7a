/*
 * Draws road-regulation lines and icon labels for the map meshes in view, and loads their data
 * through an INTRoadRegulationLoader. On each camera update it checks the condition, zoom, running
 * state and filter, and otherwise clears what is shown. When drawing goes ahead it prunes pending
 * build tasks and starts one build on a single-thread executor, which turns a loaded mesh result
 * into a cached item of labels and a multi-segment. It then diffs the shown labels and segments
 * against the cached items and queues meta and main requests for meshes neither cached nor
 * pending. A request id taken from System.nanoTime marks the current generation, and clearCache
 * resets it so items built for an older generation are destroyed instead of cached.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationKey;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationMultiLineFeature;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationMultiPointFeature;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationProperty;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;
import com.sysazo.components.map3.render.manager.common.type.NTRegulationRange;
import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationItem;
import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationPainterHolder;
import com.sysazo.components.map3.render.manager.roadregulation.type.NTRoadRegulationLoadTask;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import maplabel.OverlayLayer;
import maplabel.RoadRegulationLabel;

import app.render.gl.RenderContext;

import app.event.DateUpdateActions;
import app.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import app.galderel.DateRange;
import app.galderel.TimeRange;

import roadlayer.RoadRegulationLayer;
import roadlayer.RoadRegulationMultiSegment;
import roadlayer.RoadRegulationSegment;

import app.mapcontrol.MapApi;

import app.traffic.TrafficUtils;

import app.render.sprite.BitmapUtil;

import map2.ManagerContext;
import map2.MapCamera;
import map2.RenderEnv;

/**
 * 規制情報を描画・管理する。
 */
public class NTRoadRegulationManager extends NTAbstractGLManager implements RoadRegulationLabel.OnRoadRegulationLabelClickListener {

    /**
     * Lowest tile zoom at which anything is drawn; isValidZoom also needs the condition's own zoom
     * check to pass, so at zoom 14.5 every update only clears the shown items.
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 15.0F;
    /**
     * Starting capacity of the item cache; each update passes the number of meshes in view to
     * jumpUpCapacity before any lookup.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * Marks that no generation has started; the next update replaces it with System.nanoTime(),
     * and clearCache puts it back.
     */
    private static final int NO_REQUEST_ID = -1;

    /**
     * Pending build tasks. fetchRoadRegulationIfNeeded adds a task for each loader cache hit,
     * checkCreateList drops tasks for meshes that left the view, and createRoadRegulationItem
     * takes them from the head.
     */
    private LinkedList<NTRoadRegulationLoadTask> mCreateTask;
    /**
     * Task the executor is building; it is set and cleared under the manager's lock, so both the
     * normal path and the exception path remove exactly that task from mCreateTask.
     */
    private NTRoadRegulationLoadTask mCreatingTask;
    private final INTRoadRegulationLoader mRoadRegulationLoader;
    /**
     * Built items keyed by mesh name; an entry leaving the cache goes through the listener from
     * createOnLeavedRegulationCacheListener, which takes its labels and segment off the layers and
     * destroys it.
     */
    private com.sysazo.components.map3.util.NTCapacityCache<String, NTRoadRegulationItem> mRoadRegulationItemCache;
    private NTRoadRegulationCondition mRoadRegulationCondition;
    /**
     * Null until a meta result is adopted, and while null no main request is made; adopting a
     * different serial from a non-local cache result clears the whole cache.
     */
    private NTRoadRegulationMetaInfo mMetaInfo;
    private NTRoadRegulationPainterHolder mPainterHolder;
    /**
     * True between startRoadRegulation and stopRoadRegulation; while false, each update only
     * clears the shown items.
     */
    private boolean mIsRunning;
    /**
     * Generation id stamped on build tasks and checked again before a built item is cached.
     */
    private long mRequestId;
    /**
     * True while mDateChangedReceiver is registered; it also makes a new generation stamp
     * mRequestDate with the current time.
     */
    private boolean mIsUpdating;
    private Timer mDateUpdateTimer;
    private boolean mClickable;
    /**
     * Labels now on the image label layer; the remove and add sets below are scratch sets, cleared
     * and refilled on each update to compute the diff.
     */
    private Set<RoadRegulationLabel> mShowLabelList;
    private Set<RoadRegulationLabel> mRemoveLabelList = new HashSet<>();
    private Set<RoadRegulationLabel> mAddLabelList = new HashSet<>();
    private Set<RoadRegulationMultiSegment> mShowMultiSegmentList;
    private Set<RoadRegulationMultiSegment> mRemoveMultiSegmentList = new HashSet<>();
    private Set<RoadRegulationMultiSegment> mAddMultiSegmentList = new HashSet<>();
    /**
     * Date put into each main request key; it comes from startRoadRegulation(Date), or is the
     * current time when a generation starts while updating, and is null after stop.
     */
    private Date mRequestDate;
    /**
     * Meshes to request in this update; cleared at the start of each update before checkItemCache
     * refills it.
     */
    private Set<String> mRoadRegulationRequestMeshSet;
    private OverlayLayer mImageLabelLayer;
    private RoadRegulationLayer mRoadRegulationLayer;

    private MapApi.RoadRegulationClickListener mOnRoadRegulationClickListener;

    /**
     * The layer fields stay null until init runs, so init must come before any update or cache
     * clear that touches the layers.
     */
    public NTRoadRegulationManager(ManagerContext context, INTRoadRegulationLoader roadRegulationLoader) {
        super(context);
        mRoadRegulationLoader = roadRegulationLoader;
        mRoadRegulationItemCache = new com.sysazo.components.map3.util.NTCapacityCache<>(DEFAULT_CACHE_SIZE);
        mRoadRegulationItemCache.setListener(createOnLeavedRegulationCacheListener());
        mCreateTask = new LinkedList<>();
        mPainterHolder = new NTRoadRegulationPainterHolder(context.getContext());
        mIsRunning = false;
        mRequestId = NO_REQUEST_ID;
        mIsUpdating = false;
        mClickable = false;
        mShowLabelList = new HashSet<>();
        mShowMultiSegmentList = new HashSet<>();
        mRequestDate = null;
        mRoadRegulationRequestMeshSet = new HashSet<>();
    }

    @Override
    public void init() {
        // Both layers come from the GL layer helper; every add and remove of labels and segments
        // in this class goes to these two.
        mImageLabelLayer = getGLLayerHelper().getImageLabelLayer();
        mRoadRegulationLayer = getGLLayerHelper().getRoadRegulationLayer();
    }

    /**
     * このマネージャが規制情報のクリックの受付状態にあるかを返す。<br>
     *
     * @return 規制情報のクリック受付状態
     */
    public boolean isClickable() {
        return mClickable;
    }

    @Override
    public synchronized void onDestroy() {
        // Stops date updates first, then clearCache removes shown items, destroys cached items and
        // resets the generation; painters are disposed with a null render context, and shutting
        // down the executor makes tryCreateItem stop submitting builds.
        stopUpdate();
        clearCache();
        mPainterHolder.dispose(null);
        mCreatorExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Clears all items and the generation; if still running, the next update starts a new
        // generation and loads again.
        clearCache();
        super.onStop();
    }

    @Override
    public void onUnload() {
        mPainterHolder.onUnload();
        super.onUnload();
    }

    @Override
    public void onRoadRegulationLabelClick(RoadRegulationLabel label) {
        // A label click only asks for a redraw.
        invalidate();
    }

    @Override
    public synchronized void updateCamera(RenderContext renderContext, RenderEnv env) {
        updateRoadRegulation(renderContext, env);
    }

    private void updateRoadRegulation(RenderContext renderContext, RenderEnv env) {
        // Painter disposal requested by clearCache is carried out here with the render context; if
        // the list then comes back null or empty, the block below creates new painters from the
        // condition's line style.
        if(isRemovePainters) {
            mPainterHolder.dispose(renderContext);
            isRemovePainters = false;
        }

        final MapCamera camera = env.getCamera();
        float zoomLevel = camera.getTileZoomLevel();
        // The condition is read once into a local and used for every check and lookup in this
        // update.
        final NTRoadRegulationCondition defaultCondition = mRoadRegulationCondition;
        // No valid condition, a zoom below 15 or one the condition rejects, or not running: shown
        // items are removed and nothing is loaded.
        if(!isValidCondition(defaultCondition) || !isValidZoom(zoomLevel, defaultCondition) || !mIsRunning) {
            clearShowItems();
            return;
        }

        // A filter with an empty type set would draw nothing, so the items are cleared instead of
        // built and filtered.
        if(!isDrawableWithFilter(defaultCondition.getDrawFilter())) {
            clearShowItems();
            return;
        }

        // Starts a new generation on the first update after clearCache; with date updates on, the
        // request date becomes now, otherwise it keeps the date from startRoadRegulation(Date) or
        // stays null.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
            if (mIsUpdating) {
                Calendar calendar = Calendar.getInstance();
                mRequestDate = calendar.getTime();
            }
        }
        mRoadRegulationRequestMeshSet.clear();

        List<INTNvGLStrokePainter> painterList = mPainterHolder.getPainterList();
        if (painterList == null || painterList.isEmpty()) {
            mPainterHolder.createPainter(defaultCondition.getLineStyle());
            mRoadRegulationLayer.addPainterList(mPainterHolder.getPainterList());
        }

        // With no mesh names the update ends after the painter setup, and what is shown stays as
        // it was.
        final String[] meshCodes = env.getMeshNames();
        if (meshCodes == null || meshCodes.length == 0) {
            return;
        }
        final List<String> meshCodeList = Arrays.asList(meshCodes);

        mRoadRegulationItemCache.jumpUpCapacity(meshCodeList.size());
        // Builds and diffs against the cache first; checkItemCache then finds meshes neither
        // cached nor pending, and the fetch step turns loader cache hits into tasks that a later
        // update builds.
        updateRoadRegulation(camera, meshCodeList, defaultCondition);

        checkItemCache(meshCodeList);
        fetchMetaRequestIfNeeded();
        fetchRoadRegulationIfNeeded(mRequestId);
    }

    /**
     * Prunes tasks for meshes out of view, maybe starts one build, then syncs the labels and
     * segments of the cached items with the layers.
     */
    private void updateRoadRegulation(NTNvProjectionCamera camera, List<String> meshCodeList, NTRoadRegulationCondition regulationCondition) {
        checkCreateList(meshCodeList);
        tryCreateItem(mRequestId);
        updateLabelList(meshCodeList, regulationCondition);
        updateMultiSegmentList(meshCodeList, regulationCondition);
    }

    /**
     * Diff against what is shown: with shown {A,B} and wanted {B,C}, remove becomes {A} and add
     * becomes {C}, and the shown set ends as {B,C}; B stays on the layer untouched.
     */
    private void updateLabelList(List<String> meshCodeList, NTRoadRegulationCondition condition) {
        mRemoveLabelList.clear();
        mRemoveLabelList.addAll(mShowLabelList);
        mAddLabelList.clear();
        for(String meshCode : meshCodeList) {
            NTRoadRegulationItem regulationItem = mRoadRegulationItemCache.get(meshCode);
            if(regulationItem == null) {
                continue;
            }
            // The filter is applied on each update, so a changed filter takes effect without
            // rebuilding items.
            List<RoadRegulationLabel> showLabelList = createFilteredLabelList(regulationItem.getRoadRegulationLabelList(), condition.getDrawFilter());
            mAddLabelList.addAll(showLabelList);
        }

        mRemoveLabelList.removeAll(mAddLabelList);
        // This must follow the line above: if the add set were cut down to new labels first,
        // labels still wanted but already shown would stay in the remove set and be taken off the
        // layer.
        mAddLabelList.removeAll(mShowLabelList);

        for (RoadRegulationLabel removeLabel : mRemoveLabelList) {
            mImageLabelLayer.removeLabel(removeLabel);
        }
        for(RoadRegulationLabel addLabel : mAddLabelList) {
            // New labels take the current clickable state; labels already shown are updated by
            // setClickable.
            addLabel.setEnabled(mClickable);
            mImageLabelLayer.addLabel(addLabel);
        }
        mShowLabelList.removeAll(mRemoveLabelList);
        mShowLabelList.addAll(mAddLabelList);
    }

    /**
     * The same diff as updateLabelList, with one multi-segment per cached item.
     */
    private void updateMultiSegmentList(List<String> meshCodeList, NTRoadRegulationCondition condition) {
        mRemoveMultiSegmentList.clear();
        mRemoveMultiSegmentList.addAll(mShowMultiSegmentList);
        mAddMultiSegmentList.clear();
        for(String meshCode : meshCodeList) {
            NTRoadRegulationItem regulationItem = mRoadRegulationItemCache.get(meshCode);
            if(regulationItem == null) {
                continue;
            }
            // Segment visibility is set in place, so segments of items already shown are filtered
            // again on each update.
            applyFilterToMultiSegment(regulationItem.getRoadRegulationMultiSegment(), condition.getDrawFilter());
            mAddMultiSegmentList.add(regulationItem.getRoadRegulationMultiSegment());
        }

        mRemoveMultiSegmentList.removeAll(mAddMultiSegmentList);
        mAddMultiSegmentList.removeAll(mShowMultiSegmentList);

        for (RoadRegulationMultiSegment removeLabel : mRemoveMultiSegmentList) {
            mRoadRegulationLayer.removeMultiSegment(removeLabel);
        }
        for(RoadRegulationMultiSegment addLabel : mAddMultiSegmentList) {
            mRoadRegulationLayer.addMultiSegment(addLabel);
        }
        mShowMultiSegmentList.removeAll(mRemoveMultiSegmentList);
        mShowMultiSegmentList.addAll(mAddMultiSegmentList);
    }

    private boolean isValidCondition(NTRoadRegulationCondition condition) {
        // Drawing needs a visible condition that has both a vehicle parameter and a line style.
        return (condition != null && condition.isVisible() && condition.getVehicleParam() != null && condition.getLineStyle() != null);
    }

    private boolean isValidZoom(float zoom, NTRoadRegulationCondition condition) {
        return zoom >= SHOW_MIN_ZOOM_LEVEL && condition.isValidZoom(zoom);
    }

    /**
     * A null filter draws every type, and an empty type set draws none.
     */
    private boolean isDrawableWithFilter(NTRoadRegulationDrawFilter filter) {
        if (filter == null) {
            return true;
        }
        return !filter.getRegulationTypes().isEmpty();
    }

    /**
     * キャッシュにも生成待ちにもないメッシュをリクエスト対象に追加する。
     */
    private void checkItemCache(List<String> meshCodeList) {
        // The task being built stays in mCreateTask until its build ends, so its mesh is not
        // requested again meanwhile.
        for (String meshCode : meshCodeList) {
            NTRoadRegulationItem roadRegulationItem = mRoadRegulationItemCache.get(meshCode);
            if (roadRegulationItem == null) {
                if (!hasCreateMeshData(meshCode)) {
                    mRoadRegulationRequestMeshSet.add(meshCode);
                }
            }
        }
    }

    /**
     * Linear scan matching mesh names with TextUtils.equals, which accepts nulls.
     */
    private boolean hasCreateMeshData(String meshcode) {
        Iterator<NTRoadRegulationLoadTask> iterator = mCreateTask.iterator();
        while (iterator.hasNext()) {
            NTRoadRegulationLoadTask creatingItem = iterator.next();
            if (TextUtils.equals(creatingItem.getMeshName(), meshcode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the task in mCreatingTask is dropped here, the later remove of it finds nothing, and its
     * item is still cached if the generation matches.
     */
    private void checkCreateList(List<String> meshCodeList) {
        Iterator<NTRoadRegulationLoadTask> iterator = mCreateTask.iterator();
        while (iterator.hasNext()) {
            NTRoadRegulationLoadTask createTask = iterator.next();
            if (!meshCodeList.contains(createTask.getMeshName())) {
                iterator.remove();
            }
        }
    }

    /**
     * At most one build runs at a time: the flag is set before submitting and cleared by the
     * runnable. Each run builds only the head task, and its closing invalidate leads to another
     * update that submits the next task.
     */
    private void tryCreateItem(final long requestId) {
        if (!mIsCreatorBussy && !mCreateTask.isEmpty() && !mCreatorExecutor.isShutdown()) {
            mIsCreatorBussy = true;
            mCreatorExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        createRoadRegulationItem(requestId);
                    } catch (RuntimeException e) {
                        // A task whose data cannot be built is dropped, so the next one can run.
                        synchronized (NTRoadRegulationManager.this) {
                            mCreateTask.remove(mCreatingTask);
                            mCreatingTask = null;
                        }
                    }
                    // Cleared after both success and failure, so a failed build does not stop
                    // later builds.
                    mIsCreatorBussy = false;
                    invalidate();
                }
            });
        }
    }

    /**
     * Reads the head task under the lock without removing it. Each multi-line feature with a
     * regulation id gives one segment per line string. Each multi-point feature gives one label
     * per point whose type has an icon. The item is built outside the lock and cached only if the
     * generation still matches.
     */
    private void createRoadRegulationItem(long requestId) {
        NTRoadRegulationLoadTask createTask;
        synchronized (this) {
            if (mCreateTask.isEmpty()) {
                return;
            }
            createTask = mCreateTask.getFirst();
            mCreatingTask = createTask;
        }

        // requestId is the generation captured when tryCreateItem submitted; a task stamped in
        // another generation does not match it.
        if (createTask == null || requestId != createTask.getRequestId()) {
            // 古いタスクが来たので捨てる
            synchronized (this) {
                mCreateTask.remove(mCreatingTask);
            }
            return;
        }

        // Icon map and icon scale come from the current condition at build time; applyIconScale
        // updates labels already cached when the scale changes later.
        NTRoadRegulationIconGroup iconMap = mRoadRegulationCondition.getRoadRegulationIconMap();

        NTAbstractGeoJsonRoot root = mCreatingTask.getMainInfo().getGeoJsonRoot();
        List<RoadRegulationLabel> labelList = new ArrayList<>();
        RoadRegulationMultiSegment multiSegment = new RoadRegulationMultiSegment();

        for (NTAbstractGeoJsonFeature feature : root.getGeoJsonFeatureList()) {
            if (feature instanceof NTRoadRegulationMultiLineFeature) {
                NTRoadRegulationMultiLineFeature multiLineFeature = (NTRoadRegulationMultiLineFeature) feature;
                // Features without a regulation id are skipped, because convertPropertyData parses
                // that id as an integer.
                if (TextUtils.isEmpty(multiLineFeature.getRoadRegulationProperty().getRegulationId())) {
                    continue;
                }

                NTRoadRegulationData regulationData = convertPropertyData(multiLineFeature.getRoadRegulationProperty());

                // One segment per line string, and all of a feature's segments share the same data
                // object.
                for (List<NTGeoLocation> locationList : multiLineFeature.getMultiLineStringGeometry().getLocationsList()) {
                    RoadRegulationSegment segment = new RoadRegulationSegment(regulationData);
                    segment.setLocationList(locationList);
                    multiSegment.addSegment(segment);
                }
            } else if (feature instanceof NTRoadRegulationMultiPointFeature) {
                NTRoadRegulationMultiPointFeature multiPointFeature = (NTRoadRegulationMultiPointFeature) feature;
                List<NTRoadRegulationData> iconDataList = convertRoadRegulationIconData(multiPointFeature);
                for (NTRoadRegulationData regulationIconData : iconDataList) {
                    TrafficUtils.RestrictionType type = regulationIconData.getRegulationType();
                    if (!iconMap.hasIconType(type)) {
                        // 対応するアイコンがないものは表示しない
                        continue;
                    }

                    // When the type draws its property, a property icon must exist; its resource
                    // id then replaces the plain icon, and a text bitmap of the value is attached
                    // at the icon's offset.
                    boolean isDrawProperty = iconMap.isDrawRegulationProperty(type);
                    NTRoadRegulationPropertyIcon propertyIcon = iconMap.getPropertyIcon(regulationIconData);
                    if (isDrawProperty && propertyIcon == null) {
                        // 対応するアイコンがないプロパティ情報つきは表示しない
                        continue;
                    }

                    RoadRegulationLabel roadRegulationLabel = new RoadRegulationLabel(mMapGLContext.getContext(), mCreatingTask.getMeshName(), regulationIconData);
                    // Icon scale is used for both axes of offset2.
                    roadRegulationLabel.setOffset2(new PointF(mRoadRegulationCondition.getIconScale(), mRoadRegulationCondition.getIconScale()));

                    int iconImageResId = iconMap.getImageResource(regulationIconData);
                    if (isDrawProperty) {
                        iconImageResId = propertyIcon.getResId();
                        String regulationValue = regulationIconData.getRegulationValue();
                        PointF offset = propertyIcon.getOffset();
                        // The bitmap is null when the value is not in digits.digits form, and then
                        // the label shows only the property icon.
                        Bitmap bitmap = createAnnotatedTextBitmap(regulationValue, propertyIcon);
                        if (bitmap != null) {
                            roadRegulationLabel.setImage(bitmap, offset);
                        }
                    }

                    roadRegulationLabel.setResourceId(iconImageResId);
                    roadRegulationLabel.setListener(this);

                    labelList.add(roadRegulationLabel);
                }
            }
        }

        NTRoadRegulationItem item = new NTRoadRegulationItem();
        item.addRoadRegulationLabelList(labelList);
        item.setRoadRegulationMultiSegment(multiSegment);

        synchronized (this) {
            // Example: submitted under id 500, then clearCache sets -1 and the next update starts
            // 900; 500 is not 900, so the item is destroyed, not cached.
            if (mRequestId == requestId) {
                mRoadRegulationItemCache.put(mCreatingTask.getMeshName(), item);
            } else {
                item.destroy();
            }

            // The task leaves the queue only now, so hasCreateMeshData keeps seeing its mesh for
            // the whole build.
            mCreateTask.remove(mCreatingTask);
            mCreatingTask = null;
        }
    }

    /**
     * 必要であればバージョン取得リクエストを投入する。
     */
    private void fetchMetaRequestIfNeeded() {
        // Does nothing when the loader reports the held serial as latest. A local cache result is
        // adopted and a fresh request is queued anyway. A non-local cache result is adopted only
        // when its serial differs. With no cache result only a request is queued, and mMetaInfo
        // keeps its value.
        NTRoadRegulationMetaRequestParam metaRequestParam;
        if (mMetaInfo != null && mRoadRegulationLoader.isLatestMeta(mMetaInfo.getSerial())) {
            return;
        }

        if (mMetaInfo == null) {
            metaRequestParam = new NTRoadRegulationMetaRequestParam();
        } else {
            metaRequestParam = new NTRoadRegulationMetaRequestParam(mMetaInfo.getSerial());
        }
        final NTRoadRegulationMetaRequestResult metaCacheResult = mRoadRegulationLoader.getMetaCacheData(metaRequestParam);
        if (metaCacheResult != null && metaCacheResult.getMetaInfo().isLocalMetaInfo()) {
            // ローカルのメタ情報を使う
            mMetaInfo = metaCacheResult.getMetaInfo();
            // 最新のメタ情報を取得するためリクエストを投入する
            mRoadRegulationLoader.addMetaRequestQueue(metaRequestParam);
        } else if (metaCacheResult != null) {
            // シリアルが変わっていればキャッシュを破棄して再描画する
            if (mMetaInfo == null || !mMetaInfo.getSerial().equals(metaCacheResult.getMetaInfo().getSerial())) {
                mMetaInfo = metaCacheResult.getMetaInfo();
                // After this clear, mRequestId is -1 when updateRoadRegulation passes it on, so
                // tasks added in the same update carry -1 and are dropped by
                // createRoadRegulationItem once a new generation starts.
                clearCache();
                invalidate();
            }
        } else {
            mRoadRegulationLoader.addMetaRequestQueue(metaRequestParam);
        }
    }

    /**
     * 必要であれば規制情報取得をリクエストを投入する。
     */
    private void fetchRoadRegulationIfNeeded(long requestId) {
        // Main data is requested only after meta info has been adopted and only for meshes in the
        // request set.
        if (mMetaInfo == null || mRoadRegulationRequestMeshSet.size() <= 0) {
            // バージョンが取れていない または リクエスト対象がない場合は何もしない
            return;
        }

        // A loader cache hit becomes a build task in this generation; a miss queues a request, and
        // the mesh is looked at again on later updates while it is neither cached nor pending.
        Set<String> meshCodeList = mRoadRegulationRequestMeshSet;
        for (String meshCode : meshCodeList) {
            NTRoadRegulationKey regulationKey = new NTRoadRegulationKey(mRoadRegulationCondition.getVehicleParam(), mRequestDate);
            NTRoadRegulationMainRequestParam roadRegulationRequestParam = new NTRoadRegulationMainRequestParam(meshCode, regulationKey);
            final NTRoadRegulationMainRequestResult invalidSerialCacheResult = mRoadRegulationLoader.getMainCacheData(roadRegulationRequestParam);
            if (invalidSerialCacheResult != null) {
                mCreateTask.add(new NTRoadRegulationLoadTask(requestId, invalidSerialCacheResult));
                continue;
            }

            // キャッシュが無ければリクエストを投入する。
            mRoadRegulationLoader.addMainRequestQueue(roadRegulationRequestParam);
        }
    }

    /**
     * The regulation id is parsed with Integer.parseInt, so a non-numeric id throws
     * NumberFormatException, which the executor's catch handles by dropping the task. Date and
     * time ranges are copied only when present; otherwise they stay null.
     */
    private NTRoadRegulationData convertPropertyData(NTRoadRegulationProperty property) {
        TrafficUtils.RestrictionType roadRegulationType = TrafficUtils.RestrictionType.fromCode(Integer.parseInt(property.getRegulationId()));
        String regulationName = property.getRegulationName();
        String carType = property.getCarType();
        String height = property.getHeignt();
        String width = property.getWidth();
        String weight = property.getWeight();
        String length = property.getLength();
        String maxLoad = property.getMaxLoad();
        DateRange dateRange = null;
        if (property.getDateRange() != null) {
            NTRegulationRange regulationDateRange = property.getDateRange();
            dateRange = new DateRange(regulationDateRange.getStart(), regulationDateRange.getEnd());
        }
        List<String> dayOfWeekList = property.getDayOfWeekList();
        TimeRange timeRange = null;
        if (property.getTimeRange() != null) {
            NTRegulationRange regulationTimeRange = property.getTimeRange();
            timeRange = new TimeRange(regulationTimeRange.getStart(), regulationTimeRange.getEnd());
        }

        NTRoadRegulationData data = new NTRoadRegulationData();
        data.setRoadRegulationType(roadRegulationType);
        data.setRegulationName(regulationName);
        data.setCarType(carType);
        data.setHeight(height);
        data.setWidth(width);
        data.setWeight(weight);
        data.setLength(length);
        data.setMaxLoad(maxLoad);
        data.setDateRange(dateRange);
        data.setDayOfWeekList(dayOfWeekList);
        data.setTimeRange(timeRange);

        return data;
    }

    /**
     * Returns an empty list when the regulation id is empty; otherwise the property is converted
     * once and copied for each point with that point's location.
     */
    private List<NTRoadRegulationData> convertRoadRegulationIconData(NTRoadRegulationMultiPointFeature feature) {
        List<NTRoadRegulationData> iconData = new ArrayList<NTRoadRegulationData>();

        NTRoadRegulationProperty roadRegulationProperty = feature.getRoadRegulationProperty();

        NTMultiPointmGeometry geometry = feature.getMultiPointmGeometry();
        if (TextUtils.isEmpty(roadRegulationProperty.getRegulationId())) {
            return iconData;
        }
        NTRoadRegulationData propertyData = convertPropertyData(feature.getRoadRegulationProperty());
        for (NTGeoLocation location : geometry.getLocationList()) {
            NTRoadRegulationData data = new NTRoadRegulationData(propertyData);
            data.setLocation(location);
            iconData.add(data);
        }
        return iconData;
    }

    /**
     * Null filter: all segments visible. Empty type set: none visible. Otherwise a segment is
     * visible only if its type is non-null and in the set.
     */
    private void applyFilterToMultiSegment(RoadRegulationMultiSegment multi, NTRoadRegulationDrawFilter filter) {
        List<RoadRegulationSegment> segmentList = multi.getSegmentList();
        for (RoadRegulationSegment segment : segmentList) {
            if (filter == null) {
                segment.setVisible(true);
            } else {
                final Set<TrafficUtils.RestrictionType> types = filter.getRegulationTypes();
                if (types.isEmpty()) {
                    // 何も表示しない
                    segment.setVisible(false);
                } else {
                    final TrafficUtils.RestrictionType regulationType = segment.getRegulationType();
                    final boolean isDraw = regulationType != null && types.contains(regulationType);
                    segment.setVisible(isDraw);
                }
            }
        }
    }

    /**
     * A null filter returns the item's own list, which updateLabelList only reads through addAll;
     * a non-null filter gives a new list of labels whose data type is in the set.
     */
    private List<RoadRegulationLabel> createFilteredLabelList(List<RoadRegulationLabel> labelList, NTRoadRegulationDrawFilter filter) {
        if (filter == null) {
            return labelList;
        }

        List<RoadRegulationLabel> filteredLabelList = new ArrayList<>();
        final Set<TrafficUtils.RestrictionType> types = filter.getRegulationTypes();
        if (types.isEmpty()) {
            return filteredLabelList;
        }
        for (RoadRegulationLabel label : labelList) {
            if (types.contains(label.getData().getRegulationType())) {
                filteredLabelList.add(label);
            }
        }
        return filteredLabelList;
    }

    /**
     * Draws the integer part and dot at the integer font size, then the fraction at the
     * first-decimal size, or at the second-decimal size when the last digit is not 0. "3.5"
     * formats to "3.50" and keeps the first-decimal size; "3.75" ends in 5 and switches.
     */
    private Bitmap createAnnotatedTextBitmap(String value, NTRoadRegulationPropertyIcon propertyIcon) {
        if (!Pattern.compile("\\d+\\.\\d+").matcher(value).matches()) {
            return null;
        }

        // The format always gives two decimals, such as "3.75", and its last character is the
        // second decimal; if it is not '0', the second-decimal font size is used.
        String format = String.format("%.2f", Double.parseDouble(value));
        boolean isSizeChange = format.charAt(format.length() - 1) != '0';
        // The pattern check above allows exactly one dot, so split gives the integer part and the
        // fraction.
        String[] split = value.split("\\.");

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(propertyIcon.getColor());
        paint.setTypeface(propertyIcon.getCustomFont());

        paint.setTextSize(propertyIcon.getFontSize().getIntegerFontSize());
        Canvas canvas = new Canvas();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Height and the baseline y used for both drawText calls come from the integer font size.
        int height = (int) Math.ceil(metrics.bottom - metrics.top);
        int firstWidth = (int) Math.ceil(paint.measureText(split[0] + "."));
        // Both widths are measured at the integer size, before setTextSize changes below, so the
        // bitmap fits the text even if the decimal sizes are smaller.
        int width = firstWidth + (int) Math.ceil(paint.measureText(split[1]));
        Bitmap bitmap = Bitmap.createBitmap(width, height, BitmapUtil.bitmapConfig);
        canvas.setBitmap(bitmap);
        canvas.drawText(split[0] + ".", 0, propertyIcon.getFontSize().getIntegerFontSize(), paint);
        paint.setTextSize(propertyIcon.getFontSize().getFirstDecimalFontSize());
        if (isSizeChange) {
            paint.setTextSize(propertyIcon.getFontSize().getSecondDecimalFontSize());
        }
        canvas.drawText(split[1], firstWidth, propertyIcon.getFontSize().getIntegerFontSize(), paint);
        return bitmap;
    }

    /**
     * リクエストIDに紐づく情報をクリアする。
     */
    private synchronized void clearCache() {
        // Resets the generation, drops pending tasks, cancels the date timer, removes shown items,
        // destroys every cached item before emptying the cache, and flags the painters for
        // disposal on the next update.
        mRequestId = NO_REQUEST_ID;
        mCreateTask.clear();
        cancelDateUpdateTimer();
        clearShowItems();
        for (NTRoadRegulationItem item : mRoadRegulationItemCache.values()) {
            item.destroy();
        }
        mRoadRegulationItemCache.clear();
        isRemovePainters = true;
    }

    /**
     * 規制情報の表示をクリアする。
     */
    private synchronized void clearShowItems() {
        // Takes each shown label and multi-segment off its layer; cached items are kept.
        if (!mShowLabelList.isEmpty()) {
            for (RoadRegulationLabel label : mShowLabelList) {
                mImageLabelLayer.removeLabel(label);
            }
            mShowLabelList.clear();
        }
        if (!mShowMultiSegmentList.isEmpty()) {
            for (RoadRegulationMultiSegment multi : mShowMultiSegmentList) {
                mRoadRegulationLayer.removeMultiSegment(multi);
            }
            mShowMultiSegmentList.clear();
        }
    }

    /**
     * Registers for the interval-date action and sets the updating flag; with no condition,
     * nothing is registered and the flag stays false after stopUpdate.
     */
    private synchronized void startUpdate() {
        stopUpdate();

        NTRoadRegulationCondition condition = mRoadRegulationCondition;
        if (condition == null) {
            return;
        }
        mMapGLContext.registerReceiver(mDateChangedReceiver, DateUpdateActions.ACTION_UPDATE_TIMER_INTERVAL_DATE);
        mIsUpdating = true;
    }

    /**
     * Unregisters only while registered, so repeated calls do nothing.
     */
    private synchronized void stopUpdate() {
        if (mIsUpdating) {
            mMapGLContext.unregisterReceiver(mDateChangedReceiver);
            mIsUpdating = false;
        }
    }

    /**
     * Sets the new scale on labels of every cached item in place, so they need not be rebuilt.
     */
    private synchronized void applyIconScale(float iconScale) {
        for (NTRoadRegulationItem item : mRoadRegulationItemCache.values()) {
            List<RoadRegulationLabel> labelList = item.getRoadRegulationLabelList();
            for (RoadRegulationLabel label : labelList) {
                label.setOffset2(new PointF(iconScale, iconScale));
            }
        }
    }

    /**
     * 規制情報の表示・キャッシュをリフレッシュする。
     */
    public synchronized void refreshRoadRegulation() {
        // Clearing resets the generation; the redraw then starts a new one and reloads the meshes
        // in view.
        clearCache();
        invalidate();
    }

    /**
     * 指定した日時で変換した時刻の規制情報を描画する。<br>
     *
     * @param date リクエスト日時
     */
    public synchronized void startRoadRegulation(final Date date) {
        // stopRoadRegulation nulls the date, so the date is copied after it; stopUpdate keeps the
        // updating flag false, so the new generation uses this date and not the current time.
        stopRoadRegulation();
        mIsRunning = true;
        mRequestDate = new Date(date.getTime());
        stopUpdate();
        refreshRoadRegulation();
    }

    /**
     * 規制情報の表示を開始する。
     */
    public synchronized void startRoadRegulation() {
        // stopRoadRegulation nulls the date, and startUpdate sets the updating flag, so the next
        // generation stamps the current time as the request date.
        stopRoadRegulation();
        mIsRunning = true;
        startUpdate();
        refreshRoadRegulation();
    }

    /**
     * Set by clearCache and cleared by updateRoadRegulation once the painters are disposed there.
     */
    private boolean isRemovePainters;

    /**
     * 規制情報の表示を停止する。
     */
    public synchronized void stopRoadRegulation() {
        // With running false, updates only clear shown items; the refresh also drops the cache and
        // the generation.
        mIsRunning = false;
        mRequestDate = null;
        stopUpdate();
        refreshRoadRegulation();
    }

    /**
     * A null condition is ignored. The old condition's listener is detached so it no longer
     * reaches this manager. On a status change, showAll does a full refresh; otherwise only the
     * icon scale of cached labels is updated and a redraw requested.
     */
    public synchronized void setRoadRegulationCondition(NTRoadRegulationCondition condition) {
        if (condition == null) {
            return;
        }
        if (mRoadRegulationCondition != null) {
            mRoadRegulationCondition.setOnRoadRegulationsStatusChangeListener(null);
        }
        mRoadRegulationCondition = condition;
        mRoadRegulationCondition.setOnRoadRegulationsStatusChangeListener(new NTRoadRegulationCondition.NTOnRoadRegulationStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean showAll) {
                if (showAll) {
                    refreshRoadRegulation();
                } else {
                    applyIconScale(mRoadRegulationCondition.getIconScale());
                    invalidate();
                }
            }
        });
        refreshRoadRegulation();
    }

    /**
     * クリック可能かどうかを設定する。<br>
     *
     * @param clickable クリック可能ならtrue、不可能ならfalse
     */
    public synchronized void setClickable(boolean clickable) {
        // Returns early when unchanged; otherwise updates shown labels, and labels added later get
        // the flag in updateLabelList.
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;

        for (RoadRegulationLabel label : mShowLabelList) {
            label.setEnabled(mClickable);
        }
    }

    /**
     * 規制情報のクリックリスナを設定する。
     *
     * @param listener クリックリスナ
     */
    public synchronized void setOnRoadRegulationClickListener(MapApi.RoadRegulationClickListener listener) {
        // Clickability follows the listener: non-null enables clicks, null disables them.
        mOnRoadRegulationClickListener = listener;
        if (listener != null) {
            setClickable(true);
        } else {
            setClickable(false);
        }
    }

    private void cancelDateUpdateTimer() {
        // Cancels a pending refresh that has not yet run and drops the timer.
        if (mDateUpdateTimer != null) {
            mDateUpdateTimer.cancel();
            mDateUpdateTimer = null;
        }
    }

    /**
     * Each date-update event replaces any pending timer and schedules one refresh after a random
     * delay in milliseconds from 0 up to one less than the condition's max interval; with a max of
     * 60000 that is 0 to 59999. nextInt needs the max to be above zero.
     */
    private EventBus.Subscriber mDateChangedReceiver = new EventBus.Subscriber() {
        @Override
        public void onReceive() {
            NTRoadRegulationCondition condition = mRoadRegulationCondition;
            if (condition == null) {
                return;
            }
            cancelDateUpdateTimer();
            mDateUpdateTimer = new Timer();
            Random random = new Random();
            int ramdomDelay = random.nextInt(condition.getUpdateMaxIntervalTime());
            mDateUpdateTimer.schedule(createDateUpdateTimerTask(), ramdomDelay);
        }
    };

    /**
     * Runs on the Timer's own thread; refreshRoadRegulation is synchronized on the manager.
     */
    private TimerTask createDateUpdateTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                refreshRoadRegulation();
            }
        };
    }

    /**
     * Used when the cache lets an entry go: the entry's labels and multi-segment are taken off the
     * layers before the item is destroyed.
     */
    private com.sysazo.components.map3.util.NTCapacityCache.OnLeavedEntryListener<String, NTRoadRegulationItem> createOnLeavedRegulationCacheListener() {
        return new com.sysazo.components.map3.util.NTCapacityCache.OnLeavedEntryListener<String, NTRoadRegulationItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTRoadRegulationItem> entry) {
                NTRoadRegulationItem value = entry.getValue();
                List<RoadRegulationLabel> roadRegulationLabelList = value.getRoadRegulationLabelList();
                RoadRegulationMultiSegment roadRegulationMultiSegment = value.getRoadRegulationMultiSegment();

                for (RoadRegulationLabel label : roadRegulationLabelList) {
                    mImageLabelLayer.removeLabel(label);
                }
                mRoadRegulationLayer.removeMultiSegment(roadRegulationMultiSegment);

                value.destroy();
            }
        };
    }

    /**
     * Written by the render thread in tryCreateItem and by the executor thread when a build ends.
     */
    private volatile boolean mIsCreatorBussy;
    /**
     * One worker thread, so builds run one at a time off the render thread; onDestroy shuts it
     * down.
     */
    private final ExecutorService mCreatorExecutor = Executors.newSingleThreadExecutor();
}
