/*
 * Request body for the WeChat login call, carrying a single code.
 */
package im.zebra.user.data

data class LoginReq(val code: String)
