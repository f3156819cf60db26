/*
 * Renders one staff roster row in a lazy list. It casts the entry at the index to a team member
 * and passes its name, role, status and presence to StaffRosterItem; the scope is unused.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.beltato.gs.data.network.TeamMemberDto

class HomeScreenStaffRosterItem(private val items: List<Any?>) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at this index is not a TeamMemberDto.
        val member = items[index] as TeamMemberDto
        StaffRosterItem(name = member.name, role = member.role, status = member.status, isPresent = member.isPresent)
    }
}
