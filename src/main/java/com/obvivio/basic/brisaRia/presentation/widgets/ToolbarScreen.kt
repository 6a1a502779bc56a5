/*
 * Marker with no members, accepted by FragmentUtils.bindToolbar.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

interface ToolbarScreen
