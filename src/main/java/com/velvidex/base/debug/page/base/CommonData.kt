package com.velvidex.base.debug.page.base

/**
 * One key/value pair of the info and memory lists.
 */
class CommonData<K, V>(val key: K, val value: V)
