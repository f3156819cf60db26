/*
 * Turns an item key function into an index-based one by passing items[index] to key.
 */
package com.beltato.gs.presentation.screens

/**
 * Maps a list index to that item's key; index must be within list bounds.
 */
class HomeScreenItemKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return key(item)
    }
}
