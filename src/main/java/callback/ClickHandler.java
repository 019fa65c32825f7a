package callback;

import android.view.View;

/**
 * The click listener of the data-binding layouts: hands each click to the binding with the id of
 * the view's listener.
 */
public final class ClickHandler implements View.OnClickListener {
    private final ClickCallback callback;
    private final int sourceId;

    public ClickHandler(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(sourceId, view);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }
}
