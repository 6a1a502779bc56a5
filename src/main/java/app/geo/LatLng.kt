/*
 * Immutable pair of latitude and longitude with data-class equality and copying.
 */
package app.geo

data class LatLng(val latitude: Double, val longitude: Double)
