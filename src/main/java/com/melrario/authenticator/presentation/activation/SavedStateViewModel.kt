/*
 * Keeps the chosen skin and the selected plan index in a SavedStateHandle and exposes each as
 * LiveData. Writing through a save method updates the matching LiveData, because both use the same
 * key.
 */
package com.melrario.authenticator.presentation.activation

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.melrario.authenticator.model.SecurityKeySkinResource

class SavedStateViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
  /**
   * Holds no value until saveStateSkin is called or a value is restored into the handle.
   */
  val savedStateSkin: LiveData<SecurityKeySkinResource> =
      savedStateHandle.getLiveData<SecurityKeySkinResource>("SKIN")
  val savedStatePlanIndex: LiveData<Int> =
      savedStateHandle.getLiveData<Int>("EXTRA_SELECTED_PLAN")

  fun saveStateSkin(value: SecurityKeySkinResource) {
    savedStateHandle.set("SKIN", value)
  }

  fun saveStatePlan(plan: Int) {
    savedStateHandle.set("EXTRA_SELECTED_PLAN", plan)
  }
}
