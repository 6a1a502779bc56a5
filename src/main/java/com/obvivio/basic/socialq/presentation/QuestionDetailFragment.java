package com.obvivio.basic.socialq.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvivio.basic.R;
import com.obvivio.basic.socialq.data.QnaRepository;
import com.obvivio.basic.socialq.data.model.Question;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One social Q question (argument question_id, with status and source): its text, its expert
 * answer and its likes; the like button likes or unlikes it and the stream screen passes the
 * change on to its lists.
 */
public final class QuestionDetailFragment extends Fragment {

    public static final Factory Companion = new Factory();

    private final CompositeDisposable disposables = new CompositeDisposable();
    private QnaRepository repository;
    private Question question;
    private String source = "";
    private TextView contentView;
    private TextView answerView;
    private Button likeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = QnaRepository.create();
        Bundle args = getArguments();
        int questionId = args != null ? args.getInt("question_id", -1) : -1;
        source = args != null ? args.getString("source", "") : "";
        Question cached = repository.getCachedQuestion(questionId);
        question = cached != null ? cached : new Question(questionId);
        if (cached == null && args != null) {
            question.setStatus(args.getInt("status", question.getStatus()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        contentView = new TextView(inflater.getContext());
        answerView = new TextView(inflater.getContext());
        likeButton = new Button(inflater.getContext());
        likeButton.setOnClickListener(v -> toggleLike());
        root.addView(contentView);
        root.addView(answerView);
        root.addView(likeButton);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show();
        disposables.add(repository.getQuestion(question.getQuestionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fetched -> {
                    question = fetched;
                    show();
                    StreamView streamView = streamView();
                    if (streamView != null) {
                        streamView.onQuestionRefreshed(fetched);
                    }
                }, this::onError));
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    private void show() {
        contentView.setText(question.getQuestionContent());
        answerView.setText(question.getExpertAnswer());
        likeButton.setText(getString(question.getLikedByMe() ? R.string.social_q_unlike : R.string.social_q_like)
                + " (" + question.getLikes() + ")");
    }

    private void toggleLike() {
        boolean liked = !question.getLikedByMe();
        likeButton.setEnabled(false);
        disposables.clear(); // (a fetch still under way would answer the question as it was before this like)
        disposables.add(repository.likeQuestion(question.getQuestionId(), liked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updated -> {
                    likeButton.setEnabled(true);
                    question = updated;
                    show();
                    StreamView streamView = streamView();
                    if (streamView != null) {
                        streamView.onQuestionUpdated(liked, updated, source);
                        streamView.onQuestionLiked(liked, updated, source);
                    }
                }, throwable -> {
                    likeButton.setEnabled(true);
                    onError(throwable);
                }));
    }

    private void onError(Throwable throwable) {
        CrittericismUtils.logHandledException(throwable);
        StreamView streamView = streamView();
        if (streamView != null) {
            streamView.showMessage(ErrorUtil.getErrorRequestMessage(throwable));
        }
    }

    @Nullable
    private StreamView streamView() {
        return getActivity() instanceof StreamView ? (StreamView) getActivity() : null;
    }

    public static final class Factory {
        private Factory() {
        }

        public QuestionDetailFragment newInstance(Bundle args) {
            QuestionDetailFragment fragment = new QuestionDetailFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public String getFragmentTag() {
            return "QuestionDetailFragment";
        }
    }
}
