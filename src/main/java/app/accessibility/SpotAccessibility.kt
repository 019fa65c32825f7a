package app.accessibility

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.util.fastReduce
import androidx.compose.ui.util.fastZipWithNext
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import kotlin.math.absoluteValue

/*
 * Collection information for the accessibility node of a selectable group and of its selected
 * items. When the group gives no collection information of its own, the layout direction is
 * estimated from the positions of the selected items (see isCompact).
 */

private fun isInvalidOffset(collectionInfo: CollectionInfo): Boolean {
  // True when either count is negative; addRelativeDescription then gives the item no position.
  return collectionInfo.rowCount < 0 || collectionInfo.columnCount < 0
}

private fun toCountInfo(
    collectionInfo: CollectionInfo
): AccessibilityNodeInfoCompat.CollectionInfoCompat =
    AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
        collectionInfo.rowCount,
        collectionInfo.columnCount,
        /*hierarchical*/ false,
        AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_NONE,
    )

private fun toRangeInfo(
    rangeInfo: CollectionItemInfo,
    node: SemanticsNode
): AccessibilityNodeInfoCompat.CollectionItemInfoCompat =
    AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
        rangeInfo.rowIndex,
        rangeInfo.rowSpan,
        rangeInfo.columnIndex,
        rangeInfo.columnSpan,
        /*heading*/ false,
        /*selected*/
        node.config.getOrElse(SemanticsProperties.Selected) { false },
    )

fun addCountDescription(
    node: SemanticsNode,
    nodeInfo: AccessibilityNodeInfoCompat,
) {
  val collectionInfo = node.config.getOrNull(SemanticsProperties.CollectionInfo)

  if (collectionInfo != null) {
    // The group's own collection info wins, so the selected-children fallback below is skipped
    // even for a selectable group.
    nodeInfo.setCollectionInfo(toCountInfo(collectionInfo))
    return
  }

  val fallback = mutableListOf<SemanticsNode>()
  // Only children carrying Selected are counted. For example, three radio children give a fallback
  // size of 3.
  if (node.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
    node.children.fastForEach {
      if (it.config.contains(SemanticsProperties.Selected)) {
        fallback.add(it)
      }
    }
  }

  if (fallback.isNotEmpty()) {
    // A row gives 1 row of n columns, otherwise n rows of 1 column. For example, three
    // side-by-side items give 1 row and 3 columns.
    val isCompact = isCompact(fallback)
    val fallbackCollectionInfo =
        AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
            /*rowCount*/ if (isCompact) 1 else fallback.size,
            /*columnCount*/ if (isCompact) fallback.size else 1,
            /*hierarchical*/ false,
            AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_NONE,
        )

    nodeInfo.setCollectionInfo(fallbackCollectionInfo)
  }
}

fun addRelativeDescription(
    node: SemanticsNode,
    nodeInfo: AccessibilityNodeInfoCompat,
) {
  node.config.getOrNull(SemanticsProperties.CollectionItemInfo)?.let {
    nodeInfo.setCollectionItemInfo(toRangeInfo(it, node))
  }

  val parent = node.parent ?: return

  if (parent.config.getOrNull(SemanticsProperties.SelectableGroup) == null) {
    return
  }

  // The parent provides collection information with a negative row or column count.
  // In this case no item information is provided.
  parent.config.getOrNull(SemanticsProperties.CollectionInfo)?.let {
    if (isInvalidOffset(it)) {
      return
    }
  }

  // Only selected items of the group get a position.
  if (!node.config.contains(SemanticsProperties.Selected)) {
    return
  }

  // Collects the selected siblings and counts those placed before this node.
  val siblings = mutableListOf<SemanticsNode>()
  // Position comes from window bounds, not from child order. Only tops strictly above this node's
  // top are counted, or lefts strictly left of this node's left when the items form a row.
  var previous = 0
  parent.children.fastForEach {
    if (it.config.contains(SemanticsProperties.Selected)) {
      siblings.add(it)
      if (it.boundsInWindow.top < node.boundsInWindow.top) {
        previous++
      }
    }
  }

  // Without selected siblings there is nothing to describe.
  if (siblings.isEmpty()) {
    return
  }

  // The same estimate is used as in addCountDescription, so item indices agree with the group's
  // row and column counts.
  val isCompact = isCompact(siblings)
  if (isCompact) {
    previous = siblings.count { it.boundsInWindow.left < node.boundsInWindow.left }
  }
  val itemCollectionInfo =
      AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
          // rowIndex
          if (isCompact) 0 else previous,
          // rowSpan
          1,
          // columnIndex
          if (isCompact) previous else 0,
          // columnSpan
          1,
          // heading
          false,
          // selected
          node.config.getOrElse(SemanticsProperties.Selected) { false },
      )

  if (itemCollectionInfo != null) {
    nodeInfo.setCollectionItemInfo(itemCollectionInfo)
  }
}

/**
 * Estimates whether the nodes are laid out in a row: the distances between neighbouring nodes are
 * summed on each axis, and the nodes count as a row when the horizontal sum is the larger one.
 *
 * @param nodes A list of children nodes.
 */
private fun isCompact(nodes: List<SemanticsNode>): Boolean {
  // With fewer than two nodes there is no distance to compare, so a single item counts as a row.
  if (nodes.size < 2) {
    return true
  }

  val distances =
      nodes.fastZipWithNext { prev, curr ->
        val horizontal = (prev.boundsInRoot.center.x - curr.boundsInRoot.center.x).absoluteValue
        val vertical = (prev.boundsInRoot.center.y - curr.boundsInRoot.center.y).absoluteValue

        Offset(horizontal, vertical)
      }

  val distance =
      if (distances.size == 1) distances.first() else distances.fastReduce { acc, next -> acc + next }
  val (x, y) = distance
  val isCompact = y < x

  return isCompact
}

/**
 * True for nodes whose collection info addCountDescription may set.
 */
fun hasSpeechInfo(node: SemanticsNode): Boolean {
  return node.config.getOrNull(SemanticsProperties.CollectionInfo) != null ||
      node.config.getOrNull(SemanticsProperties.SelectableGroup) != null
}
