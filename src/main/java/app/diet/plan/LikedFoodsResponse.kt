package app.diet.plan

import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.google.gson.annotations.SerializedName as c

/**
 * Liked foods list plus optional header info from one response.
 */
class LikedFoodsResponse(
    @c("liked_foods") val likedFoods: List<LikedFood>,
    @c("header_info") val headerInfo: HeaderInfo?
)
