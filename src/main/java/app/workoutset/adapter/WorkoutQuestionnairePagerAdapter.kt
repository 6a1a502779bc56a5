/*
 * Pages through a list of questions, creating one WorkoutQuestionnaireFragment for each question
 * along with the given source. getItemType returns TYPE_QUESTION for every position, so every page
 * is a questionnaire fragment. The pager calls getItem when it needs a page, and getCount limits
 * the positions to the size of the list.
 */
package app.workoutset.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvivio.basic.SafeFragmentStatePagerAdapter
import com.obvivio.basic.brisaRia.presentation.models.Question
import com.obvivio.basic.workoutset.views.activity.WorkoutQuestionnaireFragment

class WorkoutQuestionnairePagerAdapter : SafeFragmentStatePagerAdapter {
    private val questions: List<Question>
    private val source: String?
    private val fragmentManager: FragmentManager

    constructor(questions: List<Question>, source: String?, fragmentManager: FragmentManager) : super(fragmentManager) {
        this.questions = questions
        this.source = source
        this.fragmentManager = fragmentManager
    }

    override fun getCount(): Int {
        return questions.size
    }

    override fun getItem(position: Int): Fragment {
        return createFragment(getItemType(position), position)
    }

    private fun createFragment(itemType: Int, position: Int): Fragment {
        return when (itemType) {
            TYPE_QUESTION -> WorkoutQuestionnaireFragment.newInstance(
                getQuestion(position),
                source
            )
            else -> Fragment()
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    fun getQuestion(position: Int): Question = questions[position]

    fun getItemType(position: Int): Int = TYPE_QUESTION

    companion object {
        private const val TYPE_QUESTION = 1
    }
}
