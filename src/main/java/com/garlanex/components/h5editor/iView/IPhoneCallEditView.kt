/*
 * Exposes a getter and a setter for a phone-call number and for its location, all as plain
 * strings.
 */
package com.garlanex.components.h5editor.iView

import com.garlanex.components.base.IBaseView

interface IPhoneCallEditView : IBaseView {
    fun setPhoneCallNumber(phoneCallNumber: String)
    fun getPhoneCallNumber(): String

    fun setPhoneCallLocation(phoneCallLocation: String)
    fun getPhoneCallLocation(): String
}
