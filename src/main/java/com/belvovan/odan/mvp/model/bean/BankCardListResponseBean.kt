/*
 * Parcelable bank entry with an int id and a nullable name.
 */
package com.belvovan.odan.mvp.model.bean

import android.os.Parcel
import android.os.Parcelable

data class BankCardListResponseBean(val bankId: Int = 0, val bankName: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bankId)
        dest.writeString(bankName)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BankCardListResponseBean> {
            // Reads the int and then the string, in the order writeToParcel wrote them. For (7,
            // null) it writes 7 then null and rebuilds (7, null); unlike AreaBean, it keeps the
            // null.
            override fun createFromParcel(source: Parcel) = BankCardListResponseBean(source.readInt(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<BankCardListResponseBean>(size)
        }
    }
}
