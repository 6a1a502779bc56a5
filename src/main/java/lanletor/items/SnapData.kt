/*
 * Pairs an image id and URL with a nullable snap method.
 */
package lanletor.items

import com.obvivio.snap.data.model.SnapMethod

data class SnapData(val imageId: Long, val imageUrl: String, val snapMethod: SnapMethod?)
