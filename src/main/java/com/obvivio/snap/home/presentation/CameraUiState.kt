/*
 * Two states for whether the camera view is collapsed or expanded.
 */
package com.obvivio.snap.home.presentation

enum class CameraUiState { COLLAPSED, EXPANDED }
