/*
 * Runs the payment onboarding slides in a ViewPager with a circle page indicator and a next
 * button, then sets up Facebook through the base class. The page_number extra picks the first
 * slide. Swipes and next clicks are logged to Analytics with the elapsed seconds, and the next
 * button hides on the last slide.
 */
package com.obvivio.basic.activities;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.adapters.PaymentOBPagerAdapter;
import com.obvivio.basic.utils.Analytics;
import com.viewpagerindicator.CirclePageIndicator;

public class PaymentOBActivity extends BaseActivity3 implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private static final String TAG6 = PaymentOBActivity.class.getSimpleName();

	private ViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	private PaymentOBPagerAdapter pagerAdapter;
	private ImageButton nextButton;

	private int pageIndex = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_payment_ob;
	}

	@Override
	protected void initViews() {
		this.nextButton = (ImageButton) this.findViewById(R.id.ib_next_slide);
		this.nextButton.setOnClickListener(this);

		this.viewPager = (ViewPager) this.findViewById(R.id.pager_on_boarding);
		this.pageIndicator = (CirclePageIndicator) this.findViewById(R.id.on_boarding_screens_page_indicator);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// viewPager and pageIndicator come from initViews and must be bound once super.onCreate
		// returns.
		pagerAdapter = new PaymentOBPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(1);

		pageIndicator.setViewPager(viewPager);
		pageIndicator.setStrokeColor(getResources().getColor(R.color.white));
		pageIndicator.setFillColor(getResources().getColor(R.color.white));
		pageIndicator.setCentered(true);
		// Page changes are heard through the indicator, which holds the pager after setViewPager.
		pageIndicator.setOnPageChangeListener(this);

		// ViewPager clamps an out-of-range index to the first or last slide.
		setPage(pageIndex);
		setupFacebook(savedInstanceState);
	}

	private void setPage(int page) {
		viewPager.setCurrentItem(page);
	}

	@Override
	protected void handleExtras(Bundle extras) {
		if (null != extras) {
			if (extras.containsKey("page_number")) {
				pageIndex = extras.getInt("page_number");
			}
		}

	}

	@Override
	public void onPageSelected(int page) {
		Analytics.sendEvent(PaymentOBActivity.this, "payment ob", "payment ob swipe", "position:: " + page, getElapsedSeconds());
		int position = page;
		// With three slides, selecting page 2 hides the next button.
		if (position == pagerAdapter.getCount() - 1) {
			nextButton.setVisibility(View.GONE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_next_slide:
			int position = viewPager.getCurrentItem() + 1;
			Analytics.sendEvent(PaymentOBActivity.this, "payment ob", "next slide", "from position:: " + (position - 1), getElapsedSeconds());
			// Guards the last slide, where position would equal getCount and no page exists.
			if (position < pagerAdapter.getCount()) {
				viewPager.setCurrentItem(position);
			}
			break;
		}
	}
}
