package com.easynet.client.service.models

import android.os.Parcel
import android.os.Parcelable

/** The options the VPN starts with; syncState brings them from Dart. */
class VpnOptions : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VpnOptions> {
            override fun createFromParcel(source: Parcel) = VpnOptions()

            override fun newArray(size: Int) = arrayOfNulls<VpnOptions>(size)
        }
    }
}
