/*
 * A callback that does nothing, usable wherever an empty click action is required.
 */
package com.beltato.gs.presentation.screens

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
