/*
 * A titled text section of the book index that can nest subsections to any depth. Parcelling is
 * recursive: writeTypedList writes each child with the same writeToParcel, and readFromParcel
 * rebuilds the children through CREATOR.
 */
package com.bridemex.drivingtest.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Section implements Parcelable {
    public String title;
    public String body;
    public ArrayList<Section> subsections = new ArrayList<>();

    public Section() {
    }

    Section(Parcel in) {
        readFromParcel(in);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
        dest.writeTypedList(subsections);
    }

    void readFromParcel(Parcel in) {
        this.title = in.readString();
        this.body = in.readString();
        // This uses the class's own CREATOR, so each child reads its own subsections in turn. The
        // order here must match writeToParcel.
        in.readTypedList(this.subsections, CREATOR);
    }

    public static final Creator<Section> CREATOR = new Creator<Section>() {
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        public Section[] newArray(int size) {
            return new Section[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
