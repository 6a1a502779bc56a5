/*
 * Runs the Social Q screen: a three-page tab pager of question lists, plus question lists,
 * question details, answer forms and streams opened as fragments in R.id.primary_container on top
 * of it. onCreate starts loading the stream, reads the launch source, picks the third tab's mode,
 * builds the toolbar and pager, then subscribes to two view-model LiveData streams and handles any
 * deep-link extras. Callbacks from fragments, received through StreamView, are passed on to every
 * attached QuestionListFragment and QuestionFragment so each copy of a question stays in step. The
 * fields source, currentTab and intentExtras are shared state: analytics, the deep-link handler
 * and the pager adapter all read them.
 */
package com.obvivio.basic.socialq.presentation;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.obvivio.basic.R;
import com.obvivio.basic.arch.ClickObserver;
import com.obvivio.basic.arch.LikeResultObserver;
import format.Resource;
import com.obvivio.basic.bindingBase.BaseViewModel;
import com.obvivio.basic.bindingBase.DataBindingActivity;
import com.obvivio.basic.databinding.ActivitySocialqStreamBinding;
import com.obvivio.basic.socialq.analytics.SocialQAnalytics;
import com.obvivio.basic.socialq.data.datasource.SocialQPrefs;
import com.obvivio.basic.socialq.data.model.Question;
import com.obvivio.basic.socialq.presentation.viewmodel.StreamViewModel;
import com.obvivio.basic.ui.ErrorSnackbar;
import com.obvivio.basic.ui.LoadingDialog;
import com.obvivio.basic.ui.StatusBuilder;
import com.obvivio.basic.ui.ToolbarBuilder;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.ErrorUtil;
import com.obvivio.basic.utils.FragmentUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class SocialQStreamActivity
        extends DataBindingActivity<ActivitySocialqStreamBinding, BaseViewModel>
        implements StreamView {
    /**
     * One KProperty for each lazy property, in the order the getters index them: 0 for tabTitles,
     * 1 for viewModelFactory.
     */
    static final KProperty[] propertyReferences = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SocialQStreamActivity.class),
                    "tabTitles", "getTabTitles()[Ljava/lang/String;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SocialQStreamActivity.class),
                    "viewModelFactory", "getViewModelFactory()Landroidx/lifecycle/ViewModelProvider$Factory;"))};
    public static final Launcher Companion = new Launcher();
    /**
     * The title array is built on first access and the same instance is returned afterwards, so
     * initTabSelection can overwrite its last entry before setupViewPager passes that array to the
     * adapter.
     */
    private final Lazy tabTitles$delegate = LazyKt.lazy((Function0) TabTitlesProvider.INSTANCE);
    private final Lazy viewModelFactory$delegate = LazyKt.lazy((Function0) StreamViewModelFactoryProvider.INSTANCE);
    private final ToolbarBuilder toolbarBuilder = new ToolbarBuilder();
    private final ErrorSnackbar errorView = new ErrorSnackbar();
    private final LoadingDialog loadingView = new LoadingDialog();
    /**
     * Only page selection matters here; the scroll callbacks are left empty.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Position 0 logs "trending_tab" and 1 logs "fresh_tab". Any other position (only 2
            // with three pages) logs currentTab, which is "me_tab" or "answer_tab".
            SocialQAnalytics.INSTANCE.logTabSelected(position != 0 ? (position != 1 ? currentTab : "fresh_tab") : "trending_tab");
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Assigned only in getStreamViewModel. Every other method that reads it throws an
     * uninitialized-property exception if that getter has not run first.
     */
    private StreamViewModel streamViewModel;
    /**
     * Launch source sent with analytics and fragment arguments. It comes from the intent extra
     * (default "nav_entry") and is replaced from saved state on restore.
     */
    private String source = "";
    /**
     * Mode of the third tab. It is set once in initTabSelection, and both the page-selection log
     * and the third page's fragment arguments read it.
     */
    private String currentTab = "me_tab";
    private Bundle intentExtras;
    private StatusBuilder statusBuilder = new StatusBuilder();
    /**
     * Scroll distance in pixels beyond which the FAB hides. It is loaded in initTabSelection, so
     * it is zero until then.
     */
    private int contentGutter;
    /**
     * View lookup cache for _$_findCachedViewById, created on first use.
     */
    private HashMap _$_findViewCache;

    public static final Intent newIntent(Context context, String source) {
        return Companion.newIntent(context, source);
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return getStreamViewModel();
    }

    /**
     * Each call asks a ViewModelProvider scoped to this activity, so repeated calls return the
     * same StreamViewModel instance while the activity's view-model store lives. The factory is
     * needed only when the instance is first created.
     */
    public StreamViewModel getStreamViewModel() {
        ViewModel viewModel = new ViewModelProvider(this, getViewModelFactory()).get(StreamViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th…ider).get(VM::class.java)");
        this.streamViewModel = (StreamViewModel) viewModel;
        StreamViewModel streamViewModel = this.streamViewModel;
        if (streamViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("streamViewModel");
        }
        return streamViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_socialq_stream;
    }

    @Override
    public void bindViewModel() {
        // Reads the field rather than the getter, so getStreamViewModel must already have run.
        StreamViewModel streamViewModel = this.streamViewModel;
        if (streamViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("streamViewModel");
        }
        // The layout's views get the view model and the screen's helpers.
        _$_findCachedViewById(R.id.fab_post_question).setOnClickListener(view -> streamViewModel.onFabClick());
        this.toolbarBuilder.attach((Toolbar) _$_findCachedViewById(R.id.toolbar));
        this.statusBuilder.attach(_$_findCachedViewById(R.id.stream_root));
        this.errorView.attach(_$_findCachedViewById(R.id.stream_root));
        this.loadingView.attach(this);
    }

    /**
     * Order matters. initTabSelection must come before setupViews because it rewrites the tab
     * title array and sets currentTab, both of which the pager adapter reads. The observers are
     * registered after refreshFeed, so they receive whatever result LiveData holds when they
     * attach.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start rather than a recreation, so first-launch work and the
        // entry analytics below run once per real launch.
        if (savedInstanceState == null) {
            StreamViewModel streamViewModel = this.streamViewModel;
            if (streamViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("streamViewModel");
            }
            streamViewModel.onFirstLaunch();
        }
        // Shows the loading dialog before requesting data. observeLikeResult dismisses it when any
        // load result arrives.
        refreshFeed();
        readSourceFromIntent();
        initTabSelection();
        setupViews();
        observeFabClicks();
        handleDeepLink();
        observeLikeResult();
        // Logs the entry source and the initial "trending_tab" selection, because page 0 is shown
        // first and the page listener fires only on later changes.
        if (savedInstanceState == null) {
            Map params = new LinkedHashMap();
            params.put("ext_source", this.source);
            SocialQAnalytics.logEvent(params);
            SocialQAnalytics.INSTANCE.logTabSelected("trending_tab");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readSourceFromIntent();
        handleDeepLink();
    }

    /**
     * Android calls this after onCreate, so a saved source overrides the value
     * readSourceFromIntent read from the intent. A missing key gives "".
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String value = "";
        if (savedInstanceState != null) {
            String string = savedInstanceState.getString("source", value);
            if (string != null) {
                value = string;
            }
        }
        this.source = value;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putString("source", this.source);
    }

    /**
     * Pops the top fragment back-stack entry if there is one. Otherwise, if the view model asks
     * for it, a ConfirmDialog is shown instead of leaving; else the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        StreamViewModel streamViewModel = this.streamViewModel;
        if (streamViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("streamViewModel");
        }
        if (streamViewModel.shouldShowExitDialog()) {
            ConfirmDialog confirmDialog = new ConfirmDialog();
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager2, "supportFragmentManager");
            confirmDialog.show(supportFragmentManager2, ConfirmDialog.Companion.getFragmentTag());
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onNavigateBack() {
        onBackPressed();
    }

    @Override
    public void onQuestionAction(Question question, String targetScreen, String sourceScreen) {
        Intrinsics.checkParameterIsNotNull(question, "question");
        Intrinsics.checkParameterIsNotNull(targetScreen, "targetScreen");
        Intrinsics.checkParameterIsNotNull(sourceScreen, "sourceScreen");
        // The hash test is followed by equals, so only the exact string "post_answer" opens the
        // answer form; any other target opens the question detail.
        if (targetScreen.hashCode() != 166113341 || !targetScreen.equals("post_answer")) {
            openQuestionDetail(question, sourceScreen);
        } else {
            openPostAnswer(question.getQuestionId(), sourceScreen);
        }
        // Logged after navigation for both routes, with limit-style sources mapped to tab names.
        logCardClick(sourceScreen);
    }

    @Override
    public void onQuestionUpdated(boolean liked, Question question, String sourceScreen) {
        Intrinsics.checkParameterIsNotNull(question, "question");
        Intrinsics.checkParameterIsNotNull(sourceScreen, "sourceScreen");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        // Every attached fragment of either type gets the update, including pager pages and
        // stacked screens, so each visible copy of the question reflects the new like state.
        for (Fragment fragment : supportFragmentManager.getFragments()) {
            if (fragment != null) {
                if (fragment instanceof QuestionListFragment) {
                    ((QuestionListFragment) fragment).onQuestionUpdated(liked, question, sourceScreen);
                }
                if (fragment instanceof QuestionFragment) {
                    ((QuestionFragment) fragment).onQuestionUpdated(liked, question, sourceScreen);
                }
            }
        }
        logLikeEvent(liked, sourceScreen);
    }

    @Override
    public void onQuestionAnswered(Question question) {
        Intrinsics.checkParameterIsNotNull(question, "question");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        for (Fragment fragment : supportFragmentManager.getFragments()) {
            // For each QuestionFragment found, the pager also switches to page 2, the third tab
            // that holds the QuestionFragment.
            if (fragment instanceof QuestionFragment) {
                ((QuestionFragment) fragment).onQuestionAnswered(question);
                ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.view_pager);
                Intrinsics.checkExpressionValueIsNotNull(viewPager, "view_pager");
                viewPager.setCurrentItem(2);
            }
        }
        // Backs out of the screen the answer came from. With an empty back stack this goes through
        // the exit-dialog check.
        onBackPressed();
    }

    @Override
    public void showTrendingTab() {
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.view_pager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "view_pager");
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onQuestionEdited(Question question) {
        Intrinsics.checkParameterIsNotNull(question, "question");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        for (Fragment fragment : supportFragmentManager.getFragments()) {
            if (fragment != null) {
                if (fragment instanceof QuestionListFragment) {
                    ((QuestionListFragment) fragment).onQuestionEdited(question);
                }
                if (fragment instanceof QuestionFragment) {
                    QuestionFragment questionFragment = (QuestionFragment) fragment;
                    // The fragment receives the edited question before being told about the edit.
                    questionFragment.updateQuestion(question);
                    questionFragment.onQuestionEdited(question);
                }
            }
        }
        onBackPressed();
    }

    @Override
    public void openScreen(String targetScreen, String sourceScreen) {
        Intrinsics.checkParameterIsNotNull(targetScreen, "targetScreen");
        Intrinsics.checkParameterIsNotNull(sourceScreen, "sourceScreen");
        openScreenFragment(targetScreen, sourceScreen);
    }

    @Override
    public void onEmptyScreenAction(String source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        addStreamFragment(source);
        Map props = new LinkedHashMap();
        // Logged as "me_tab" whatever source was passed in; the source only reaches the new stream
        // fragment.
        props.put("pq_source", "me_tab");
        props.put("click", "empty_screen_btn");
        SocialQAnalytics.logEvent(props);
    }

    @Override
    public void onQuestionRefreshed(Question question) {
        Intrinsics.checkParameterIsNotNull(question, "question");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        for (Fragment fragment : supportFragmentManager.getFragments()) {
            if (fragment != null && (fragment instanceof QuestionFragment)) {
                ((QuestionFragment) fragment).onQuestionRefreshed(question);
            }
        }
    }

    @Override
    public void onQuestionLiked(boolean liked, Question question, String sourceScreen) {
        Intrinsics.checkParameterIsNotNull(question, "question");
        Intrinsics.checkParameterIsNotNull(sourceScreen, "sourceScreen");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        for (Fragment fragment : supportFragmentManager.getFragments()) {
            if (fragment != null) {
                if (fragment instanceof QuestionListFragment) {
                    ((QuestionListFragment) fragment).onQuestionLiked(liked, question, sourceScreen);
                }
                if (fragment instanceof QuestionFragment) {
                    ((QuestionFragment) fragment).onQuestionLiked(liked, question, sourceScreen);
                }
            }
        }
    }

    /**
     * Shows a neutral status message with duration 0 on the stream root.
     */
    @Override
    public void showMessage(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        this.statusBuilder.setMessage(msg).setStyle(StatusBuilder.Style.NEUTRAL).setDuration(0).show();
    }

    @Override
    public void onScrollOffset(int offset) {
        // Scrolling in answer mode never changes the FAB.
        if (Intrinsics.areEqual((Object) this.currentTab, (Object) "answer_tab")) {
            return;
        }
        updateFabVisibility(offset);
    }

    /**
     * Also used as the Retry action of the error snackbar, so a failed load can be requested again
     * with the dialog shown.
     */
    private final void refreshFeed() {
        this.loadingView.setMessage((CharSequence) getString(R.string.please_wait));
        this.loadingView.show();
        StreamViewModel streamViewModel = this.streamViewModel;
        if (streamViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("streamViewModel");
        }
        streamViewModel.loadStream();
    }

    /**
     * Reads extras from getIntent() and keeps them in intentExtras for handleDeepLink, which must
     * run after this.
     */
    private final void readSourceFromIntent() {
        Intent intent = getIntent();
        this.intentExtras = intent != null ? intent.getExtras() : null;
        // Used when there are no extras or no "source" key.
        String str = "nav_entry";
        Bundle bundle = this.intentExtras;
        if (bundle != null) {
            String string = bundle.getString("source", str);
            if (string != null) {
                str = string;
            }
        }
        this.source = str;
    }

    private final void initTabSelection() {
        SocialQPrefs prefs = new SocialQPrefs();
        // If prefs allow answering, the third tab becomes "answer_tab"; otherwise it stays
        // "me_tab".
        boolean anyQuestionLikedAtleastOnce = prefs.canAnswerQuestions();
        // Records that the stream has been opened; the flag is written only once.
        if (!prefs.isStreamOpened()) {
            prefs.setStreamOpened(true);
        }
        this.currentTab = anyQuestionLikedAtleastOnce ? "answer_tab" : "me_tab";
        StreamViewModel streamViewModel = this.streamViewModel;
        if (streamViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("streamViewModel");
        }
        // Publishes the chosen mode through the view model's title LiveData.
        streamViewModel.getTitle().setValue(this.currentTab);
        // Replaces the last title in the shared array, for example with the "answer" string in
        // answer mode. The array must hold at least three entries because the adapter shows three
        // pages and indexes titles by position.
        getTabTitles()[getTabTitles().length - 1] = Intrinsics.areEqual((Object) "me_tab", (Object) this.currentTab) ? getString(R.string.me) : getString(R.string.answer);
        // Converts the dimension to whole pixels, dropping any fraction; for example, 32.5 becomes
        // 32.
        this.contentGutter = (int) getResources().getDimension(R.dimen.content_gutter_2x);
    }

    private final void setupViews() {
        setupToolbar();
        setupViewPager();
    }

    private final void setupToolbar() {
        this.toolbarBuilder.setTitle(getString(R.string.social_q)).setBackgroundColor(ContextCompat.getColor(this, R.color.white)).setTitleColor(ContextCompat.getColor(this, R.color.black)).setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_black)).setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).build();
    }

    private final void setupViewPager() {
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.view_pager);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        String[] tabTitles = getTabTitles();
        Intrinsics.checkExpressionValueIsNotNull(tabTitles, "tabTitles");
        viewPager.setAdapter(new TabPagerAdapter(supportFragmentManager, tabTitles));
        // With three pages, a limit of 3 keeps every tab's fragment alive, so the fragment-manager
        // loops above can reach all three pages.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this.pageChangeListener);
        ((TabLayout) _$_findCachedViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    /**
     * Each refresh event adds a StreamFragment with source "activity_stream" and logs a FAB click.
     */
    private final void observeFabClicks() {
        StreamViewModel streamViewModel = this.streamViewModel;
        if (streamViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("streamViewModel");
        }
        Function1<Unit, Unit> onFabClick = new Function1<Unit, Unit>() {
            @Override
            public Unit invoke(Unit it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                addStreamFragment("activity_stream");
                Map props = new LinkedHashMap();
                props.put("pq_source", "activity_stream");
                props.put("click", "fab");
                SocialQAnalytics.logEvent(props);
                return Unit.INSTANCE;
            }
        };
        streamViewModel.getRefreshEvent().observe((LifecycleOwner) this, new ClickObserver(onFabClick));
    }

    private final void handleDeepLink() {
        Bundle bundle = this.intentExtras;
        // Nothing happens without extras. A question_id of -1, the default when the key is
        // missing, or a blank screen_name also means no deep link.
        if (bundle != null && !bundle.isEmpty()) {
            int questionId = bundle.getInt("question_id", -1);
            String screenName = bundle.getString("screen_name", "");
            if (questionId != -1 && screenName != null && !StringsKt.isBlank(screenName)) {
                // The screen name must already be lowercase ("socialqpostanswer") to match,
                // because the comparison is exact.
                String postAnswer = "SocialQPostAnswer".toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull(postAnswer, "(this as java.lang.String).toLowerCase()");
                if (Intrinsics.areEqual((Object) screenName, (Object) postAnswer)) {
                    openPostAnswer(questionId, this.source);
                    return;
                }
                String questionDetail = "SocialQQuestionDetail".toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull(questionDetail, "(this as java.lang.String).toLowerCase()");
                if (Intrinsics.areEqual((Object) screenName, (Object) questionDetail)) {
                    // The detail screen receives a Question built from the id alone, so its status
                    // argument comes from that bare object.
                    openQuestionDetail(new Question(questionId), this.source);
                }
            }
        }
    }

    /**
     * The helpers below put their arguments in a Bundle and add the fragment to
     * R.id.primary_container under the fragment class's own tag.
     */
    private final void openScreenFragment(String screenType, String source) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        QuestionListFragment.Factory factory = QuestionListFragment.Companion;
        Bundle bundle = new Bundle();
        bundle.putString("screen_type", screenType);
        bundle.putString("source", source);
        FragmentUtils.addFragment(supportFragmentManager, (Fragment) factory.newInstance(bundle), true, R.id.primary_container, QuestionListFragment.Companion.getFragmentTag());
    }

    /**
     * Passes both id and status, unlike the deep-link answer route, which passes only the id.
     */
    private final void openQuestionDetail(Question question, String source) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        QuestionDetailFragment.Factory factory = QuestionDetailFragment.Companion;
        Bundle bundle = new Bundle();
        bundle.putInt("question_id", question.getQuestionId());
        bundle.putInt("status", question.getStatus());
        bundle.putString("source", source);
        FragmentUtils.addFragment(supportFragmentManager, (Fragment) factory.newInstance(bundle), true, R.id.primary_container, QuestionDetailFragment.Companion.getFragmentTag());
    }

    private final void addStreamFragment(String source) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        StreamFragment.StreamFragmentFactory factory = StreamFragment.Companion;
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        FragmentUtils.addFragment(supportFragmentManager, (Fragment) factory.newInstance(bundle), true, R.id.primary_container, StreamFragment.Companion.getFragmentTag());
    }

    private final void openPostAnswer(int questionId, String source) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        AnswerFragment.AnswerFragmentFactory factory = AnswerFragment.Companion;
        Bundle bundle = new Bundle();
        bundle.putInt("question_id", questionId);
        bundle.putString("source", source);
        FragmentUtils.addFragment(supportFragmentManager, (Fragment) factory.newInstance(bundle), true, R.id.primary_container, AnswerFragment.Companion.getFragmentTag());
    }

    /**
     * Hides when the offset exceeds contentGutter and the FAB is visible (VISIBLE is 0); shows
     * when the offset is negative and the FAB is not visible. With a gutter of 32, an offset of 40
     * hides it, -5 shows it, and 10 leaves it unchanged.
     */
    private final void updateFabVisibility(int yOffset) {
        if (yOffset > this.contentGutter) {
            FloatingActionButton floatingActionButton = (FloatingActionButton) _$_findCachedViewById(R.id.fab_post_question);
            Intrinsics.checkExpressionValueIsNotNull(floatingActionButton, "fab_post_question");
            if (floatingActionButton.getVisibility() == 0) {
                ((FloatingActionButton) _$_findCachedViewById(R.id.fab_post_question)).hide();
                return;
            }
        }
        // A large positive offset with the FAB already hidden falls through to here and, not being
        // negative, does nothing.
        if (yOffset < 0) {
            FloatingActionButton floatingActionButton2 = (FloatingActionButton) _$_findCachedViewById(R.id.fab_post_question);
            Intrinsics.checkExpressionValueIsNotNull(floatingActionButton2, "fab_post_question");
            if (floatingActionButton2.getVisibility() != 0) {
                ((FloatingActionButton) _$_findCachedViewById(R.id.fab_post_question)).show();
            }
        }
    }

    /**
     * Only likes are logged; an unlike (liked false) sends nothing.
     */
    private final void logLikeEvent(boolean liked, String source) {
        if (liked) {
            Map props = new LinkedHashMap();
            props.put("likes", "question");
            String str = "answer_tab";
            String str2 = "me_tab";
            // Limit-style sources are reported as tab names: the liked and posted limits become
            // "me_tab", the answered and allocated limits become "answer_tab". Any other source,
            // such as "trending_tab", passes through unchanged. The equals checks guard against
            // hash collisions.
            switch (source.hashCode()) {
                case -2118540873:
                    if (source.equals("liked_questions_limit")) {
                        source = str2;
                        break;
                    }
                    break;
                case -997193276:
                    if (source.equals("answered_question_limit")) {
                        source = str;
                        break;
                    }
                    break;
                case -917113015:
                    if (source.equals("posted_questions_limit")) {
                        source = str2;
                        break;
                    }
                    break;
                case 371573457:
                    if (source.equals("allocated_questions_limit")) {
                        source = str;
                        break;
                    }
                    break;
            }
            props.put("screen_source", source);
            SocialQAnalytics.logEvent(props);
        }
    }

    /**
     * Uses the same limit-to-tab mapping as logLikeEvent, but logs every card click.
     */
    private final void logCardClick(String source) {
        Map props = new LinkedHashMap();
        props.put("click", "q&a_card");
        String str = "answer_tab";
        String str2 = "me_tab";
        switch (source.hashCode()) {
            case -2118540873:
                if (source.equals("liked_questions_limit")) {
                    source = str2;
                    break;
                }
                break;
            case -997193276:
                if (source.equals("answered_question_limit")) {
                    source = str;
                    break;
                }
                break;
            case -917113015:
                if (source.equals("posted_questions_limit")) {
                    source = str2;
                    break;
                }
                break;
            case 371573457:
                if (source.equals("allocated_questions_limit")) {
                    source = str;
                    break;
                }
                break;
        }
        props.put("screen_source", source);
        SocialQAnalytics.logEvent(props);
    }

    /**
     * Handles the stream load result: on success it reloads every list and question fragment, and
     * on error it shows a snackbar with a retry action.
     */
    private final void observeLikeResult() {
        StreamViewModel streamViewModel = this.streamViewModel;
        if (streamViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("streamViewModel");
        }
        Function1<Resource<Boolean>, Unit> likeQuestionObserver = new Function1<Resource<Boolean>, Unit>() {
            @Override
            public Unit invoke(Resource<Boolean> result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                // Dismissed on every result, success or error, ending the dialog shown by
                // refreshFeed.
                loadingView.dismiss();
                if (result instanceof Resource.Success) {
                    Boolean data = (Boolean) ((Resource.Success) result).getData();
                    // Success with null or false data changes nothing. Only true triggers reloads.
                    if (data == null) {
                        return Unit.INSTANCE;
                    }
                    if (!data) {
                        return Unit.INSTANCE;
                    }
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
                    // Each list fragment reloads from page 0 and each QuestionFragment reloads, so
                    // pager pages and stacked screens all show fresh data.
                    for (Fragment fragment : supportFragmentManager.getFragments()) {
                        if (fragment != null) {
                            if (fragment instanceof QuestionListFragment) {
                                ((QuestionListFragment) fragment).loadPage(0);
                            }
                            if (fragment instanceof QuestionFragment) {
                                ((QuestionFragment) fragment).reload();
                            }
                        }
                    }
                } else if (result instanceof Resource.Error) {
                    Resource.Error<Boolean> error = (Resource.Error<Boolean>) result;
                    // On error, the Boolean data decides the FAB: true hides it, false shows it.
                    boolean hideFab = error.getData().booleanValue();
                    // The view model has logged the failure and put its request message here.
                    errorView.setMessage((CharSequence) error.getMessage());
                    errorView.setActionText((CharSequence) getString(R.string.retry));
                    // Retry runs refreshFeed again, which re-shows the loading dialog and requests
                    // the stream.
                    errorView.setActionClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreshFeed();
                        }
                    });
                    errorView.show();
                    if (hideFab) {
                        ((FloatingActionButton) _$_findCachedViewById(R.id.fab_post_question)).hide();
                    } else {
                        ((FloatingActionButton) _$_findCachedViewById(R.id.fab_post_question)).show();
                    }
                }
                return Unit.INSTANCE;
            }
        };
        streamViewModel.getLoadResult().observe((LifecycleOwner) this, new LikeResultObserver(likeQuestionObserver));
    }

    /**
     * The property reference is fetched but not needed to read the lazy value.
     */
    private final String[] getTabTitles() {
        Lazy lazy = this.tabTitles$delegate;
        KProperty property = propertyReferences[0];
        return (String[]) lazy.getValue();
    }

    private final ViewModelProvider.Factory getViewModelFactory() {
        Lazy lazy = this.viewModelFactory$delegate;
        KProperty property = propertyReferences[1];
        return (ViewModelProvider.Factory) lazy.getValue();
    }

    /**
     * Pager adapter for the three fixed tabs. It is an inner class, so it reads the activity's
     * current currentTab when it builds a page.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        public TabPagerAdapter(FragmentManager fragmentManager, String[] titles) {
            super(fragmentManager);
            Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
            Intrinsics.checkParameterIsNotNull(titles, "titles");
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed by position, so the array must be at least as long as getCount.
            return this.titles[position];
        }

        @Override
        public int getCount() {
            // The count is fixed at three whatever the title array's length.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position != 0) {
                String str = "fresh_tab";
                if (position != 1) {
                    QuestionFragment.Factory factory = QuestionFragment.Companion;
                    Bundle bundle = new Bundle();
                    // The third page is a QuestionFragment whose screen_type is the mode in
                    // currentTab at the time the fragment is created ("me_tab" or "answer_tab").
                    bundle.putString("screen_type", SocialQStreamActivity.this.currentTab);
                    fragment = (Fragment) factory.newInstance(bundle);
                } else {
                    QuestionListFragment.Factory factory2 = QuestionListFragment.Companion;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("screen_type", str);
                    fragment = (Fragment) factory2.newInstance(bundle2);
                }
            } else {
                QuestionListFragment.Factory factory3 = QuestionListFragment.Companion;
                Bundle bundle3 = new Bundle();
                bundle3.putString("screen_type", "trending_tab");
                fragment = (Fragment) factory3.newInstance(bundle3);
            }
            return fragment;
        }
    }

    /**
     * Builds launch intents. The "source" extra written here is the key readSourceFromIntent reads
     * back.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public final Intent newIntent(Context context, String source) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(source, "source");
            Intent intent = new Intent(context, SocialQStreamActivity.class);
            intent.putExtra("source", source);
            return intent;
        }
    }

    /**
     * Looks up each id once and caches the view. A cached null is not kept as a hit, so a missing
     * view is looked up again on the next call.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
