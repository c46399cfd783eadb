/*
 * Parcelable wrapper for one districts string, nested inside RegencyBean child lists.
 */
package com.belvovan.odan.mvp.model.bean

import android.os.Parcel
import android.os.Parcelable

data class AreaBean(val districts: String = "") : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(districts)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AreaBean> {
            // A null string read back becomes "", so districts is never null after unparceling.
            override fun createFromParcel(source: Parcel) = AreaBean(source.readString() ?: "")

            override fun newArray(size: Int) = arrayOfNulls<AreaBean>(size)
        }
    }
}
