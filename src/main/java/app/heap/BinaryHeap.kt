/*
 * A min-heap of u0 nodes kept in a growable array, where each node stores its own array index in
 * its b field so it can later be removed from the middle in logarithmic time. offer appends a node
 * and sifts it up, and removeAt moves the last node into the gap and sifts it up or down. swap is
 * the one place that moves nodes, and it rewrites b each time so that b always matches the node's
 * position. Node order comes from u0's comparison operators. A node is linked to the heap through
 * d on insert and unlinked with d(null) on removal.
 */
package app.heap

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import x7.u0
import x7.v0_2

open class BinaryHeap {
    @Volatile
    private var _size = 0
    var heap: Array<u0?>? = null

    fun offer(node: u0) {
        // The cast requires the runtime instance to be a v0_2, otherwise offer throws before
        // anything is stored.
        node.d(this as v0_2)
        var currentHeap = heap
        if (currentHeap == null) {
            currentHeap = arrayOfNulls<u0>(4)
            heap = currentHeap
        } else if (_size >= currentHeap.size) {
            // Capacity doubles when full, for example 4 slots become 8, and the existing nodes
            // keep their positions.
            currentHeap = currentHeap.copyOf(_size * 2)
            heap = currentHeap
        }
        // The post-increment uses the old size as the free slot, then counts the new node.
        val i = _size++
        currentHeap[i] = node
        node.b = i
        siftUp(i)
    }

    fun removeAt(index: Int): u0 {
        var i = index
        val buffer = heap!!
        _size -= 1
        if (i < _size) {
            // Moves the target to the end so it can be dropped, and brings the last node into
            // index i.
            swap(i, _size)
            val parentIndex = (i - 1) / 2
            // Example: for i = 5 the parent is 2; if the moved node beats its parent it can only
            // need to go up, otherwise it may need to sink.
            if (i > 0 && buffer[i]!! < buffer[parentIndex]!!) {
                swap(i, parentIndex)
                siftUp(parentIndex)
            } else {
                while (true) {
                    var leftChildIndex = 2 * i + 1
                    if (leftChildIndex >= _size) break
                    var minChild = leftChildIndex
                    val rightChildIndex = leftChildIndex + 1
                    if (rightChildIndex < _size && buffer[rightChildIndex]!! < buffer[leftChildIndex]!!) {
                        minChild = rightChildIndex
                    }
                    if (buffer[i]!! <= buffer[minChild]!!) break
                    swap(i, minChild)
                    i = minChild
                }
            }
        }
        // After the swaps the removed node always sits at the old last slot, which is _size after
        // the decrement.
        val node = buffer[_size]!!
        node.d(null)
        // -1 marks the node as no longer in any heap position.
        node.b = -1
        buffer[_size] = null
        return node
    }

    fun siftUp(index: Int) {
        var i = index
        while (i > 0) {
            val buffer = heap!!
            val parentIndex = (i - 1) / 2
            if (buffer[parentIndex]!! > buffer[i]!!) {
                swap(i, parentIndex)
                i = parentIndex
            } else {
                break
            }
        }
    }

    fun swap(index1: Int, index2: Int) {
        val buffer = heap!!
        val a = buffer[index2]!!
        val b = buffer[index1]!!
        buffer[index1] = a
        buffer[index2] = b
        a.b = index1
        b.b = index2
    }

    companion object {
        // Resolves the _size field by name.
        @JvmField
        val sizeUpdater: AtomicIntegerFieldUpdater<BinaryHeap> =
            AtomicIntegerFieldUpdater.newUpdater(BinaryHeap::class.java, "_size")
    }
}
