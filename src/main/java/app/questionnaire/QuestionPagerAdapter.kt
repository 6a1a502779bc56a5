/*
 * Pager adapter that creates one QuestionFragment per question. When an answer is stored for that
 * position, the first option of that answer is passed as the preselected choice.
 */
package app.questionnaire

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvivio.basic.SafeFragmentStatePagerAdapter
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question

class QuestionPagerAdapter(fm: FragmentManager, private val questions: List<Question>) : SafeFragmentStatePagerAdapter(fm) {

    /**
     * One slot per question, null until setAnswer fills it. It is sized once from the list, so
     * positions must stay below questions.size.
     */
    val answers = arrayOfNulls<Answer>(questions.size)

    override fun getItem(position: Int): Fragment {
        val question = questions[position]
        var option: Option? = null
        val answer = answers[position]
        if (answer != null) {
            option = answer.options?.firstOrNull()
        }
        return QuestionFragment.newInstance(question, position, option)
    }

    override fun getCount(): Int {
        return questions.size
    }

    fun setAnswer(position: Int, answer: Answer) {
        answers[position] = answer
    }
}
