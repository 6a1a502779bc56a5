/*
 * Builds PathApiService from the authorized API Retrofit adapter and wraps it in PathRepoImpl,
 * which callers receive as PathRepo.
 */
package app.path.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.path.data.repo.PathRepoImpl
import pathapi.PathApiService
import pathrepo.PathRepo

class PathModule {
    fun providePathApiService(): PathApiService =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(PathApiService::class.java)

    fun providePathRepo(pathApiService: PathApiService): PathRepo =
        PathRepoImpl(pathApiService)
}
