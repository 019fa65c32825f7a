package animation;

/**
 * A camera or overlay animation that the engine runs frame by frame.
 */
public interface Animation2 {
    boolean isRunning();

    void cancel();
}
