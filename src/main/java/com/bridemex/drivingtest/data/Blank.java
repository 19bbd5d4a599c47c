/*
 * One fill-in slot of a question: the text expected and the text the user entered, which
 * scoreQuestion compares with equals. It is parcelled so it can travel inside a Question.
 */
package com.bridemex.drivingtest.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Blank implements Parcelable {
    public String expected;
    public String entered;

    public Blank(Parcel in) {readFromParcel(in);}

    public Blank(String expected) {
        this.expected = expected;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // entered is written before expected, and readFromParcel reads them in the same order.
        // Either string may be null.
        dest.writeString(entered);
        dest.writeString(expected);
    }

    private void readFromParcel(Parcel in) {
        this.entered = in.readString();
        this.expected = in.readString();
    }

    public static final Creator<Blank> CREATOR = new Creator<Blank>() {
        public Blank createFromParcel(Parcel source) {
            return new Blank(source);
        }

        public Blank[] newArray(int size) {
            return new Blank[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
