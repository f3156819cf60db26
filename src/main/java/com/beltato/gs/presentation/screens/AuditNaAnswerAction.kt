/*
 * Records "NA" as the answer to the current question in the shared answers map, keyed by the
 * question id.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.MobileQuestionDto

// Menyimpan jawaban "NA" untuk pertanyaan saat ini.
internal class AuditNaAnswerAction(
    private val currentQ: MobileQuestionDto,
    private val answers: MutableState<Map<String, String>>,
) : () -> Unit {
    override fun invoke() {
        // Assigning a fresh copy to the state value is what notifies its readers; an earlier
        // answer under the same id is replaced.
        val newAns = answers.value.toMutableMap()
        newAns[currentQ.id] = "NA"
        answers.value = newAns
    }
}
