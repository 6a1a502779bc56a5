/*
 * Fetches reminder message templates and budget message templates. The reminder call keeps the
 * HTTP Response, while the budget call emits only the parsed list.
 */
package app.actions;

import com.obvivio.basic.models.BudgetTemplate;
import com.obvivio.basic.reminder.data.model.ReminderMessageTemplate;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;

public interface ReminderApi {

  @GET("device/messages/reminder/")
  Single<Response<List<ReminderMessageTemplate>>> getReminderMessages();

  @GET("device/budget/messages/")
  Single<List<BudgetTemplate>> getBudgetMessages();
}
