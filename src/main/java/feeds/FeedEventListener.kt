package feeds

import com.obvivio.basic.feeds.models.Actor
import com.obvivio.basic.feeds.models.Post

/** What the feed screens do when the user acts on a post or on the source that posted it. */
interface FeedEventListener {
    fun onPostClicked(post: Post?)
    fun onPostLiked(post: Post?)
    fun onActorClicked(actor: Actor?)
    fun onPostShared(post: Post?)
    fun onPostDeleted(post: Post?)
}
