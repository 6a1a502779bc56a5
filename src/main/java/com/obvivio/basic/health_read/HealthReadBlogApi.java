/*
 * Retrofit declaration of the blog endpoint that fetches one post by id, wrapped in a Response so
 * callers can see the HTTP status.
 */
package com.obvivio.basic.health_read;

import com.obvivio.basic.health_read.health_read_blog.BlogPost;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface HealthReadBlogApi {

    @GET ("/blog/wp-json/wp/v2/posts/{id}")
    Single<Response<BlogPost>> fetchPostById(@Path("id") String id);
}
