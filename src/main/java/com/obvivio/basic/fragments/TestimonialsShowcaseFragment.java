/*
 * Shows testimonials in a horizontal, snapping carousel with a page indicator, a loading view and
 * an empty state. When the views are ready, a non-empty cached response from TestimonialCache is
 * bound at once, and the method returns there unless the cache asks for a refresh or the fragment
 * was created forced; otherwise PremiumAppUtils.getTestimonialData is subscribed and its result is
 * bound. bindTestimonials records testimonialCount, which the auto scroll started in onStart
 * depends on. startAutoScroll does nothing while that count is 0, so auto scroll runs only if
 * testimonials were bound before onStart. The interval subscription lives in disposables2, which
 * is cleared in onStop and on any touch of the list, and disposed in onDestroy.
 */
package com.obvivio.basic.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.extensions.DisposableExtensions;
import com.obvivio.base.rx.ObserverAdapter;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.extensions.ViewUtils;
import com.obvivio.basic.freetrial.Testimonial;
import com.obvivio.basic.freetrial.TestimonialAdapter;
import com.obvivio.basic.models.TestimonialApiResponse;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.testimonial.TestimonialCache;
import com.obvivio.basic.utils.PremiumAppUtils;
import com.obvivio.basic.widgets.overflow_pager_indicator.OverflowPagerIndicator;
import com.obvivio.basic.widgets.overflow_pager_indicator.OnPageSelectedListener;
import com.obvivio.basic.widgets.overflow_pager_indicator.PagerIndicatorSnapHelper;
import app.pager.snap.SnapPositionScrollListener;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import com.obvivio.basic.R;

public class TestimonialsShowcaseFragment extends BaseSupportFragmentV3 {

  /**
   * Argument key for the forced flag; handleArguments reads it with a default of false, so a
   * missing key means not forced.
   */
  private static final String ARG_IS_FORCED = "arg_is_testimonial_forced";

  public View contentView;
  public View emptyStateView;
  public OverflowPagerIndicator pagerIndicator;
  public RecyclerView testimonialList;
  public View loadingView;

  /**
   * Stays 0 until bindTestimonials receives a non-empty list; startAutoScroll and every interval
   * tick do nothing while it is below 1.
   */
  public int testimonialCount = 0;
  public boolean isForced;

  /**
   * Holds the auto-scroll interval subscription; clear stops the ticks but keeps the container
   * usable, dispose ends it for good.
   */
  public CompositeDisposable disposables2 = new CompositeDisposable();

  public static TestimonialsShowcaseFragment newInstance(boolean isForced) {
    TestimonialsShowcaseFragment fragment = new TestimonialsShowcaseFragment();
    Bundle args = new Bundle();
    args.putBoolean(ARG_IS_FORCED, isForced);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void handleArguments(@NonNull Bundle bundle) {
    isForced = bundle.getBoolean(ARG_IS_FORCED, false);
  }

  @Override
  public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
    return inflater.inflate(R.layout.FRAGMENT_TESTIMONIALS_SHOWCASE, container, false);
  }

  @Override
  public void setupViews(View contentView) {
    this.contentView = contentView.findViewById(R.id.cl_testimonial_layout);
    this.emptyStateView = contentView.findViewById(R.id.cl_testimonial_empty);
    testimonialList = contentView.findViewById(R.id.rv_testimonials);
    pagerIndicator = contentView.findViewById(R.id.opi_testimonial_pager_indicator);
    loadingView = contentView.findViewById(R.id.fl_testimonial_loading);
  }

