/*
 * Lays out a bottom sheet with no backdrop that slides up from its parent's bottom edge and is
 * driven by a Material SwipeableState. Each public composable records the sheet's placed height
 * and caps it at the available height. It converts that height and the peek height, plus the half
 * height in the second variant, into pixel anchors for a shared internal layout. That layout
 * attaches swipeable and a nested scroll connection to the sheet box, then places it so the swipe
 * offset equals the visible height. Scrolling children pass drags and flings to the sheet through
 * the connection.
 */
package uicommon.backgroundlessbottomsheet

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import kotlin.math.roundToInt

/**
 * 페인트 없는 BottomSheet
 */
@Composable
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
fun BackgroundLessBottomSheet(
    modifier: Modifier = Modifier,
    peekHeight: Dp = BackgroundLessBottomSheetDefaults.CollapsedHeight,
    sheetState: SwipeableState<BottomSheetState> =
        rememberSwipeableState(BackgroundLessBottomSheetDefaults.SheetInitialValue),
    onChangeBottomSheetHeightPx: (Float) -> Unit = {},
    sheetContent: @Composable () -> Unit
) {
    BoxWithConstraints {
        // Starts at 0 and is set by onPlaced after placement, so the first frame computes anchors
        // from a zero height and they are rebuilt once the sheet has a real size.
        var boxHeight by remember { mutableIntStateOf(0) }

        val maxHeightPx = with(LocalDensity.current) { maxHeight.toPx() }
        // The expanded anchor is the sheet's own height, capped so the sheet never rises above the
        // parent; a 1200 px sheet in a 900 px box gives 900.
        val fullHeight = boxHeight.toFloat().coerceAtMost(maxHeightPx)
        val collapsedArea = with(LocalDensity.current) { peekHeight.toPx() }

        // Runs again on every change of fullHeight, including the initial 0 before the sheet is
        // placed.
        LaunchedEffect(fullHeight) {
            onChangeBottomSheetHeightPx(fullHeight)
        }

        // When the peek height exceeds the sheet height, the collapsed anchor is capped at one
        // pixel above the expanded one so the two stay separate map keys; with fullHeight 0 and a
        // 200 px peek, the anchors are 1 and 0.
        BackgroundLessBottomSheetInternal(
            modifier = modifier.onPlaced { boxHeight = it.size.height },
            sheetState = sheetState,
            anchors = mapOf(
                collapsedArea.coerceAtMost(1f + fullHeight) to BottomSheetState.COLLAPSED,
                fullHeight to BottomSheetState.FULL_EXPANDED
            ),
            sheetContent = sheetContent
        )
    }

}

@Composable
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
fun BackgroundLessBottomSheetWithHalfExpanded(
    modifier: Modifier = Modifier,
    peekHeight: Dp = BackgroundLessBottomSheetDefaults.CollapsedHeight,
    halfExpandedHeight: Dp = BackgroundLessBottomSheetDefaults.HalfExpandedHeight,
    sheetState: SwipeableState<BottomSheetState> =
        rememberSwipeableState(BackgroundLessBottomSheetDefaults.HalfExpandedSheetInitialValue),
    onChangeBottomSheetHeightPx: (Float) -> Unit = {},
    sheetContent: @Composable () -> Unit
) {
    BoxWithConstraints {
        var boxHeight by remember { mutableIntStateOf(0) }

        val maxHeightPx = with(LocalDensity.current) { maxHeight.toPx() }
        val fullHeight = boxHeight.toFloat().coerceAtMost(maxHeightPx)
        val collapsedArea = with(LocalDensity.current) { peekHeight.toPx() }
        val halfExpandedArea = with(LocalDensity.current) { halfExpandedHeight.toPx() }

        LaunchedEffect(fullHeight) {
            onChangeBottomSheetHeightPx(fullHeight)
        }

        // The caps of 2 and 1 pixels keep all three anchors distinct keys when the sheet is
        // shorter than the peek or half heights; with fullHeight 0 the anchors become 2, 1 and 0.
        BackgroundLessBottomSheetInternal(
            modifier = modifier.onPlaced { boxHeight = it.size.height },
            sheetState = sheetState,
            anchors = mapOf(
                collapsedArea.coerceAtMost(2f + fullHeight) to BottomSheetState.COLLAPSED,
                halfExpandedArea.coerceAtMost(1f + fullHeight) to BottomSheetState.HALF_EXPANDED,
                fullHeight to BottomSheetState.FULL_EXPANDED
            ),
            sheetContent = sheetContent
        )
    }
}

@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun <T : Any> BackgroundLessBottomSheetInternal(
    modifier: Modifier = Modifier,
    sheetState: SwipeableState<T>,
    anchors: Map<Float, T>,
    sheetContent: @Composable () -> Unit
) {
    // The policy reads sheetState.offset during measurement, so swiping re-runs layout without
    // recomposing the content.
    val measurePolicy = remember(sheetState) {
        MeasurePolicy { measurables, constraints ->
            val placeable = measurables.first().measure(constraints)
            // The offset counts the visible height up from the bottom; with maxHeight 900 and
            // offset 300, the sheet's top lands at y 600.
            val yOffset = constraints.maxHeight - sheetState.offset.value.roundToInt()

            // Takes the whole constraint area whatever the sheet's size, so the sheet can be
            // placed anywhere in it.
            layout(constraints.maxWidth, constraints.maxHeight) {
                placeable.placeRelative(0, yOffset)
            }
        }
    }

    // reverseDirection makes upward drags raise the offset, matching anchors expressed as visible
    // height.
    Layout(
        content = {
            Box(
                modifier = modifier
                    .swipeable(
                        state = sheetState,
                        anchors = anchors,
                        orientation = Orientation.Vertical,
                        reverseDirection = true
                    )
                    .nestedScroll(createNestedScrollConnection(sheetState))
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopCenter
            ) { sheetContent() }
        },
        measurePolicy = measurePolicy
    )
}

@OptIn(ExperimentalMaterialApi::class)
private fun <T : Any> createNestedScrollConnection(
    sheetState: SwipeableState<T>
) = object : NestedScrollConnection {
    private fun Float.toOffset(): Offset = Offset(x = 0f, y = this)

    // Upward drags move the sheet before the child scrolls; performDrag returns the amount it
    // used, negated back into the child's direction.
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (available.y < 0 && source == NestedScrollSource.Drag) {
            return -sheetState.performDrag(-available.y).toOffset()
        }
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Whatever drag the child left unused, in either direction, moves the sheet, so dragging
        // down at the child's top lowers the sheet.
        return if (source == NestedScrollSource.Drag) {
            -sheetState.performDrag(-available.y).toOffset()
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // An upward fling while the sheet sits between anchors settles the sheet, and the whole
        // velocity is reported as consumed so the child does not fling too.
        return if (available.y < 0 && sheetState.progress.from != sheetState.progress.to) {
            sheetState.performFling(-available.y)
            available
        } else {
            Velocity.Zero
        }
    }

    // Leftover fling velocity always settles the sheet toward an anchor, and all of it is reported
    // as consumed.
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        sheetState.performFling(-available.y)
        return available
    }
}
