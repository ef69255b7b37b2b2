package maka.components.network.response

/**
 * Api 响应的错误
 */
open class ApiError(code: Int, message: String) :
    ErrorInNetwork(code, message)
