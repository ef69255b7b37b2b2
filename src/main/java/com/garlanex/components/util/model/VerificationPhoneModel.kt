/*
 * Serializable data class holding a verification phone and an account phone.
 */
package com.garlanex.components.util.model

import java.io.Serializable

data class VerificationPhoneModel(val verification_phone: String, val account_phone: String/*账号的绑定手机号*/) : Serializable
