/*
 * Reads the adapter of the dialog's list, or null when the dialog has no RecyclerView.
 */
package app.ui.list2

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog as Dialog2

val Dialog2.listAdapter: RecyclerView.Adapter<*>?
    get() {
        return view.contentLayout.recyclerView?.adapter
    }
