/*
 * Adapts an item-level content-type function to index lookup by reading the item at that index
 * first.
 */
package com.beltato.gs.presentation.screens

/**
 * Maps a list index to that item's content type; index must be in range.
 */
class HomeScreenItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
