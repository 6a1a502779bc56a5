package com.obvivio.basic.freetrial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.R;
import com.obvivio.basic.premium_onboarding.PremiumPreference;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.questionnaire_data.models.Answer;
import com.obvivio.questionnaire_data.models.Option;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The questions a premium (or free-trial) user answers to set up the plan, one at a time: options
 * to pick (one, or several where the question allows it) or, for a question without options, a
 * written answer. The answers go to the server together after the last question; the premium
 * questions are then no longer due, the free-trial questionnaire counts as shown, and the screen
 * closes with RESULT_OK.
 *
 * The launch extras choose the question set: "diet_plan_questions" the diet plan questions,
 * anything else the premium plan questions.
 */
public class PremiumQuestionnaireActivity extends AppCompatActivity {

    public static final String EXTRA_DIET_PLAN_QUESTIONS = "diet_plan_questions";
    public static final String EXTRA_PREMIUM_PLAN_QUESTIONS = "premium_plan_questions";

    /** The server's question set of the premium plan questions (the project's own numbering). */
    static final int QUESTION_TYPE_PREMIUM_PLAN = 1;
    /** The server's question set of the diet plan questions (the project's own numbering). */
    static final int QUESTION_TYPE_DIET_PLAN = 2;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<Answer> answers = new ArrayList<>();
    private final List<Option> selectedOptions = new ArrayList<>();
    private List<Question2> questions = new ArrayList<>();
    private int questionIndex = 0;

    private View progressView;
    private TextView questionView;
    private RecyclerView optionsView;
    private EditText answerInput;
    private Button nextButton;

    public static void start(Activity activity, boolean dietPlanQuestions, boolean premiumPlanQuestions,
                             int requestCode) {
        Intent intent = new Intent(activity, PremiumQuestionnaireActivity.class);
        intent.putExtra(EXTRA_DIET_PLAN_QUESTIONS, dietPlanQuestions);
        intent.putExtra(EXTRA_PREMIUM_PLAN_QUESTIONS, premiumPlanQuestions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_questionnaire);
        progressView = findViewById(R.id.pb_questionnaire);
        questionView = findViewById(R.id.tv_questionnaire_question);
        optionsView = findViewById(R.id.rv_questionnaire_options);
        answerInput = findViewById(R.id.et_questionnaire_answer);
        nextButton = findViewById(R.id.btn_questionnaire_next);
        optionsView.setLayoutManager(new LinearLayoutManager(this));
        nextButton.setOnClickListener(v -> onNextClicked());
        loadQuestions();
    }

    private int getQuestionType() {
        return getIntent().getBooleanExtra(EXTRA_DIET_PLAN_QUESTIONS, false)
                ? QUESTION_TYPE_DIET_PLAN : QUESTION_TYPE_PREMIUM_PLAN;
    }

    private void loadQuestions() {
        showLoading(true);
        disposables.add(QuestionnaireApi.getQuestions(getQuestionType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    showLoading(false);
                    questions = list == null ? new ArrayList<>() : list;
                    if (questions.isEmpty()) {
                        finishAnswered();
                    } else {
                        showQuestion(0);
                    }
                }, e -> {
                    CrashReporter.logException(e);
                    ObvivioUtils.showErrorToast();
                    finish();
                }));
    }

    private void showQuestion(int index) {
        questionIndex = index;
        selectedOptions.clear();
        Question2 question = questions.get(index);
        questionView.setText(question.getContent());
        boolean hasOptions = question.getOptions() != null && !question.getOptions().isEmpty();
        optionsView.setVisibility(hasOptions ? View.VISIBLE : View.GONE);
        answerInput.setVisibility(hasOptions ? View.GONE : View.VISIBLE);
        answerInput.setText(question.getDescriptiveAnswer());
        optionsView.setAdapter(hasOptions ? new PremiumQuestionnaireAdapter(this, question) : null);
        nextButton.setText(index == questions.size() - 1 ? R.string.questionnaire_submit : R.string.questionnaire_next);
    }

    /**
     * Called by the options list for each tap: a single-choice question keeps only the tapped
     * option; on a multiple-choice question (selection mode 2) a tap adds the option or, when it
     * was chosen already, removes it.
     */
    void selectOption(Option option, int selectionMode) {
        if (selectionMode != 2) {
            selectedOptions.clear();
            selectedOptions.add(option);
        } else if (!selectedOptions.remove(option)) {
            selectedOptions.add(option);
        }
    }

    boolean isOptionSelected(Option option) {
        return selectedOptions.contains(option);
    }

    private void onNextClicked() {
        if (questions.isEmpty()) {
            return;
        }
        Question2 question = questions.get(questionIndex);
        if (answerInput.getVisibility() == View.VISIBLE) {
            String text = answerInput.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtils.showMessage(getString(R.string.questionnaire_answer_required));
                return;
            }
            question.setDescriptiveAnswer(text);
            answers.add(new Answer(question.getId(), text));
        } else {
            if (selectedOptions.isEmpty()) {
                ToastUtils.showMessage(getString(R.string.questionnaire_answer_required));
                return;
            }
            question.setSelectedOptionId(selectedOptions.get(0).getId());
            answers.add(new Answer(question.getId(), new ArrayList<>(selectedOptions), false));
        }

        if (questionIndex + 1 < questions.size()) {
            showQuestion(questionIndex + 1);
        } else {
            submitAnswers();
        }
    }

    private void submitAnswers() {
        showLoading(true);
        disposables.add(com.obvivio.questionnaire_data.api.QuestionnaireApi
                .postQuestionnaireResponseInBulk(new ArrayList<>(answers))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishAnswered, e -> {
                    CrashReporter.logException(e);
                    showLoading(false);
                    // The last answer is taken again when the user retries.
                    answers.remove(answers.size() - 1);
                    ObvivioUtils.showErrorToast();
                }));
    }

    private void finishAnswered() {
        FreeTrialPrefs.getInstance().setQuestionnaireShown(true).applyChanges();
        PremiumPreference.getInstance().setPremiumShowQuestions(false).applyChanges();
        setResult(RESULT_OK);
        finish();
    }

    private void showLoading(boolean loading) {
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        nextButton.setEnabled(!loading);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
