// Stand-in for simple-stack's state-bundle (com.zhuinden:state-bundle, not served by any registry):
// a Parcelable holder of saved navigation state.
package com.zhuinden.statebundle;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class StateBundle implements Parcelable {

    private final Bundle bundle;

    public StateBundle() {
        this(new Bundle());
    }

    private StateBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void putParcelableArrayList(String key, ArrayList<Parcelable> value) {
        bundle.putParcelableArrayList(key, value);
    }

    public ArrayList<Parcelable> getParcelableArrayList(String key) {
        return bundle.getParcelableArrayList(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    public static final Creator<StateBundle> CREATOR = new Creator<StateBundle>() {
        @Override
        public StateBundle createFromParcel(Parcel source) {
            return new StateBundle(source.readBundle(StateBundle.class.getClassLoader()));
        }

        @Override
        public StateBundle[] newArray(int size) {
            return new StateBundle[size];
        }
    };
}
