/*
 * A Parcelable with no fields: writeToParcel stores nothing, and CREATOR rebuilds an empty
 * instance from any parcel.
 */
package com.mivorio.dev468896.app476465;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

    // used to regenerate the object
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem(in);
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    private AudioItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
