package animation;

/**
 * A camera or overlay animation that the engine runs frame by frame: start(now), then update(now)
 * on each frame until it returns false. The reason tells which camera value it drives, so that a
 * newer animation of the same reason can cancel it.
 */
public interface Animation2 {
    boolean isRunning();

    void cancel();

    void start(long now);

    boolean update(long now);

    long getDuration();

    void setReason(AnimationReason reason);

    AnimationReason getReason();
}
