/*
 * Rebuilds CarItem objects from a parcel, at point (0, 0), and allocates typed arrays.
 */
package com.lanbezo.carpool.mapitem;

import android.os.Parcel;
import android.os.Parcelable;

class CarItemCreator implements Parcelable.Creator {
	public CarItem createFromParcel(Parcel in) {
        return new CarItem(in);
    }

    public CarItem[] newArray(int size) {
        return new CarItem[size];
    }
}
