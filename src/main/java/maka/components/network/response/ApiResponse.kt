package maka.components.network.response

/**
 * 可以根据服务器响应的 json 信息调整名字和 gson 解析策略。
 */
data class ApiResponse<T : Any> (
    /**
     * 0 - 表示成功，非 0 表示失败。
     */
    val resultCode: Int,
    /**
     * 请求失败时的服务器错误信息
     */
    val error: String?,
    val data: T?,
) {
    /**
     * Only resultCode 0 counts as success, whatever data or error hold.
     */
    fun isSuccessful(): Boolean {
        return resultCode == 0
    }
}
