/*
 * Parcelable middle level of the area tree, holding its AreaBean children.
 */
package com.belvovan.odan.mvp.model.bean

import android.os.Parcel
import android.os.Parcelable

data class RegencyBean(val regency: String = "", val regency_child: ArrayList<AreaBean> = ArrayList()) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regency)
        // The children are written after the name, so createFromParcel must read the string first
        // and then the typed list.
        dest.writeTypedList(regency_child)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RegencyBean> {
            override fun createFromParcel(source: Parcel) =
                    RegencyBean(source.readString() ?: "", source.createTypedArrayList(AreaBean.CREATOR) ?: ArrayList())

            override fun newArray(size: Int) = arrayOfNulls<RegencyBean>(size)
        }
    }
}
