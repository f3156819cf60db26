/*
 * Click handler that navigates to the target route of the one notification item it captured.
 */
package com.beltato.gs.presentation.screens

internal class NotificationClick(private val onNavigateToRoute: (String) -> Unit, private val item: NotificationItem) : (() -> Unit) {
public  override fun invoke() {
        onNavigateToRoute.invoke(item.targetRoute)
    }
}
