/*
 * Sealed parent of more-tab entries; implementers share this package and module.
 */
package app.moretab

sealed interface MoreTabData
