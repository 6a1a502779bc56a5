/*
 * Holds an image URL, a title and an immutable list of detail strings.
 */
package app.zenvilio

import app.collections.immutable.ImmutableList2

class ImageTitleDetails(
    val imageUrl: String, val title: String,
    val details: ImmutableList2<String>
)
