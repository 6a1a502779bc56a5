package com.obvivio.cgm.offset.presentation

/**
 * Navigation destinations of the offset flow, as named constants.
 */
enum class OffsetNavState {
  WrongDestination,
  Intro,
  Edit,
  Feedback,
  Confirm,
  History,
}
