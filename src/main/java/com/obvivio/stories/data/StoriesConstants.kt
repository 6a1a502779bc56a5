/*
 * Holds only an empty companion object, so it defines no constants.
 */
package com.obvivio.stories.data

class StoriesConstants {
    companion object {
    }
}
