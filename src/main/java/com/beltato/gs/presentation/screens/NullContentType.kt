/*
 * A content-type function that returns null for every item, whatever it is given.
 */
package com.beltato.gs.presentation.screens

private object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
