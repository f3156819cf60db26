/*
 * Pairs a form with its sections; both may be null.
 */
package com.beltato.gs.data.network

data class FormDetailData(
    val form: FormDto?,
    val sections: List<FormSectionDto>?
)
