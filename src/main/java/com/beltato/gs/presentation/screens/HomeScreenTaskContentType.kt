/*
 * Adapts a per-task content-type function into the index-based form a lazy list asks for, reading
 * the task at that position.
 */
package com.beltato.gs.presentation.screens

import com.beltato.gs.data.network.MobileTaskDto

class HomeScreenTaskContentType(
    private val contentType: (item: MobileTaskDto) -> Any?,
    private val items: List<MobileTaskDto>
) : (Int) -> Any? {
    /**
     * Maps a list position to its task's content type; an out-of-range index throws.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
