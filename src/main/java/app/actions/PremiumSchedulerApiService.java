package app.actions;

import com.obvivio.basic.models.premium_scheduler.BookingHistoryResponse;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The premium member's upcoming consultation and the history of past ones.
 */
public interface PremiumSchedulerApiService {

    @GET("premium_scheduler/bookings/")
    Single<BookingHistoryResponse> fetchUpcomingConsultationAndHistory();
}
