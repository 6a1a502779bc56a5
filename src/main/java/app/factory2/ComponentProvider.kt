/*
 * Declares a single create method that returns a ComponentFactory.
 */
package app.factory2

import app.chat.errors.ComponentFactory

interface ComponentProvider {
    fun create(): ComponentFactory
}
