/*
 * Builds a ClassifyRepository by hand by passing a Retrofit-created ClassifyService into
 * DefaultClassifyRepository, so each call makes a new service and repository.
 */
package im.zebra.store.classify.data

import maka.components.network.RetrofitClient

object ClassifyInjection {

    @JvmStatic fun provideClassifyRepository(): ClassifyRepository {
        return DefaultClassifyRepository(provideClassifyService())
    }

    private fun provideClassifyService(): ClassifyService {
        val retrofit = RetrofitClient.getRetrofit()!!
        return retrofit.create(ClassifyService::class.java)
    }
}
