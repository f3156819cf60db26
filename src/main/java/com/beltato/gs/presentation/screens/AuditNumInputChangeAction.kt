package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.MobileQuestionDto

// Dipanggil setiap kali input angka berubah: memperbarui isi field dan
// menyimpan nilainya sebagai jawaban pertanyaan saat ini.
internal class AuditNumInputChangeAction(
    private val currentQ: MobileQuestionDto,
    private val numInput: MutableState<String>,
    private val answers: MutableState<Map<String, String>>,
) : (String) -> Unit {
    override fun invoke(newText: String) {
        // Every keystroke stores the raw text as the answer. An emptied field stores an empty
        // string and keeps the key.
        numInput.value = newText
        val newAns = answers.value.toMutableMap()
        newAns[currentQ.id] = newText
        answers.value = newAns
    }
}
