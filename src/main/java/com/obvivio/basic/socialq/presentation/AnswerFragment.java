package com.obvivio.basic.socialq.presentation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Answers one question (arguments question_id and source): shows the question, keeps the typed
 * answer as a draft when the form is left, and posts it; the stream screen then updates its lists
 * and closes the form.
 */
public final class AnswerFragment extends Fragment {

    public static final AnswerFragmentFactory Companion = new AnswerFragmentFactory();

    private final CompositeDisposable disposables = new CompositeDisposable();
    private QnaRepository repository;
    private int questionId = -1;
    private TextView questionView;
    private EditText answerInput;
    private Button submitButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = QnaRepository.create();
        Bundle args = getArguments();
        questionId = args != null ? args.getInt("question_id", -1) : -1;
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
        questionView = new TextView(inflater.getContext());
        answerInput = new EditText(inflater.getContext());
        answerInput.setHint(R.string.social_q_answer_hint);
        answerInput.setText(repository.getDraft(String.valueOf(questionId)));
        submitButton = new Button(inflater.getContext());
        submitButton.setText(R.string.submit);
        submitButton.setOnClickListener(v -> submitAnswer());
        root.addView(questionView);
        root.addView(answerInput);
        root.addView(submitButton);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Question cached = repository.getCachedQuestion(questionId);
        if (cached != null) {
            questionView.setText(cached.getQuestionContent());
        }
        disposables.add(repository.getQuestion(questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(question -> questionView.setText(question.getQuestionContent()),
                        CrittericismUtils::logHandledException));
    }

    @Override
    public void onStop() {
        super.onStop();
        String text = answerInput != null ? answerInput.getText().toString() : "";
        if (!TextUtils.isEmpty(text.trim())) {
            repository.saveDraft(String.valueOf(questionId), text);
        } else if (answerInput != null) {
            repository.clearDraft(String.valueOf(questionId));
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    private void submitAnswer() {
        String text = answerInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            answerInput.setError(getString(R.string.social_q_answer_hint));
            return;
        }
        submitButton.setEnabled(false);
        disposables.add(repository.postAnswer(questionId, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(question -> {
                    answerInput.setText("");
                    if (getActivity() instanceof StreamView) {
                        ((StreamView) getActivity()).onQuestionAnswered(question);
                    }
                }, throwable -> {
                    submitButton.setEnabled(true);
                    CrittericismUtils.logHandledException(throwable);
                    answerInput.setError(ErrorUtil.getErrorRequestMessage(throwable));
                }));
    }

    public static final class AnswerFragmentFactory {
        private AnswerFragmentFactory() {
        }

        public AnswerFragment newInstance(Bundle args) {
            AnswerFragment fragment = new AnswerFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public String getFragmentTag() {
            return "AnswerFragment";
        }
    }
}
