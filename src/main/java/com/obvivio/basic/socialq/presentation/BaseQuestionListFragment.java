package com.obvivio.basic.socialq.presentation;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.socialq.data.QnaRepository;
import com.obvivio.basic.socialq.data.model.Question;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A page of social Q questions of one screen type (argument screen_type), loaded page by page as
 * it is scrolled; taps, scrolling and the empty state's action are reported to the stream screen.
 */
abstract class BaseQuestionListFragment extends Fragment {

    protected final QuestionAdapter adapter = new QuestionAdapter(this::onQuestionClick);
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected String screenType = "";
    private QnaRepository repository;
    private TextView emptyView;
    private int page;
    private boolean lastPageEmpty;
    private boolean loading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        screenType = args != null ? args.getString("screen_type", "") : "";
        repository = QnaRepository.create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                StreamView view = streamView();
                if (view != null) {
                    view.onScrollOffset(dy);
                }
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !loading && !lastPageEmpty) {
                    loadPage(page + 1);
                }
            }
        });
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(getEmptyText());
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(v -> onEmptyAction());
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPage(0);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    /** Loads the given page of this screen type; page 0 replaces the list, later pages extend it. */
    public void loadPage(int page) {
        loading = true;
        disposables.add(repository.getQuestions(screenType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questions -> {
                    loading = false;
                    this.page = page;
                    lastPageEmpty = questions.isEmpty();
                    if (page == 0) {
                        adapter.setItems(questions);
                    } else {
                        adapter.addItems(questions);
                    }
                    if (emptyView != null) {
                        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                }, throwable -> {
                    loading = false;
                    CrittericismUtils.logHandledException(throwable);
                    StreamView view = streamView();
                    if (view != null) {
                        view.showMessage(ErrorUtil.getErrorRequestMessage(throwable));
                    }
                }));
    }

    public void onQuestionUpdated(boolean liked, Question question, String sourceScreen) {
        adapter.replace(question);
    }

    public void onQuestionLiked(boolean liked, Question question, String sourceScreen) {
        adapter.replace(question);
    }

    public void onQuestionEdited(Question question) {
        adapter.replace(question);
    }

    protected abstract CharSequence getEmptyText();

    protected void onEmptyAction() {
    }

    protected void onQuestionClick(Question question) {
        StreamView view = streamView();
        if (view != null) {
            view.onQuestionAction(question, "question_detail", screenType);
        }
    }

    @Nullable
    protected StreamView streamView() {
        return getActivity() instanceof StreamView ? (StreamView) getActivity() : null;
    }
}
