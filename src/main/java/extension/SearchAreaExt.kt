package extension

import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea

/** An alert's area is usable once one is picked with a radius. */
fun BffSearchArea?.isValid(): Boolean = this != null && radiusMeter > 0
