/*
 * Empty class with no members, constructor parameters or behaviour.
 */
package com.obvivio.food_ui.info.data.model

class NativeView
