package maka.components.network.response

/**
 * Http 请求具体过程中的错误
 */
class HttpError(code: Int, message: String) : ErrorInNetwork(code, message)
