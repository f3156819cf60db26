package com.beltato.gs.presentation.screens

// Aksi kosong.
internal object AuditNoOpAction : () -> Unit {
    /**
     * Used where a callback is required but nothing should happen.
     */
    override fun invoke() {
        // tidak ada aksi
    }
}
