/*
 * Purchase screen contract: dismiss it, set layout visibility, show a price and check either
 * payment option.
 */
package com.garlanex.components.postereditor.iView

import com.garlanex.components.base.IBaseView

interface IPurchasePosterLogoView : IBaseView {
    fun dismissPurchase()

    fun setPurchaseLayoutVisibility(visibility: Int)

    fun setPurchasePrice(price: String)

    fun selectedWeChatPay(checked: Boolean)

    fun selectedAliPay(checked: Boolean)
}
