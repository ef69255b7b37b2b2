/*
 * Declares the view calls for vote settings. The option, vote-button and cast-button names, the
 * deadline, the limit and the count are all passed as strings. It also sets visibility of the
 * option and image areas, requests focus on two edit fields, enables editing, and sets the vote
 * image from a Bitmap.
 */
package com.garlanex.components.h5editor.iView

import android.graphics.Bitmap
import com.garlanex.components.base.IBaseView

interface IVoteSettingView: IBaseView{
    fun setVoteOptionName(name : String)
    fun setVoteBtnName(name : String)
    fun setCastBtnName(name: String)
    fun setVoteDeadline(voteDeadline : String)
    fun setVoteLimited(voteLimited: String)
    fun setVoteNum(voteNum : String)
    fun setVoteOptionVisibility(visibility: Int)
    fun setVoteImageVisibility(visibility: Int)
    fun requestVoteOptionEditFocus()
    fun requestVoteBtnEditFocus()
    fun setEditEnable(enable : Boolean)
    fun setVoteImage(voteImgResId : Bitmap)
}
