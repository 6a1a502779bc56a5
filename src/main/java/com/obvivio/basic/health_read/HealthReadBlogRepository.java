/*
 * Lazily built, process-wide holder of the blog API client; getBlogPost passes the post id
 * straight to the Retrofit call, which runs when the returned Single is subscribed.
 */
package com.obvivio.basic.health_read;

import com.obvivio.basic.health_read.health_read_blog.BlogPost;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.utils.ApiUtils;

import io.reactivex.Single;

import retrofit2.Response;

public class HealthReadBlogRepository {

    private static HealthReadBlogRepository instance;
    private HealthReadBlogApi api;

    private HealthReadBlogRepository() {
        // Because the endpoint path starts with a slash, Retrofit resolves it from the host,
        // dropping any path in the base URL.
        api = ApiUtils.getUnAuthorizedBaseRestAdapterWithVC(ApiUrls.getHmeBaseUrl()).create(HealthReadBlogApi.class);
    }

    public static HealthReadBlogRepository getInstance() {
        if (instance == null) {
            instance = new HealthReadBlogRepository();
        }
        return instance;
    }

    public Single<Response<BlogPost>> getBlogPost (String postId) {
        return api.fetchPostById(postId);
    }
}
