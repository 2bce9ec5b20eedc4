/*
 * Keeps a list of Tips. Every override only delegates to ArrayList, so lookups and removal use
 * Tips equality, exactly as in a plain ArrayList.
 */
package com.velvidex.b.base.ad.base

class TipList : ArrayList<Tips>() {
    override fun contains(element: Tips): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: Tips): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Tips): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: Tips): Boolean {
        return super.remove(element)
    }
}
