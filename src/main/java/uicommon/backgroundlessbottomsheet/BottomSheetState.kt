package uicommon.backgroundlessbottomsheet

/** The positions a BackgroundLessBottomSheet rests at; HALF_EXPANDED only with a half-expanded sheet. */
enum class BottomSheetState {
    COLLAPSED,
    HALF_EXPANDED,
    FULL_EXPANDED,
}
