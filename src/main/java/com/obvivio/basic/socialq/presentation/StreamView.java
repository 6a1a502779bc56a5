package com.obvivio.basic.socialq.presentation;

import com.obvivio.basic.socialq.data.model.Question;

/**
 * The social Q stream screen as its pages see it: they report question actions, likes, answers
 * and edits to it, and it passes them on to every page and opens the next screen.
 */
public interface StreamView {

    void onNavigateBack();

    /** targetScreen post_answer opens the answer form, anything else the question's detail. */
    void onQuestionAction(Question question, String targetScreen, String sourceScreen);

    void onQuestionUpdated(boolean liked, Question question, String sourceScreen);

    void onQuestionAnswered(Question question);

    void showTrendingTab();

    void onQuestionEdited(Question question);

    void openScreen(String targetScreen, String sourceScreen);

    void onEmptyScreenAction(String source);

    void onQuestionRefreshed(Question question);

    void onQuestionLiked(boolean liked, Question question, String sourceScreen);

    void showMessage(String msg);

    void onScrollOffset(int offset);
}
