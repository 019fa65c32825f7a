package requestqueue;

public enum RequestPriority {

    /**
     * 強制的に最前面に入る.
     */
    FORCE(Integer.MAX_VALUE),

    /**
     * 非常に優先度が高い.
     */
    MAX(100),

    /**
     * 優先度が高い.
     */
    HIGH(10),

    /**
     * 通常
     */
    NORMAL(0),

    /**
     * 優先度が低い.
     */
    LOW(-10),

    /**
     * 非常に優先度が低い.
     */
    MIN(-100);

    /**
     * 優先度を表す値.
     */
    public final int value;

    RequestPriority(int value) {
        this.value = value;
    }

    /**
     * 他の優先度と比較する.
     *
     * @param target 比較対象の優先度
     * @return 比較対称と等しい:0, 比較対象よりも大きい:1, 比較対象よりも小さい:-1
     */
    public int comparePriority(RequestPriority target) {
        if (value == target.value) {
            return 0;
        }

        // Compares value only. FORCE at Integer.MAX_VALUE ranks above every other level.
        return value > target.value ? 1 : -1;
    }
}
