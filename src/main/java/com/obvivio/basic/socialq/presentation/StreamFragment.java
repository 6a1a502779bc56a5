package com.obvivio.basic.socialq.presentation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvivio.basic.R;
import com.obvivio.basic.socialq.analytics.SocialQAnalytics;
import com.obvivio.basic.socialq.data.QnaRepository;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.ErrorUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Posts a new question to the social Q stream (argument source: where the form was opened from);
 * once posted the form closes, the stream shows its trending tab and confirms the post.
 */
public final class StreamFragment extends Fragment {

    public static final StreamFragmentFactory Companion = new StreamFragmentFactory();

    private final CompositeDisposable disposables = new CompositeDisposable();
    private QnaRepository repository;
    private String source = "";
    private EditText questionInput;
    private Button postButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = QnaRepository.create();
        Bundle args = getArguments();
        source = args != null ? args.getString("source", "") : "";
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
        questionInput = new EditText(inflater.getContext());
        questionInput.setHint(R.string.social_q_question_hint);
        postButton = new Button(inflater.getContext());
        postButton.setText(R.string.social_q_post_question);
        postButton.setOnClickListener(v -> postQuestion());
        root.addView(questionInput);
        root.addView(postButton);
        return root;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    private void postQuestion() {
        String text = questionInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            questionInput.setError(getString(R.string.social_q_question_hint));
            return;
        }
        postButton.setEnabled(false);
        disposables.add(repository.postQuestion(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(question -> {
                    Map<String, Object> props = new LinkedHashMap<>();
                    props.put("pq_source", source);
                    props.put("click", "post_question");
                    SocialQAnalytics.logEvent(props);
                    StreamView view = getActivity() instanceof StreamView ? (StreamView) getActivity() : null;
                    getParentFragmentManager().popBackStack();
                    if (view != null) {
                        view.showTrendingTab();
                        view.showMessage(getString(R.string.social_q_question_posted));
                    }
                }, throwable -> {
                    postButton.setEnabled(true);
                    CrittericismUtils.logHandledException(throwable);
                    questionInput.setError(ErrorUtil.getErrorRequestMessage(throwable));
                }));
    }

    public static final class StreamFragmentFactory {
        private StreamFragmentFactory() {
        }

        public StreamFragment newInstance(Bundle args) {
            StreamFragment fragment = new StreamFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public String getFragmentTag() {
            return "StreamFragment";
        }
    }
}
