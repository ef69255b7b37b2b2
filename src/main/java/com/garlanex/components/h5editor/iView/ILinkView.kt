/*
 * Declares the calls a link-settings view implements. It fills in the page (by string or by
 * index), the action, the URL and the check state. It shows or hides the page, URL and content
 * layouts, presents a page-selection dialog, and finishes the activity with an Intent.
 */
package com.garlanex.components.h5editor.iView

import android.content.Intent
import com.garlanex.components.base.IBaseView
import com.garlanex.components.store.base.fragment.BaseDialogFragment

interface ILinkView : IBaseView {

    fun setUpPage(data: String)

    fun setUpPage(index: Int)

    fun setUpAction(action: String)

    fun setUpUrl(action: String)

    fun setUpCheck(isCheck: Boolean)

    fun showPageSelect(dialogFragment: BaseDialogFragment)

    fun finshActivity(pages: Intent)

    fun showLayoutPage()

    fun hideLayoutPage()

    fun showLayoutUr()

    fun hideLayoutUr()

    fun showLayoutContent()

    fun hideLayoutContent()

}
