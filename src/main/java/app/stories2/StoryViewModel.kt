/*
 * Holds story state for one screen. fetchStorySet loads a story set off the main thread, keeps
 * only its first set, stories and title, and publishes the result or failure as an Event through
 * storySetLiveData. Once a load has succeeded, screens can read stories by index with getStory.
 * The class also computes playback volume and reports view, skip and share actions in the
 * background.
 */
package app.stories2

import android.app.Application
import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.stories.data.model.StoriesItem
import com.obvivio.stories.data.model.StorySetResponse
import com.obvivio.stories.data.model.StorySetsItem
import io.reactivex.disposables.Disposable
import app.stories.Event
import io.reactivex.SingleObserver
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import app.stories.data.StoriesApi
import stories.model.Stories
import stories.model.ActionsItem as StoryAction
import stories.model.StorySetRequest

internal class StoryViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * Lazy, so the API object is built on the first fetch or action send.
     */
    private val repository: StoriesApi by lazy { createRepository() }
    var storySet: StorySetsItem? = null
        private set
    val storySetLiveData: MutableLiveData<Event<StorySetsItem>> = MutableLiveData()
    var stories: List<StoriesItem>? = null
        private set

    private var _hasSound = false
    var storySetTitle: String = ""
        private set

    fun getStory(current: Int): StoriesItem? {
        // With three stories, only indices 0 to 2 return a story. Before a successful fetch,
        // stories is null and counts as size 0, so every index returns null.
        if (current < 0 || current >= (stories?.size ?: 0)) {
            return null
        }

        val story = stories?.get(current)
        _hasSound = story?.interaction?.isShareEnabled ?: false
        return story
    }

    fun fetchStorySet(storySetId: Int) {
        repository.fetchStorySet(storySetId)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserver<StorySetResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Passes the subscription to addDisposable under the fixed key 845372.
                    addDisposable(845372, d)
                }

                override fun onSuccess(data: StorySetResponse) {
                    // Only the first set in the response is used. A null or empty list posts an
                    // ErrorEvent and keeps the earlier storySet, stories and title.
                    val storySets = data.storySets?.firstOrNull()
                    if (storySets == null) {
                        storySetLiveData.value = Event.ErrorEvent(Exception("firstStory Null"))
                        return
                    }

                    // State is assigned before the ContentEvent is posted, so observers that read
                    // storySet, stories or storySetTitle see the new values.
                    storySet = storySets
                    storySetTitle = storySets.name ?: ""
                    stories = storySets.stories
                    storySetLiveData.value = Event.ContentEvent(storySets)
                }

                override fun onError(e: Throwable) {
                    // Request failures also reach observers as ErrorEvent and leave the held state
                    // untouched.
                    storySetLiveData.value = Event.ErrorEvent(e)
                }
            })
    }

    /**
     * Wraps one story and its actions into a single-item request. Both subscription and
     * observation stay on the io scheduler, and the result goes only to ActionObserver.
     */
    private fun sendActions(storyId: Int, actions: List<StoryAction>, storySetId: Int) {
        val story = Stories(storyId, actions)
        val storySetRequest = StorySetRequest(storySetId, listOf(story))
        repository.postStorySetAction(storySetRequest)
            .subscribeOn(IoScheduler.io())
            .observeOn(IoScheduler.io())
            .subscribe(ActionObserver())
    }

    /**
     * Returns the music stream volume as a fraction of its maximum. For example, level 5 of 15
     * gives 0.333. Muted gives 0, and a missing AudioManager gives 0 / 1 = 0.
     */
    fun volumeFor(muted: Boolean): Float {
        if (muted) {
            return 0.0F
        }

        val context = BaseApplication.AppComponentHolder.getContext()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val streamVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        val maxStreamVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 1
        // The divisor falls back to 1 when the maximum is 0, which avoids a division by zero.
        return streamVolume.toFloat() / (if (maxStreamVolume != 0) maxStreamVolume else 1).toFloat()
    }

    /**
     * The public senders differ only in the action code: view sends 1, skip sends 2 and share
     * sends 3.
     */
    fun sendSkip(storySetId: Int, storyId: Int) {
        sendActions(storyId, listOf(StoryAction(2)), storySetId)
    }

    fun sendView(storySetId: Int, storyId: Int) {
        sendActions(storyId, listOf(StoryAction(1)), storySetId)
    }

    fun sendShare(storySetId: Int, storyId: Int) {
        sendActions(storyId, listOf(StoryAction(3)), storySetId)
    }

    private class ActionObserver : CompletableCallback()

    private companion object {
        fun createRepository(): StoriesApi {
            return StoriesApi()
        }
    }
}
