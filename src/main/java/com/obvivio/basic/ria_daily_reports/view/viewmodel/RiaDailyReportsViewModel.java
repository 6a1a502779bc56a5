/*
 * Exposes the daily report for a chosen date as an observable Resource2 that moves from loading to
 * success or error. loadDailyReports records the date, posts loading, then either fetches through
 * DailyReportHelper on ApiScheduler's schedulers or calls loadWithoutFetch. One observer, built in
 * the constructor and reused for every fetch, turns results into success or error. Diary events
 * received while registered reload the last date. Reminder queries and scheduling are passed
 * straight to the helper.
 */
package com.obvivio.basic.ria_daily_reports.view.viewmodel;

import android.app.Application;
import android.arch.lifecycle.o;
import android.content.Context;

import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.events.DiaryEvent;
import com.obvivio.basic.livedata.BaseViewModel;
import com.obvivio.basic.livedata.Resource2;
import com.obvivio.basic.observers.BaseObserver;
import com.obvivio.basic.ria_daily_reports.data.model.DailyReport;
import com.obvivio.basic.reminder.data.model.ReminderOptions;
import com.obvivio.basic.ria_daily_reports.helper.DailyReportHelper;
import com.obvivio.basic.rx.ApiScheduler;

import io.reactivex.disposables.Disposable;
import io.reactivex.v;

import java.util.Calendar;

import retrofit2.Response;

public final class RiaDailyReportsViewModel extends BaseViewModel {
	private final o<Resource2<DailyReport>> dailyReports;
	private final DailyReportHelper repository;
	/**
	 * Updated on each load so a diary event can reload the same date.
	 */
	private Calendar currentDate;
	private final BaseObserver<Response<DailyReport>> reportObserver;

	public final o<Resource2<DailyReport>> getDailyReports() {
		return this.dailyReports;
	}

	public final void loadDailyReports(Calendar diaryDate, boolean reminderOnly) {
		// Stored before anything else so later event reloads target this date.
		this.currentDate = diaryDate;
		// Publish a loading state before the data arrives
		this.dailyReports.b(Resource2.ResourceCompanion.loading(null));
		if (!reminderOnly) {
			// Subscribes the shared reportObserver, which posts the outcome and registers the
			// disposable.
			ApiScheduler.applySchedulers(repository.getDailyReport(diaryDate)).a((v) this.reportObserver);
		} else {
			// reportObserver is not subscribed on this path.
			repository.loadWithoutFetch();
		}

	}

	@Override
	public void lifecycleOnCreate() {
		super.lifecycleOnCreate();
		// Registration here pairs with unregistering in lifecycleOnDestroy, so events stop after
		// destroy.
		EventBusHelper.register(this);
	}

	@Override
	public void lifecycleOnDestroy() {
		super.lifecycleOnDestroy();
		EventBusHelper.unregister(this);
	}

	public final void onEventMainThread(DiaryEvent event) {
		// Always fetches, whatever reminderOnly flag the previous load used.
		this.loadDailyReports(this.currentDate, false);
	}

	public final boolean isReminderEnabled() {
		return this.repository.isReminderEnabled();
	}

	public final boolean isReminderSet() {
		return this.repository.isReminderSet();
	}

	public final boolean isReminderScheduled() {
		return this.repository.isReminderScheduled();
	}

	public final void scheduleReminder(ReminderOptions reminderOptions) {
		DailyReportHelper helper = this.repository;
		Application application = this.getApplication();
		// The Application is passed as the Context for scheduling.
		helper.scheduleReminder((Context)application, reminderOptions);
	}

	public final long getReminderTime() {
		return this.repository.getReminderTime();
	}

	public final long getLastUpdateTime() {
		return this.repository.getLastUpdateTime();
	}

	public RiaDailyReportsViewModel(Calendar diaryDate, Application application) {
		super(application);
		this.currentDate = diaryDate;
		this.dailyReports = new o();
		this.repository = new DailyReportHelper();
		// Created once and reused for each fetch, so every result lands in the same dailyReports
		// holder.
		this.reportObserver = new BaseObserver<Response<DailyReport>>() {

			@Override
			public void onSuccess(Response<DailyReport> response) {
				super.onSuccess(response);


				// A non-successful HTTP status posts an error with null data instead of the body.
				if (response.isSuccessful()) {
					RiaDailyReportsViewModel.this.getDailyReports().b(Resource2.ResourceCompanion.success(response.body()));
				} else {
					o<Resource2<DailyReport>> dr = RiaDailyReportsViewModel.this.getDailyReports();
					Resource2 resource = Resource2.ResourceCompanion.error(null, null);
					dr.b(resource);
				}

			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				o<Resource2<DailyReport>> dr = RiaDailyReportsViewModel.this.getDailyReports();
				// Network or parsing failures give the same null error as an unsuccessful status.
				Resource2 resource = Resource2.ResourceCompanion.error(null, null);
				dr.b(resource);
			}

			@Override
			public void onSubscribe(Disposable d) {
				super.onSubscribe(d);
				// Handing the Disposable to addDisposable lets the base view model dispose it with
				// its own lifecycle.
				RiaDailyReportsViewModel.this.addDisposable(d);
			}
		};
	}
}
