/*
 * Picks the pending limit: MAIN keeps one waiting request, SUB twenty.
 */
package requestqueue;

public enum RequestQueueType {

    /**
     * メインのリクエストキューを使用する
     */
    MAIN,

    /**
     * サブのリクエストキューを使用する
     */
    SUB,

}
