package com.obvivio.basic.socialq.presentation;

import android.os.Bundle;

import com.obvivio.basic.R;
import com.obvivio.basic.socialq.data.model.Question;

/**
 * The stream's third tab: the user's own questions (me_tab), or, for users who may answer, the
 * questions waiting for their answer (answer_tab), where a tap opens the answer form.
 */
public final class QuestionFragment extends BaseQuestionListFragment {

    public static final Factory Companion = new Factory();

    private boolean isAnswerTab() {
        return "answer_tab".equals(screenType);
    }

    @Override
    protected CharSequence getEmptyText() {
        return getString(isAnswerTab() ? R.string.social_q_no_questions : R.string.social_q_ask_first_question);
    }

    @Override
    protected void onEmptyAction() {
        StreamView view = streamView();
        if (view != null && !isAnswerTab()) {
            view.onEmptyScreenAction(screenType);
        }
    }

    @Override
    protected void onQuestionClick(Question question) {
        StreamView view = streamView();
        if (view != null) {
            view.onQuestionAction(question, isAnswerTab() ? "post_answer" : "question_detail", screenType);
        }
    }

    /** An answered question leaves the answer tab; on the me tab it shows its answer. */
    public void onQuestionAnswered(Question question) {
        if (isAnswerTab()) {
            adapter.remove(question);
        } else {
            adapter.replace(question);
        }
    }

    public void updateQuestion(Question question) {
        adapter.replace(question);
    }

    public void onQuestionRefreshed(Question question) {
        adapter.replace(question);
    }

    public void reload() {
        loadPage(0);
    }

    public static final class Factory {
        private Factory() {
        }

        /** Arguments: screen_type (me_tab or answer_tab). */
        public QuestionFragment newInstance(Bundle args) {
            QuestionFragment fragment = new QuestionFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
