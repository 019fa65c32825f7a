package usecase

/**
 * The port that keeps the map's state across a screen's life: the initial state is restored when
 * the screen starts, the last one is saved when it stops and dropped when it is destroyed.
 */
interface MapStateRestoreUseCase {
    fun onStart()

    fun onStop()

    fun onDestroy()
}
