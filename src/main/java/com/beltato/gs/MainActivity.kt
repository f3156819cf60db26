/*
 * Entry activity that sets its Compose content to MainAppScaffold wrapped in LoogsTheme, so the
 * scaffold and its children draw with that theme.
 */
package com.beltato.gs

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.beltato.gs.presentation.theme.LoogsTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LoogsTheme {
                MainAppScaffold()
            }
        }
    }
}
