/*
 * Static provider that returns answer.provideBookingApi() after passing it through i_2.d.
 */
package app.di.factory2;

import app.booking.network.BookingApi;

import dagger.internal.e_2;
import dagger.internal.i_2;

public final class ProvideRepositoryFactory implements e_2<BookingApi> {
    public static BookingApi provideRepository(Answer answer) {
        return i_2.d(answer.provideBookingApi());
    }
}
