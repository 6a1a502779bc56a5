/*
 * Shows testimonials in a horizontal, snapping carousel with a page indicator. Cached testimonials
 * from preferences are shown first, and the network is asked only when the cache is empty or
 * stale, or when the fragment was created with the forced flag. From onStart, a 3-second timer
 * moves the list one page forward and wraps to the first page. Its subscriptions sit in a
 * CompositeDisposable that a touch or onStop disposes. testimonialCount, set when a non-empty list
 * is shown, gates both starting the timer and each tick.
 */
package com.obvivio.basic.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.pager.snap.IndicatorSnapHelper;
import app.pager.snap.SnapPositionListener;
import app.pager.snap.SnapPositionScrollListener;
import app.testimonials.TestimonialPrefs;
import app.util5.ViewUtilsKt;
import app.base.rx.ErrorAwareObserver;

import com.obvivio.base.rx.AbstractApiObserver;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.freetrial.Testimonial;
import com.obvivio.basic.freetrial.TestimonialAdapter;
import com.obvivio.basic.models.TestimonialApiResponse;
import com.obvivio.basic.utils.PremiumAppUtils;
import com.ixvatia.autoswipebanner.snap_helper.OverflowPagerIndicator;

import viewutils.CallbackRegistry;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.obvivio.basic.R;

public class TestimonialsFragment extends BaseFragment2 {

    private static final String ARG_IS_TESTIMONIALS_FORCED = "arg_is_testimonial_forced";
    private View testimonialsContainer;
    private View placeholderView;
    private RecyclerView testimonialsList;
    private OverflowPagerIndicator pagerIndicator;
    private View loadingView;

    /**
     * Stays 0 until a non-empty list is shown, and auto-scroll does nothing while it is 0.
     */
    private int testimonialCount = 0;
    private CompositeDisposable disposables = new CompositeDisposable();
    private boolean forceTestimonials;

    /**
     * Touching the list disposes the auto-scroll subscriptions.
     */
    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener touchListener = this::onListTouched;

    /**
     * The snap scroll listener reports snapped positions here, and they move the indicator's
     * selection.
     */
    private final SnapPositionListener pageChangeListener = this::onPageChanged;

    private boolean onListTouched(View view, MotionEvent motionEvent) {
        // Dispose continuous auto scroll on testimonials when user touches.
        CallbackRegistry.disposeAll(disposables);
        // Returning false leaves the touch unconsumed, so the list still scrolls by hand.
        // Auto-scroll stays off until the next onStart.
        return false;
    }

    private void onPageChanged(int position) {
        pagerIndicator.updateSelection(position);
    }

