package taskstatus

/**
 * 処理の状態を表す
 */
enum class TaskState {
    /**
     * 処理完了
     */
    DONE,

    /**
     * 処理進行中
     */
    ONGOING,

    /**
     * 失敗
     */
    FAILURE;

    /**
     * The empty companion lets extension functions be declared on TaskState.Companion.
     */
    companion object;
}
