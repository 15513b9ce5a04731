/*
 * Rebuilds BbsPostBean objects from a parcel via the package-private constructor and allocates
 * typed arrays.
 */
package com.lanbezo.carpool.mapitem;

import android.os.Parcel;
import android.os.Parcelable;

class BbsPostCreator implements Parcelable.Creator {
	public BbsPostBean createFromParcel(Parcel in) {
        return new BbsPostBean(in);
    }
    public BbsPostBean[] newArray(int size) {
        return new BbsPostBean[size];
    }
}
