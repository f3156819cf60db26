package com.beltato.gs.presentation.screens

import com.beltato.gs.data.network.MobileTaskDto

object HomeScreenItemsNull17 : (MobileTaskDto) -> Nothing? {
    /**
     * Always returns null for any task, and is a stateless shared singleton.
     */
    override fun invoke(item: MobileTaskDto) = null
}
