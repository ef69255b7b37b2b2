package maka.components.network.response

/**
 * 网络请求过程中的错误
 */
sealed class ErrorInNetwork(
    val code: Int,
    val message: String
)
