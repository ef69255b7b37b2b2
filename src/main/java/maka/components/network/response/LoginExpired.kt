package maka.components.network.response

/**
 * 登录状态过期
 */
class LoginExpired(code: Int, message: String) : ApiError(code, message)
