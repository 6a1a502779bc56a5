/*
 * Contract for sending an HttpRequest and getting back an HttpResponse.
 */
package app.network

interface HttpClient {
    fun execute(request: HttpRequest): HttpResponse
}
