/*
 * Gson response carrying the liked foods list and optional header info.
 */
package app.diet.plan

import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.google.gson.annotations.SerializedName

class LikedFoodsResponse(
    @SerializedName("liked_foods") val likedFoods: List<LikedFood>,
    @SerializedName("header_info") val headerInfo: HeaderInfo?
)
