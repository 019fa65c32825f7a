package animation;

import java.util.ArrayList;
import java.util.List;

import animator.Animator;

/**
 * Animations run one after another: each starts when the one before it ends, and the group ends
 * with the last (a bounce is a rise, then a fall).
 */
public class AnimationGroup extends Animator {
    private final List<Animation2> animations = new ArrayList<>();
    private int current;
    private long currentStart;
    private boolean currentStarted;

    public void add(Animation2 animation) {
        animations.add(animation);
        setDuration(getDuration() + animation.getDuration());
    }

    @Override
    public void start(long now) {
        current = 0;
        currentStart = now;
        currentStarted = false;
        super.start(now);
    }

    @Override
    public boolean update(long now) {
        if (!isRunning()) {
            return false;
        }
        while (current < animations.size()) {
            Animation2 animation = animations.get(current);
            if (!currentStarted) {
                currentStarted = true;
                animation.start(currentStart);
            }
            if (animation.update(now)) {
                break;
            }
            currentStart += animation.getDuration();
            current++;
            currentStarted = false;
        }
        return super.update(now);
    }

    @Override
    public void cancel() {
        int running = current; // the frame thread may move current meanwhile: read it once
        if (isRunning() && running < animations.size()) {
            animations.get(running).cancel();
        }
        super.cancel();
    }

    @Override
    protected void apply(float fraction) {
        // The members apply their own values.
    }
}
