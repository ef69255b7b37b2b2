/*
 * Each call builds a new DefaultSearchRepository over a fresh SearchService from RetrofitClient's
 * Retrofit.
 */
package im.zebra.store.search.data

import kotlin.jvm.JvmStatic
import maka.components.network.RetrofitClient

object SearchInjection {
    @JvmStatic
    fun provideSearchRepository(): SearchRepository {
        return DefaultSearchRepository(provideSearchService())
    }

    private fun provideSearchService(): SearchService {
        // The !! throws if getRetrofit() returns null.
        return RetrofitClient.getRetrofit()!!.create(SearchService::class.java)
    }
}
