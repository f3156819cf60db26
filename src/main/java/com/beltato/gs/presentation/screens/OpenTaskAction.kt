/*
 * Binds one task to the click handler in an object that is itself a no-argument function, so it
 * can be passed straight to onClick.
 */
package com.beltato.gs.presentation.screens

import com.beltato.gs.data.network.MobileTaskDto

internal class OpenTaskAction(private val handleTaskClick: (
        String, String) -> Unit, private val task: MobileTaskDto) : () -> Unit {
    override fun invoke() {
        // Id goes first, then type. Both are Strings, so swapping them still compiles.
        handleTaskClick(task.taskId, task.taskType)
    }
}
