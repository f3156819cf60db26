/*
 * A singleton no-argument function whose invoke does nothing.
 */
package com.beltato.gs.presentation.screens

private object HomeScreenEmptyAction : Function0<Unit> {
  override fun invoke() {
  }
}
