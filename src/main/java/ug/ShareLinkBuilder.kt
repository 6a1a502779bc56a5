/*
 * Contract for anything that supplies a label through getLabel.
 */
package ug

interface ShareLinkBuilder {
    fun getLabel(): String
}
