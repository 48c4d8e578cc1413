/*
 * Orders values by one of three rules chosen by kind: byte arrays, ints with -1 placed first, or
 * layout nodes by Q and then by G.
 */
package app.sort

import androidx.compose.ui.node.LayoutNode

class MultiComparator(val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        return when (kind) {
            // Shorter arrays sort first. Arrays of equal length compare their first differing
            // signed byte, so [1, 2] against [1, 5] gives -3.
            0 -> { val x = a as ByteArray; val y = b as ByteArray
                  if (x.size != y.size) x.size - y.size
                  else { for (i in x.indices) if (x[i] != y[i]) return x[i] - y[i]; 0 } }
            1 -> { val x = a as Int; val y = b as Int
                  if (x == -1) if (y == -1) 0 else -1
                  else if (y == -1) 1 else x - y }
            else -> { val x = a as LayoutNode; val y = b as LayoutNode
                  if (x.Q == y.Q) x.G.compareTo(y.G) else x.Q.compareTo(y.Q) }
        }
    }
}