    /**
     * The flag is read back by readArguments and lets the fragment fetch from the network even
     * when the cache is fresh.
     */
    public static TestimonialsFragment newInstance(boolean isForced) {
        TestimonialsFragment testimonialsFragment = new TestimonialsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_TESTIMONIALS_FORCED, isForced);
        testimonialsFragment.setArguments(args);
        return testimonialsFragment;
    }

    private void showTestimonials(List<Testimonial> testimonialList) {
        FragmentActivity activity = null;
        try {
            // requireActivity throws when the fragment is not attached. That case is logged and
            // the list is not shown.
            activity = requireActivity();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        if (activity == null) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        // The loading view is hidden first. An empty list hides the placeholder and leaves the
        // container hidden.
        if (testimonialList.size() == 0) {
            ViewUtilsKt.hideView(placeholderView);
            return;
        }
        testimonialsContainer.setVisibility(View.VISIBLE);

        this.testimonialCount = testimonialList.size();
        // To show testimonials.
        TestimonialAdapter testimonialAdapter = new TestimonialAdapter(getActivity(), testimonialList);
        testimonialsList.setAdapter(testimonialAdapter);
        // The indicator is attached after the adapter is set, so it sees the new item count.
        pagerIndicator.attachToRecyclerView(testimonialsList);
    }

    // To start auto scrolling
    private void startAutoScroll() {
        // If onStart runs while the count is still 0, for example before the network result
        // arrives, no auto-scroll starts until the next onStart.
        if (testimonialsList == null || testimonialCount < 1) {
            return;
        }
        // The first tick comes after 3 seconds, and later ticks every 3 seconds.
        Observable<Long> observable = Observable.interval(3, 3, TimeUnit.SECONDS);
        CallbackRegistry.applySchedulers(observable).subscribe(new AbstractApiObserver<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeping the disposable lets a touch or onStop stop this timer.
                disposables.add(d);
            }

            @Override
            public void onNext(Long o) {
                if (!isAttachedAndActive() || getActivity() == null || testimonialCount < 1) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) testimonialsList.getLayoutManager();
                // Next page = first fully visible position + 1. With 4 items and position 1
                // visible, the list smooth-scrolls to 2. With position 3 visible, the next page is
                // 4, equal to the count, so it jumps to 0. When no item is fully visible, the next
                // page is 0.
                final int curVisibleItem = manager.findFirstCompletelyVisibleItemPosition() + 1;
                if (curVisibleItem < testimonialCount) {
                    testimonialsList.smoothScrollToPosition(curVisibleItem);
                } else if (curVisibleItem == testimonialCount) {
                    testimonialsList.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // The flag defaults to false when the argument is absent.
        forceTestimonials = arguments.getBoolean(ARG_IS_TESTIMONIALS_FORCED, false);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_testimonials, parent, false);
    }

    @Override
    protected void bindViews(View rootView) {
        testimonialsContainer = rootView.findViewById(R.id.testimonials_container);
        placeholderView = rootView.findViewById(R.id.testimonials_placeholder);
        testimonialsList = rootView.findViewById(R.id.rv_testimonials);
        pagerIndicator = rootView.findViewById(R.id.testimonials_indicator);
        loadingView = rootView.findViewById(R.id.testimonials_loading);
    }

    @Override
    protected void setupViews(View rootView) {
        // The container stays hidden and the loading view shows until a list is shown.
        testimonialsContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        SnapHelper testimonialsSnapHelper = new IndicatorSnapHelper(pagerIndicator);
        testimonialsSnapHelper.attachToRecyclerView(testimonialsList);

        SnapPositionScrollListener scrollListener = new SnapPositionScrollListener(
            testimonialsSnapHelper,
            pageChangeListener, 101
        );
        testimonialsList.addOnScrollListener(scrollListener);
        testimonialsList.setOnTouchListener(touchListener);
        testimonialsList.setLayoutManager(
            new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        TestimonialPrefs prefs = TestimonialPrefs.getInstance();
        TestimonialApiResponse testimonialApiResponse = prefs.getTestimonials();
        // A non-empty cache is shown at once. The network is skipped unless the cache is stale or
        // the display is forced.
        if (testimonialApiResponse != null
            && testimonialApiResponse.getAllTestimonials().size() != 0) {
            showTestimonials(testimonialApiResponse.getAllTestimonials());

            if (!prefs.isStale() && !forceTestimonials) {
                return;
            }
        }

        PremiumAppUtils.getTestimonialData().subscribe(new ErrorAwareObserver<TestimonialApiResponse>(true) {
            @Override
            public void onSuccess(@NonNull TestimonialApiResponse testimonialApiResponse) {
                // A result that arrives after the fragment is inactive, or a null result, is
                // ignored.
                if (!isAttachedAndActive() || testimonialApiResponse == null) {
                    return;
                }
                showTestimonials(testimonialApiResponse.getAllTestimonials());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each creation gets a fresh container before the superclass runs.
        disposables = new CompositeDisposable();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        CallbackRegistry.clearAll(disposables);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-scroll restarts on every start, and onStop disposes it.
        startAutoScroll();
    }

    @Override
    public void onStop() {
        CallbackRegistry.disposeAll(disposables);
        super.onStop();
    }
}
