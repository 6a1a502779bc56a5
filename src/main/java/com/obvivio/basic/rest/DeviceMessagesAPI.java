/*
 * Fetches reminder message templates and budget template content over one lazily built proxy on
 * the standard authorized adapter. Both calls return an Rx Single, with only the reminder call
 * keeping the full Retrofit Response.
 */
package com.obvivio.basic.rest;

import app.actions.ReminderApi;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.BudgetTemplate;
import com.obvivio.basic.reminder.data.model.ReminderMessageTemplate;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

public class DeviceMessagesAPI {
    private static ReminderApi deviceMessagesAPIService;

    public static Single<Response<List<ReminderMessageTemplate>>> fetchReminderMessageTemplates() {
        return getApiService().getReminderMessages();
    }

    public static Single<List<BudgetTemplate>> fetchBudgetTemplateContent() {
        return getApiService().getBudgetMessages();
    }

    /**
     * Public and synchronized, so outside callers can also reach the raw service, and concurrent
     * first calls create a single proxy.
     */
    public static synchronized ReminderApi getApiService() {

        if (deviceMessagesAPIService == null) {
            deviceMessagesAPIService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ReminderApi.class);
        }

        return deviceMessagesAPIService;
    }
}
