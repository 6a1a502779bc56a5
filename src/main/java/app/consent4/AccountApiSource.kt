/*
 * Retrofit endpoints that post an opt-out data export request with a ConsentEmailUpdate body and
 * request account deletion.
 */
package app.consent4

import app.consent2.ConsentEmailUpdate
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface AccountApiSource {

    @POST("opt-out/data/export")
    fun exportOptOutData(@Body postExportModel: ConsentEmailUpdate): Completable

    @POST("opt-out/account/delete")
    fun deleteAccount(): Completable
}
