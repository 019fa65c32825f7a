// Stand-in for the map SDK's temperature display condition (not in the tree): whether the temperature map
// is shown and at what opacity; a change is told to the manager that holds the condition.
package com.sysazo.components.map3.render.manager.temperature;

public class NTTemperatureCondition {
    private boolean mIsVisible = false;
    private float mAlpha = 1f;
    private NTOnTemperatureStatusChangeListener mStatusChangeListener;

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setIsVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
        update();
    }

    private void update() {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(mIsVisible);
        }
    }

    final void setStatusChangeListener(NTOnTemperatureStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    interface NTOnTemperatureStatusChangeListener {
        void onChangeStatus(boolean isVisible);
    }
}
