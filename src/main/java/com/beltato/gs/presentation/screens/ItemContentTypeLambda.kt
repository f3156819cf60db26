/*
 * Wraps a per-item content-type function so callers can look it up by index in a fixed list; an
 * index outside the list throws.
 */
package com.beltato.gs.presentation.screens

private class ItemContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
