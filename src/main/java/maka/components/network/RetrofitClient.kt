/*
 * Holds a single Retrofit instance shared through getRetrofit and create. It must be set before
 * either is called, since getRetrofit throws while it is null.
 */
package maka.components.network

import retrofit2.Retrofit

object RetrofitClient {
    private var retrofitInstance: Retrofit? = null

    @JvmStatic
    fun getRetrofit(): Retrofit? {
            return retrofitInstance ?: throw IllegalArgumentException("call set before get.")
        }

    @JvmStatic
    fun setRetrofit(value: Retrofit?) {
            // A second call throws only once a non-null value is stored. Setting null leaves it
            // open to be set again.
            if (retrofitInstance == null) {
                retrofitInstance = value
            } else {
                throw IllegalStateException("don't set this field twice.")
            }
        }

    @JvmStatic
    fun <T> create(service: Class<T>): T {
        return getRetrofit()!!.create(service)
    }
}
