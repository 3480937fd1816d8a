/*
 * Holds a result code and an optional Intent and can be written to and read back from a Parcel.
 * writeToParcel writes the code, then a 0 or 1 presence flag, then the Intent if present. The
 * Parcel constructor reads the values in that same order, so the two must change together.
 */
package com.belrezo.helmet.base.ui.activity.launch;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class ActivityResult implements Parcelable {

    private final int resultCode;
    private final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    ActivityResult(Parcel source) {
        resultCode = source.readInt();
        // A flag of 0 means no Intent was written, so nothing more is read for it.
        data = source.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(source);
    }

    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
        public ActivityResult createFromParcel(Parcel source) {
            return new ActivityResult(source);
        }

        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };

    /**
     * Names only the two standard codes; for example, 5 returns "5".
     */
    public static String resultCodeName(int resultCode) {
        switch (resultCode) {
            case RESULT_OK:
                return "RESULT_OK";
            case RESULT_CANCELED:
                return "RESULT_CANCELED";
            default:
                return String.valueOf(resultCode);
        }
    }

    public Intent getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public int describeContents() {
        // Returns 0, so no special contents such as file descriptors are declared.
        return 0;
    }

    @Override
    public String toString() {
        return "ActivityResult{" + "resultCode=" + resultCodeName(resultCode)
                + ", data=" + data
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        // The flag must come before the Intent so the reader knows whether one follows.
        dest.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }
}
