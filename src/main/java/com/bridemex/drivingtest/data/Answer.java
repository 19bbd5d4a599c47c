/*
 * Holds one answer choice of a question: its text, whether it is correct and whether the user
 * picked it. It is written to a Parcel and read back so it can travel inside a Question.
 */
package com.bridemex.drivingtest.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Answer implements Parcelable {
    public boolean isCorrect;
    public String text;
    public boolean isSelected;

    public Answer() {
    }

    public Answer(Parcel in) {
        readFromParcel(in);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        // Booleans are written as 0 for true and 1 for false. readFromParcel decodes them with ==
        // 0, so both sides must change together.
        dest.writeInt(isCorrect ? 0 : 1);
        dest.writeInt(isSelected ? 0 : 1);
    }

    private void readFromParcel(Parcel in) {
        this.text = in.readString();
        this.isCorrect = in.readInt() == 0;
        this.isSelected = in.readInt() == 0;
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
