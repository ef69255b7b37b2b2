/*
 * Builds a FloorRepository on a FloorService from the shared Retrofit instance; each call returns
 * a new repository with an empty floor cache.
 */
package im.zebra.store.floor.data

import maka.components.network.RetrofitClient

object FloorInjection {
    private fun provideFloorService(): FloorService =
        RetrofitClient.getRetrofit()!!.create(FloorService::class.java)

    @JvmStatic
    fun provideFloorRepository(): FloorRepository =
        DefaultFloorRepository(provideFloorService())
}
