/*
 * Supplies null as every task's content type, for places that require a per-task content-type
 * function.
 */
package com.beltato.gs.presentation.screens

import com.beltato.gs.data.network.MobileTaskDto

/**
 * Always returns null for any task, and is a stateless shared singleton.
 */
object HomeScreenTaskNullContentType : (MobileTaskDto) -> Nothing? {
    override fun invoke(item: MobileTaskDto) = null
}
