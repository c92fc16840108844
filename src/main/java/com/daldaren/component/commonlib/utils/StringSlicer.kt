/*
 * Generic helpers for set tests, filtering, intersections that return null, and chunked processing
 * of lists or strings. batchProcess and splitProcess walk lists in fixed-size subList windows and
 * hand each window to a suspend callback, stopping at the first false. slice does the same for a
 * string through a synchronous callback. The object holds no state, and bad input returns false,
 * null or the input rather than throwing.
 */
package com.daldaren.component.commonlib.utils

object StringSlicer {

    /**
     * True when every element of subSet is found in full, so an empty subSet gives true; a null
     * argument gives false.
     */
    @JvmStatic
    fun <T> isSubset(full: Set<T?>?, subSet: Set<T?>?): Boolean {
        if (full == null || subSet == null || subSet.size > subSet.size) {
            return false
        }
        for (t in subSet) {
            if (full.contains(t)) {
                continue
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Passes every chunk of [l1] together with every chunk of [l2] to [callback],
     * stopping as soon as the callback returns false.
     */
    suspend fun <F, S> splitProcess(l1: List<F>?, l2: List<S>?, l1Per: Int, l2Per: Int, callback: SplitCallback<F, S>?): Boolean {
        // Rejects null or empty lists, non-positive chunk sizes and a null callback by returning
        // false without calling anything.
        if (l1 == null || l1.size < 1 || l2 == null || l2.size < 1 || l1Per < 1 || l2Per < 1 || callback == null) {
            return false
        }

        var l1StartIndex = 0
        var l2StartIndex = 0

        var l1Count = l1.size
        var l2Count = l2.size

        var l1Limit = if (l1Count <= l1Per) l1Count else l1Per
        var l2Limit = if (l2Count <= l2Per) l2Count else l2Per

        var l1Sub = l1.subList(l1StartIndex, l1StartIndex + l1Limit)
        var l2Sub = l2.subList(l2StartIndex, l2StartIndex + l2Limit)

        // Example: l1 and l2 of 3 items each, with l1Per = l2Per = 2, give the calls (l1[0,2),
        // l2[0,2)), (l1[0,2), l2[2,3)), (l1[2,3), l2[0,2)) and (l1[2,3), l2[2,3)), then return
        // true.
        var ret = callback.process(l1Sub, l2Sub)
        while (ret) {
            l2StartIndex += l2Limit
            l2Count -= l2Limit
            // When l2 runs out, the l1 window moves on and l2 restarts from index 0.
            if (l2Count <= 0) {
                l1StartIndex += l1Limit
                l1Count -= l1Limit
                if (l1Count <= 0) {
                    ret = true
                    break
                } else {
                    l1Limit = if (l1Count <= l1Per) l1Count else l1Per
                    l1Sub = l1.subList(l1StartIndex, l1StartIndex + l1Limit)
                    l2StartIndex = 0
                    l2Count = l2.size
                }
            }
            l2Limit = if (l2Count <= l2Per) l2Count else l2Per
            l2Sub = l2.subList(l2StartIndex, l2StartIndex + l2Limit)
            ret = callback.process(l1Sub, l2Sub)
        }
        // True only when every pair was processed; false when the callback stopped the walk.
        return ret
    }

    /**
     * Passes [list] to [callback] in chunks of at most [perCount] elements,
     * stopping as soon as the callback returns false.
     */
    suspend fun <T> batchProcess(list: List<T>?, perCount: Int, callback: BatchCallback<T>?): Boolean {
        if (list == null || list.size < 1 || perCount < 1 || callback == null) {
            return false
        }
        var startIndex = 0
        var count = list.size
        var limit = if (count <= perCount) count else perCount
        var sub = list.subList(startIndex, startIndex + limit)
        // Example: 5 items with perCount 2 give the chunks [0,2), [2,4) and [4,5), then true.
        var ret = callback.process(sub)
        while (ret) {
            startIndex += limit
            count -= limit
            if (count <= 0) break
            limit = if (count <= perCount) count else perCount
            sub = list.subList(startIndex, startIndex + limit)
            ret = callback.process(sub)
        }
        return ret
    }

    @JvmStatic
    fun <T> filterList(list: List<T>?, filter: IFilter<T>?): List<T>? {
        if (filter == null || list == null || list.isEmpty()) {
            return list
        }
        val filtered = ArrayList<T>()
        for (t in list) {
            if (filter.accept(t)) {
                filtered.add(t)
            }
        }
        return filtered
    }

    /**
     * 迭代式删除所有满足条件的元素
     * @see filterList
     */
    @JvmStatic
    fun <T> removeMatching(set:MutableSet<T> ?, filter: IFilter<T>?) {
        if (set == null || filter == null) {
            return
        }

        // Removes in place through the iterator, so the set's iterator must support remove.
        val iterator = set.iterator()
        while (iterator.hasNext()) {
            val t = iterator.next()
            if (filter.accept(t)) {
                iterator.remove()
            }
        }
    }

    @JvmStatic
    fun <T> intersect(set: Set<T>?, set1: Set<T>?): Set<T>? {
        if (set == null || set1 == null) {
            return null
        }
        // Copied so neither input set is changed; an empty intersection comes back as null, not as
        // an empty set.
        val hashSet = HashSet<T>(set)
        hashSet.retainAll(set1)
        return if (hashSet.size > 0) {
            hashSet
        } else null
    }

    /**
     * Returns the elements of [list] that compare equal to no element of [list1],
     * or null if there are none.
     */
    @JvmStatic
    fun <T : Comparable<T>?> intersectComparable(list: Collection<T>?, list1: Collection<T>?): Set<T>? {
        if (list == null || list1 == null) {
            return null
        }
        // Duplicates in list collapse here; each remaining element is compared against all of
        // list1.
        val hashSet1 = HashSet<T>(list)
        val iterator = hashSet1.iterator()
        while (iterator.hasNext()) {
            val t1 = iterator.next()
            var equals = false
            for (t2 in list1) {
                // Null elements never match, so they stay in the result.
                if (t1 != null && t1.compareTo(t2) == 0) {
                    equals = true
                    break
                }
            }
            if (equals) {
                iterator.remove()
            }
        }
        return if (hashSet1.size > 0) {
            hashSet1
        } else null
    }

    @JvmStatic
    fun slice(originalString: String?, length: Int, callback: ISliceStringCallback?) {
        // A null string, a non-positive length, or a string no longer than length goes whole to
        // the callback as index 0; a null callback means nothing is called.
        if (originalString == null || originalString.length <= length || length <= 0 || callback == null) {
            callback?.onSlice(0, originalString)
            return
        } else {
            val totalLength = originalString.length
            var index = 0
            var startIndex = 0
            var endIndex = length
            // Example: "abcdefg" with length 3 yields "abc" (0), "def" (1) and "g" (2), with
            // endIndex clamped to the string's end for the last piece.
            while (startIndex <= totalLength - 1) {
                callback.onSlice(index, originalString.substring(startIndex, endIndex))
                startIndex += length
                endIndex += length
                if (endIndex > totalLength) {
                    endIndex = totalLength
                }
                index++
            }
        }
    }


    /**
     * process returns true to go on to the next pair of chunks and false to stop.
     */
    interface SplitCallback<F, S> {
        suspend fun process(l1Sub: List<F>, l2Sub: List<S>): Boolean
    }

    interface BatchCallback<T> {
        suspend fun process(sub: List<T>): Boolean
    }

    interface ISliceStringCallback {
        /**
         * @param index string index
         * @param string sub string
         */
        fun onSlice(index: Int, string: String?)
    }

    /**
     * true keeps the element in filterList but removes it in removeMatching.
     */
    interface IFilter<T> {
        fun accept(t: T?): Boolean
    }
}
