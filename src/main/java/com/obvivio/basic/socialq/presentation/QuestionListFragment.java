package com.obvivio.basic.socialq.presentation;

import android.os.Bundle;

import com.obvivio.basic.R;

/**
 * A stream list of questions (trending, fresh, or a list opened from the stream); a tap opens the
 * question's detail.
 */
public final class QuestionListFragment extends BaseQuestionListFragment {

    public static final Factory Companion = new Factory();

    @Override
    protected CharSequence getEmptyText() {
        return getString(R.string.social_q_no_questions);
    }

    public static final class Factory {
        private Factory() {
        }

        /** Arguments: screen_type and, for lists opened from the stream, source. */
        public QuestionListFragment newInstance(Bundle args) {
            QuestionListFragment fragment = new QuestionListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public String getFragmentTag() {
            return "QuestionListFragment";
        }
    }
}
