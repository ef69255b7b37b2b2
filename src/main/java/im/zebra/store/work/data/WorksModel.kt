/*
 * Parcelable result holding a total and a nullable, mutable list of Work.
 */
package im.zebra.store.work.data

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class WorksModel(
        val total: Int,
        val list: MutableList<Work>?
):Parcelable
