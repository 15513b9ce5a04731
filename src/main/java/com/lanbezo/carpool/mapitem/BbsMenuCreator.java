/*
 * Rebuilds BbsMenuBean objects from a parcel through the bean's package-private constructor, and
 * allocates typed arrays of them.
 */
package com.lanbezo.carpool.mapitem;

import android.os.Parcel;
import android.os.Parcelable;

class BbsMenuCreator implements Parcelable.Creator {
	public BbsMenuBean createFromParcel(Parcel in) {
        return new BbsMenuBean(in);
    }
    public BbsMenuBean[] newArray(int size) {
        return new BbsMenuBean[size];
    }
}
