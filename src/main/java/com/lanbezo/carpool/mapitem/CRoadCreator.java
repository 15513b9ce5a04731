/*
 * Rebuilds CRoadBean objects from a parcel via its package-private constructor and allocates typed
 * arrays.
 */
package com.lanbezo.carpool.mapitem;

import android.os.Parcel;
import android.os.Parcelable;

class CRoadCreator implements Parcelable.Creator {
	public CRoadBean createFromParcel(Parcel in) {
        return new CRoadBean(in);
    }
    public CRoadBean[] newArray(int size) {
        return new CRoadBean[size];
    }
}
