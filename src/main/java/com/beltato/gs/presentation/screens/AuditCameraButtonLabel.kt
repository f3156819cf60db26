/*
 * Draws the inside of the evidence camera button as a camera icon, a 6 dp gap and a caption. The
 * caption depends only on whether a photo Bitmap was passed in when the label was constructed.
 */
package com.beltato.gs.presentation.screens

import android.graphics.Bitmap

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Isi tombol kamera bukti: ikon kamera dan teks yang berganti bila foto sudah ada.
internal class AuditCameraButtonLabel(
    private val photo: Bitmap?,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Icon(Icons.Default.CameraAlt, contentDescription = null, modifier = Modifier.size(14.dp))
        Spacer(Modifier.width(6.dp))
        // A non-null photo gives "Ambil Ulang" and null gives "Buka Kamera Bukti". The photo is
        // fixed at construction, so the caption changes only when a new label is built with the
        // new photo.
        Text(if (photo != null) "Ambil Ulang" else "Buka Kamera Bukti", fontSize = 12.sp)
    }
}
