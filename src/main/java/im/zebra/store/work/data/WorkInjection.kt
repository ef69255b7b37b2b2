/*
 * Builds a WorkRepository by creating the Retrofit WorkService and wrapping it in
 * DefaultWorkRepository, anew on each call.
 */
package im.zebra.store.work.data

import maka.components.network.RetrofitClient

object WorkInjection {

    private fun provideWorkService(): WorkService {
        val retrofit = RetrofitClient.getRetrofit()!!
        return retrofit.create(WorkService::class.java)
    }

    @JvmStatic
    fun provideWorkRepository(): WorkRepository = DefaultWorkRepository(
        provideWorkService()
    )
}
