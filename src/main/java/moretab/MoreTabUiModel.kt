/*
 * Marker interface with no members that gives the more-tab models a shared type.
 */
package moretab

interface MoreTabUiModel
