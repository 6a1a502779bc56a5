/*
 * At startup, passes a block that calls ChatClientInitializer.initialize with the context to
 * e_2.d, along with c1_2.a and o0_2.b().
 */
package com.obvivio.basic.startup

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.obvivio.basic.ChatClientInitializer
import xj1.c1_2
import xj1.e_2
import xj1.o0_2

@Keep
class GetStreamInitializer : Initializer<Unit>{

    override fun create(context: Context) {
        // Initialize the chat client off the calling thread
        e_2.d(c1_2.a, o0_2.b()) {
            // The context given to create is captured by the block and used when the block runs.
            ChatClientInitializer.initialize(context)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
