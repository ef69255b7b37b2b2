package maka.components.network

import retrofit2.Retrofit

object RetrofitClient {
    /**
     * Write-once holder: the first set wins, and any later set throws.
     */
    private var retrofitInstance: Retrofit? = null

    @JvmStatic
    var retrofit: Retrofit?
        get() {
            // Reading before the first set throws instead of returning null.
            return retrofitInstance ?: throw IllegalArgumentException("call set before get.")
        }
        set(value) {
            if (retrofitInstance == null) {
                retrofitInstance = value
            } else {
                throw IllegalStateException("don't set this field twice.")
            }
        }

    @JvmStatic
    fun <T> create(service: Class<T>): T {
        // Fails through the getter when nothing has been set yet.
        return retrofit!!.create(service)
    }
}