  @Override
  public void onViewsReady(View contentView) {
    // Content stays hidden and the loading view stays visible until bindTestimonials hides the
    // loading view.
    this.contentView.setVisibility(View.GONE);
    loadingView.setVisibility(View.VISIBLE);

    // The snap helper is given the indicator; the scroll listener reports snapped positions to
    // pageListener, which forwards them to the indicator.
    PagerIndicatorSnapHelper snapHelper = new PagerIndicatorSnapHelper(pagerIndicator);
    snapHelper.attachToRecyclerView(testimonialList);
    final SnapPositionScrollListener scrollListener =
        new SnapPositionScrollListener(snapHelper, pageListener, 101);
    testimonialList.addOnScrollListener(scrollListener);
    testimonialList.setOnTouchListener(touchListener);
    LinearLayoutManager giftsListLayoutManager =
        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    testimonialList.setLayoutManager(giftsListLayoutManager);


    TestimonialCache cache = TestimonialCache.getInstance();
    TestimonialApiResponse response = cache.getCachedResponse();

    // Cached testimonials are shown at once; they are fetched again only when a refresh is due or forced
    if (response != null && response.getAllTestimonials().size() != 0) {
      bindTestimonials(response.getAllTestimonials());

      // A non-empty cache skips the network call unless a refresh is due or forced; a null or
      // empty cached response always falls through to the fetch.
      if (!cache.shouldRefresh() && !isForced) {
        return;
      }
    }

    PremiumAppUtils.getTestimonialData().subscribe(new SingleObserverAdapter<TestimonialApiResponse>(true) {
      @Override
      public void onSuccess(@NonNull TestimonialApiResponse testimonialApiResponse) {
        // The response can arrive after the screen has gone away; binding is skipped then.
        if (!isActivityAlive()) {
          return;
        }

        // A null response binds nothing, so the loading view stays visible.
        if (testimonialApiResponse != null) {
          bindTestimonials(testimonialApiResponse.getAllTestimonials());
        }
      }
    });
  }

  @SuppressLint("ClickableViewAccessibility")
  public final View.OnTouchListener touchListener = (view, motionEvent) -> onTestimonialTouch(view, motionEvent);

  public final OnPageSelectedListener pageListener = position -> onPageSelected(position);

  public final void onPageSelected(int position) {
    pagerIndicator.onPageSelected(position);
  }

  // Touching the list stops the auto scroll
  private boolean onTestimonialTouch(View v, MotionEvent motionEvent) {
    // clear rather than dispose, so disposables2 can take a new subscription in the next onStart;
    // returning false lets the RecyclerView still handle the touch.
    DisposableExtensions.clear(disposables2);
    return false;
  }

  public final void bindTestimonials(List<Testimonial> testimonials) {
    // requireActivity throws IllegalStateException when the fragment is detached; the exception is
    // logged and the bind is dropped.
    FragmentActivity activity = null;
    try {
      activity = requireActivity();
    } catch (Exception e) {
      CrashReporter.logException(e);
    }
    if (activity == null) {
      return;
    }
    loadingView.setVisibility(View.GONE);

    // An empty list shows the empty state but leaves contentView hidden and testimonialCount
    // unchanged.
    if (testimonials.size() == 0) {
      ViewUtils.setVisible(emptyStateView);
      return;
    }

    contentView.setVisibility(View.VISIBLE);

    // Each bind builds a new adapter, so a fetched list replaces the cached list bound earlier.
    testimonialCount = testimonials.size();
    TestimonialAdapter testimonialAdapter = new TestimonialAdapter(getActivity(), testimonials);
    testimonialList.setAdapter(testimonialAdapter);
    pagerIndicator.attachToRecyclerView(testimonialList);
  }

  public final void startAutoScroll() {
    if ((testimonialList == null) || (testimonialCount < 1)) {
      return;
    }
    DisposableExtensions.applyIoToMainSchedulers(Observable.interval(3, 3, TimeUnit.SECONDS))
            .subscribe(new ObserverAdapter<Long>() {

              @Override
              public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The Disposable is kept so that onStop, onDestroy and touches can cancel the
                // ticks.
                disposables2.add(d);
              }

              @Override
              public void onNext(Long aLong) {
                if (!isActivityAlive() || (getActivity() == null) || (testimonialCount < 1)) return;
                LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) testimonialList.getLayoutManager();
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // giving 0. With 4 items and item 1 showing, the next index is 2 and the list
                // smooth-scrolls; with item 3 showing, the next index is 4, which equals the
                // count, so the list jumps back to 0.
                int nextIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
                if (nextIndex < testimonialCount) {
                  testimonialList.smoothScrollToPosition(nextIndex);
                }
                else if (nextIndex == testimonialCount) {
                  testimonialList.scrollToPosition(0);
                }
              }
            });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // A new container is made on each create because a disposed CompositeDisposable disposes
    // anything added to it later.
    disposables2 = new CompositeDisposable();
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    DisposableExtensions.dispose(disposables2);
    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
    startAutoScroll();
  }

  @Override
  public void onStop() {
    // Clearing rather than disposing lets onStart start a new interval in the same container.
    DisposableExtensions.clear(disposables2);
    super.onStop();
  }
}
