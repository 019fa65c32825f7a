/*
 * Holds what NTTrafficCongestionPainterCreator built for one zoom level: a VICS painter group, a
 * probe painter group, lane offsets and the road classes to show in detail. Lookups pick a group
 * by data source, then a list by road type and congestion level, returning null for any data
 * source or level not matched. The groups are set only through the package-private constructor,
 * which createPainterHolder calls; lookups on a holder built with the public constructor
 * dereference a null group. dispose destroys every painter through the render context and empties
 * the painter lists. unload only calls onUnload on each painter and leaves the lists intact.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import app.map.stroke.StrokeStyle;
import app.render.gl.RenderContext;
import app.traffic.TrafficUtils;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

public class NTTrafficCongestionPainterHolder {
    /**
     * Group built with non-probe styling; selected for DataSource.VICS.
     */
    private NTTrafficCongestionPainterGroup mVicsPainterGroup;
    /**
     * Group built with probe styling (dashed inner strokes); selected for DataSource.PROBE.
     */
    private NTTrafficCongestionPainterGroup mProbePainterGroup;

    /**
     * Same list object as the zoom spec's detailRoadTypeList.
     */
    private List<TrafficUtils.RoadClass> mShowDetailRoadTypeList;

    /**
     * Density-scaled offset for ordinary roads at this zoom level, as computed by the creator.
     */
    private float mOrdinaryOffset;
    /**
     * Change in ordinary offset from this level to the next; 0 at the last level that has a size
     * spec.
     */
    private float mOrdinaryVariation;
    private float mExpressOffset;
    private float mExpressVariation;

    /**
     * Leaves both groups null; dispose and unload tolerate that, but getPainterList and
     * getStyleList for VICS or PROBE do not.
     */
    public NTTrafficCongestionPainterHolder() {
    }

    NTTrafficCongestionPainterHolder(NTTrafficCongestionPainterGroup vicsPainterGroup, NTTrafficCongestionPainterGroup probePainterGroup) {
        mVicsPainterGroup = vicsPainterGroup;
        mProbePainterGroup = probePainterGroup;
    }

    /**
     * Factory used by the creator; argument order is VICS group then probe group.
     */
    static NTTrafficCongestionPainterHolder createPainterHolder(NTTrafficCongestionPainterGroup vicsPainterGroup, NTTrafficCongestionPainterGroup probePainterGroup) {
        return new NTTrafficCongestionPainterHolder(vicsPainterGroup, probePainterGroup);
    }


    /**
     * Stores the four values as given; the creator passes pixel values already multiplied by
     * density.
     */
    public void setOffset(float ordinaryOffset, float ordinaryVariation, float expressOffset, float expressVariation) {
        mOrdinaryOffset = ordinaryOffset;
        mOrdinaryVariation = ordinaryVariation;
        mExpressOffset = expressOffset;
        mExpressVariation = expressVariation;
    }

    public float getOrdinaryOffset() {
        return mOrdinaryOffset;
    }

    public float getOrdinaryVariation() {
        return mOrdinaryVariation;
    }

    public float getExpressOffset() {
        return mExpressOffset;
    }

    public float getExpressVariation() {
        return mExpressVariation;
    }

    /**
     * Returns the group's list itself, not a copy. After dispose the same lists are returned
     * empty. Road types other than ORDINARY resolve to the express lists.
     */
    public List<INTNvGLStrokePainter> getPainterList(TrafficUtils.DataSource dataSource, TrafficUtils.RoadType roadType, TrafficUtils.CongestionLevel congestionLevel) {
        if (dataSource == TrafficUtils.DataSource.VICS) {
            return mVicsPainterGroup.getPainter(roadType, congestionLevel);
        }
        else if (dataSource == TrafficUtils.DataSource.PROBE) {
            return mProbePainterGroup.getPainter(roadType, congestionLevel);
        }
        return null;
    }

    /**
     * FINE entries are null when the zoom level does not show fine traffic, and any data source
     * other than VICS or PROBE yields null.
     */
    public List<StrokeStyle> getStyleList(TrafficUtils.DataSource dataSource, TrafficUtils.RoadType roadType, TrafficUtils.CongestionLevel congestionLevel) {
        if (dataSource == TrafficUtils.DataSource.VICS) {
            return mVicsPainterGroup.getStyleList(roadType, congestionLevel);
        }
        else if (dataSource == TrafficUtils.DataSource.PROBE) {
            return mProbePainterGroup.getStyleList(roadType, congestionLevel);
        }
        return null;
    }

    /**
     * Stored by reference; later changes to the caller's list are visible through
     * getDetailRoadTypeList.
     */
    public void setShowDetailRoadTypeList(List<TrafficUtils.RoadClass> showDetailRoadTypeList) {
        mShowDetailRoadTypeList = showDetailRoadTypeList;
    }

    public List<TrafficUtils.RoadClass> getDetailRoadTypeList() {
        return mShowDetailRoadTypeList;
    }

    /**
     * Destroys the painters of both groups and clears their lists; style lists are left untouched.
     * A second call finds empty lists and destroys nothing again.
     */
    public void dispose(RenderContext rsc) {
        if (mVicsPainterGroup != null) {
            mVicsPainterGroup.destroy(rsc);
        }
        if (mProbePainterGroup != null) {
            mProbePainterGroup.destroy(rsc);
        }
    }

    /**
     * Lets each painter run onUnload while keeping the lists, so the same painters stay reachable
     * and can still be destroyed later.
     */
    public void unload() {
        if (mVicsPainterGroup != null) {
            mVicsPainterGroup.unload();
        }
        if (mProbePainterGroup != null) {
            mProbePainterGroup.unload();
        }
    }

    /**
     * Eight painter lists and eight style lists, indexed by road type (ordinary or express) and
     * congestion level. The fine entries may be null.
     */
    static class NTTrafficCongestionPainterGroup {
            private List<INTNvGLStrokePainter> mSuperCongestionOrdinaryPainter;
            private List<INTNvGLStrokePainter> mCongestionOrdinaryPainter;
            private List<INTNvGLStrokePainter> mJamOrdinaryPainter;
            private List<INTNvGLStrokePainter> mFineOrdinaryPainter;

            private List<INTNvGLStrokePainter> mSuperCongestionExpressPainter;
            private List<INTNvGLStrokePainter> mCongestionExpressPainter;
            private List<INTNvGLStrokePainter> mJamExpressPainter;
            private List<INTNvGLStrokePainter> mFineExpressPainter;

        private List<StrokeStyle> mSuperCongestionOrdinaryStyleList;
        private List<StrokeStyle> mCongestionOrdinaryStyleList;
        private List<StrokeStyle> mJamOrdinaryStyleList;
        private List<StrokeStyle> mFineOrdinaryStyleList;

        private List<StrokeStyle> mSuperCongestionExpressStyleList;
        private List<StrokeStyle> mCongestionExpressStyleList;
        private List<StrokeStyle> mJamExpressStyleList;
        private List<StrokeStyle> mFineExpressStyleList;

        /**
         * The fine argument may be null when fine traffic is not shown at this level.
         */
        void setOrdinaryPainter(List<INTNvGLStrokePainter> superCongestion, List<INTNvGLStrokePainter> congestion, List<INTNvGLStrokePainter> jam, List<INTNvGLStrokePainter> fine) {
                mSuperCongestionOrdinaryPainter = superCongestion;
                mCongestionOrdinaryPainter = congestion;
                mJamOrdinaryPainter = jam;
                mFineOrdinaryPainter = fine;
            }

            void setExpressPainter(List<INTNvGLStrokePainter> superCongestion, List<INTNvGLStrokePainter> congestion, List<INTNvGLStrokePainter> jam, List<INTNvGLStrokePainter> fine) {
                mSuperCongestionExpressPainter = superCongestion;
                mCongestionExpressPainter = congestion;
                mJamExpressPainter = jam;
                mFineExpressPainter = fine;

            }


            /**
             * Road types other than ORDINARY fall to the express lists; a congestion level outside
             * the four handled yields null.
             */
            List<INTNvGLStrokePainter> getPainter(TrafficUtils.RoadType roadType, TrafficUtils.CongestionLevel congestionLevel) {
                if (roadType == TrafficUtils.RoadType.ORDINARY) {
                    if (congestionLevel == TrafficUtils.CongestionLevel.SUPER_CONGESTION) {
                        return mSuperCongestionOrdinaryPainter;
                    } else if (congestionLevel == TrafficUtils.CongestionLevel.CONGESTION) {
                        return mCongestionOrdinaryPainter;
                    } else if (congestionLevel == TrafficUtils.CongestionLevel.JAM) {
                        return mJamOrdinaryPainter;
                    } else if (congestionLevel == TrafficUtils.CongestionLevel.FINE) {
                        return mFineOrdinaryPainter;
                    }
                } else {
                    if (congestionLevel == TrafficUtils.CongestionLevel.SUPER_CONGESTION) {
                        return mSuperCongestionExpressPainter;
                    } else if (congestionLevel == TrafficUtils.CongestionLevel.CONGESTION) {
                        return mCongestionExpressPainter;
                    } else if (congestionLevel == TrafficUtils.CongestionLevel.JAM) {
                        return mJamExpressPainter;
                    } else if (congestionLevel == TrafficUtils.CongestionLevel.FINE) {
                        return mFineExpressPainter;
                    }
                }
                return null;
            }

            /**
             * Fine style lists are set separately because the creator builds them only when fine
             * traffic is shown.
             */
            void setOrdinaryStyleList(List<StrokeStyle> superCongestion, List<StrokeStyle> congestion, List<StrokeStyle> jam) {
                mSuperCongestionOrdinaryStyleList = superCongestion;
                mCongestionOrdinaryStyleList = congestion;
                mJamOrdinaryStyleList = jam;
            }

            void setExpressStyleList(List<StrokeStyle> superCongestion, List<StrokeStyle> congestion, List<StrokeStyle> jam) {
                mSuperCongestionExpressStyleList = superCongestion;
                mCongestionExpressStyleList = congestion;
                mJamExpressStyleList = jam;
            }

            void setFineOrdinaryStyleList(List<StrokeStyle> fine) {
                mFineOrdinaryStyleList = fine;
            }

            void setFineExpressStyleList(List<StrokeStyle> fine) {
                mFineExpressStyleList = fine;
            }

            /**
             * Mirrors getPainter, returning style lists instead of painters; unset fine entries
             * come back null.
             */
            List<StrokeStyle> getStyleList(TrafficUtils.RoadType roadType, TrafficUtils.CongestionLevel congestionLevel) {
                if (roadType == TrafficUtils.RoadType.ORDINARY) {
                    if (congestionLevel == TrafficUtils.CongestionLevel.SUPER_CONGESTION) {
                        return mSuperCongestionOrdinaryStyleList;
                    } else if (congestionLevel == TrafficUtils.CongestionLevel.CONGESTION) {
                        return mCongestionOrdinaryStyleList;
                    } else if (congestionLevel == TrafficUtils.CongestionLevel.JAM) {
                        return mJamOrdinaryStyleList;
                    } else if (congestionLevel == TrafficUtils.CongestionLevel.FINE) {
                        return mFineOrdinaryStyleList;
                    }
                } else {
                    if (congestionLevel == TrafficUtils.CongestionLevel.SUPER_CONGESTION) {
                        return mSuperCongestionExpressStyleList;
                    } else if (congestionLevel == TrafficUtils.CongestionLevel.CONGESTION) {
                        return mCongestionExpressStyleList;
                    } else if (congestionLevel == TrafficUtils.CongestionLevel.JAM) {
                        return mJamExpressStyleList;
                    } else if (congestionLevel == TrafficUtils.CongestionLevel.FINE) {
                        return mFineExpressStyleList;
                    }
                }
                return null;
            }

            /**
             * Covers all eight painter lists, including null fine lists, which the helper skips.
             */
            void destroy(RenderContext rsc) {
                destoryPainterList(rsc, mSuperCongestionOrdinaryPainter);
                destoryPainterList(rsc, mCongestionOrdinaryPainter);
                destoryPainterList(rsc, mJamOrdinaryPainter);
                destoryPainterList(rsc, mFineOrdinaryPainter);

                destoryPainterList(rsc, mSuperCongestionExpressPainter);
                destoryPainterList(rsc, mCongestionExpressPainter);
                destoryPainterList(rsc, mJamExpressPainter);
                destoryPainterList(rsc, mFineExpressPainter);
            }

            /**
             * Null or empty lists are skipped. Clearing after destroying means a second destroy
             * call releases nothing twice.
             */
            private void destoryPainterList(RenderContext rsc, List<INTNvGLStrokePainter> painterList) {
                if (painterList != null && !painterList.isEmpty()) {
                    for (INTNvGLStrokePainter painter : painterList) {
                        painter.destroy(rsc);
                    }
                    painterList.clear();
                }
            }

          /**
           * Visits the same eight lists as destroy but only notifies painters; nothing is removed.
           */
          void unload() {
            unloadPainter(mSuperCongestionOrdinaryPainter);
            unloadPainter(mCongestionOrdinaryPainter);
            unloadPainter(mJamOrdinaryPainter);
            unloadPainter(mFineOrdinaryPainter);

            unloadPainter(mSuperCongestionExpressPainter);
            unloadPainter(mCongestionExpressPainter);
            unloadPainter(mJamExpressPainter);
            unloadPainter(mFineExpressPainter);
        }

        /**
         * Leaves the list contents in place, so a later destroy still reaches every painter.
         */
        private void unloadPainter(List<INTNvGLStrokePainter> painterList) {
            if (painterList != null && !painterList.isEmpty()) {
                for (INTNvGLStrokePainter painter : painterList) {
                    painter.onUnload();
                }
            }
        }
    }
}
