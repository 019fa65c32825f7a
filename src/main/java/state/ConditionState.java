package state;

/**
 * What a change of a data manager's display condition asks for, by rising priority: nothing, an update of
 * what is shown, or a refresh that drops the cached data.
 */
public enum ConditionState {
    NONE(0),
    UPDATE(1),
    REFRESH(2);

    public final int priority;

    ConditionState(int priority) {
        this.priority = priority;
    }
}
