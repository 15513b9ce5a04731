/*
 * Rebuilds BbsPostbackBean objects from a parcel and allocates typed arrays of them for Android's
 * unmarshalling.
 */
package com.lanbezo.carpool.mapitem;

import android.os.Parcel;
import android.os.Parcelable;

class BbsPostbackCreator implements Parcelable.Creator {
	public BbsPostbackBean createFromParcel(Parcel in) {
        return new BbsPostbackBean(in);
    }
    public BbsPostbackBean[] newArray(int size) {
        return new BbsPostbackBean[size];
    }
}
