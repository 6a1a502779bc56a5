/*
 * Forwards open and close to whatever callbacks were last set; with none set, or after setting
 * null, both calls do nothing.
 */
package com.obvivio.common_compose.components.tinder_box

class IxvoVioImpl : IxvoVioController {
    private var callbacks: IxvoVioCallbacks? = null
    override fun open() {
        callbacks?.open()
    }

    override fun close() {
        callbacks?.close()
    }

    override fun setCallbacks(callbacks: IxvoVioCallbacks?) {
        this.callbacks = callbacks
    }
}
