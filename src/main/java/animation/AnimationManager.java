package animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs animations side by side. An animation started from any thread begins at the next frame's
 * time; each frame steps all running animations and drops the ended ones.
 */
public class AnimationManager {
    private final List<Animation2> pending = new ArrayList<>();
    private final List<Animation2> running = new ArrayList<>();

    public synchronized void start(Animation2 animation) {
        pending.add(animation);
    }

    /** Cancels the started and pending animations of this reason. */
    public synchronized void cancel(AnimationReason reason) {
        cancelIf(pending, reason, false);
        cancelIf(running, reason, true);
    }

    public synchronized void cancelAll() {
        cancelIf(pending, null, false);
        cancelIf(running, null, true);
    }

    public synchronized void update(long now) {
        for (Animation2 animation : pending) {
            animation.start(now);
            running.add(animation);
        }
        pending.clear();
        for (int i = running.size() - 1; i >= 0; i--) {
            if (!running.get(i).update(now)) {
                running.remove(i);
            }
        }
    }

    private static void cancelIf(List<Animation2> animations, AnimationReason reason, boolean started) {
        for (int i = animations.size() - 1; i >= 0; i--) {
            Animation2 animation = animations.get(i);
            if (reason == null || animation.getReason() == reason) {
                if (started) {
                    animation.cancel();
                }
                animations.remove(i);
            }
        }
    }
}
