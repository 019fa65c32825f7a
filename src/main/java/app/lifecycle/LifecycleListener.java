/*
 * Callback contract receiving start, stop and destroy lifecycle notifications.
 */
package app.lifecycle;

public interface LifecycleListener {
    public abstract void onStart();
    public abstract void onStop();
    public abstract void onDestroy();
}
