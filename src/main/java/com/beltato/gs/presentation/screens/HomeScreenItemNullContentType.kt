/*
 * A content-type function that ignores its item, so every item shares the single null content
 * type.
 */
package com.beltato.gs.presentation.screens

/**
 * Always yields null for any item; reuse the shared INSTANCE.
 */
class HomeScreenItemNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = HomeScreenItemNullContentType()
    }
}
