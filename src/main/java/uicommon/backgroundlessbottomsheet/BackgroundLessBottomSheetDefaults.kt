package uicommon.backgroundlessbottomsheet

import androidx.compose.ui.unit.dp

/** Default heights and start positions of the background-less bottom sheets. */
object BackgroundLessBottomSheetDefaults {
    val CollapsedHeight = 120.dp
    val HalfExpandedHeight = 320.dp
    val SheetInitialValue = BottomSheetState.FULL_EXPANDED
    val HalfExpandedSheetInitialValue = BottomSheetState.HALF_EXPANDED
}
