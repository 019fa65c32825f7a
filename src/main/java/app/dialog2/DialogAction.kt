/*
 * Models dialog-related UI actions. DialogEvent subtypes carry what to show, while the three
 * singletons carry no data.
 */
package app.dialog2

import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import res.ResourceIds

interface DialogAction {
    
    interface DialogEvent : DialogAction {
        /**
         * As a data class, two ShowDialog values are equal when their dialogUiModel values are
         * equal.
         */
        public data class ShowDialog(public val dialogUiModel: ComposeDialogUiModel) :
            DialogAction.DialogEvent {
            // Printed under the short name "Dialog"
            override fun toString(): String = "Dialog(dialogUiModel=$dialogUiModel)"
        }
        
        /**
         * A plain class, so equality is by instance. Only buttonClickAction must be supplied, and
         * the texts default to resource strings.
         */
        public class ShowButtonDialog(
            val message: StringSource = StringSource.fromResource(ResourceIds.dialogMessage),
             val buttonName: StringSource = StringSource.fromResource(ResourceIds.dialogButton),
             val isDismissable: Boolean = false,
             val buttonClickAction: () -> Unit,
        ) :
            DialogAction.DialogEvent
    }
    
    public object DismissDialog : DialogAction
    
    public object CancelDialog : DialogAction
    
    public object ShowToast : DialogAction
}
