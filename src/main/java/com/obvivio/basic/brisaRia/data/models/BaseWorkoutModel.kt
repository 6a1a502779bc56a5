/*
 * Empty abstract base that VideoDataInfo and VideoFile both extend; it holds no state.
 */
package com.obvivio.basic.brisaRia.data.models

abstract class BaseWorkoutModel
