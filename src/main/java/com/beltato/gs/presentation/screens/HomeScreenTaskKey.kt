/*
 * Adapts a per-task key function into an index-based key lookup for a lazy list over the same task
 * list.
 */
package com.beltato.gs.presentation.screens

import com.beltato.gs.data.network.MobileTaskDto

class HomeScreenTaskKey(
    private val key: (item: MobileTaskDto) -> Any,
    private val items: List<MobileTaskDto>
) : (Int) -> Any {
    /**
     * Maps a list position to its task's key; an out-of-range index throws.
     */
    override fun invoke(index: Int) = key(items[index])
}
