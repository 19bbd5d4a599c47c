/*
 * Holds one test question as read from its database row: its answers and blanks, per-run state
 * such as selections and the flag, and its attempt statistics. All of it can be carried through a
 * Parcel. writeToParcel and readFromParcel must list the fields in the same order, because a
 * Parcel is read back by position. The nested Answer and Blank lists go through their own CREATOR
 * objects.
 */
package com.bridemex.drivingtest.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Question implements Parcelable {
    public int category;
    public int type;
    public String permissions;
    public String statement;
    public String subtitle;
    public String explanation;
    public String imageFile;
    public String responseImage;
    public ArrayList<Answer> answers = new ArrayList<>();
    public int timesAnswered;
    public int timesCorrect;
    public int id;
    /**
     * Fraction of attempts answered correctly, from 0 to 1, as set by scoreQuestion.
     */
    public float score;
    public boolean marked;
    public String videoFile;
    public boolean isCorrect;
    /**
     * True when the first answer text contains '^'. In that case blanks holds the user's entries
     * instead of answer selections.
     */
    public boolean hasBlanks;
    public ArrayList<Blank> blanks = new ArrayList<>();

    /**
     * Number of answers flagged correct, counted in readQuestions.
     */
    public int correctCount;
    public boolean flagged;
    public int sortIndex;

    public Question() {
    }

    public Question(Parcel in) {
        readFromParcel(in);
    }

    public void writeToParcel(Parcel dest, int flags) {
        // subtitle and sortIndex are not written, so after unparcelling they are null and 0.
        dest.writeInt(id);
        dest.writeString(permissions);
        dest.writeInt(category);
        dest.writeString(imageFile);
        dest.writeInt(type);
        dest.writeString(explanation);
        dest.writeString(statement);
        dest.writeTypedList(answers);
        dest.writeString(responseImage);
        dest.writeString(videoFile);
        dest.writeInt(timesAnswered);
        dest.writeInt(timesCorrect);
        dest.writeFloat(score);
        dest.writeInt(correctCount);
        // Booleans use 0 for true, matching the == 0 checks in readFromParcel.
        dest.writeInt(isCorrect ? 0 : 1);
        dest.writeInt(flagged ? 0 : 1);
        dest.writeInt(marked ? 0 : 1);
        dest.writeInt(hasBlanks ? 0 : 1);
        dest.writeTypedList(blanks);
    }

    private void readFromParcel(Parcel in) {
        this.id = in.readInt();
        this.permissions = in.readString();
        this.category = in.readInt();
        this.imageFile = in.readString();
        this.type = in.readInt();
        this.explanation = in.readString();
        this.statement = in.readString();
        // readTypedList makes the list created by the field initializer hold exactly the parcelled
        // answers.
        in.readTypedList(answers, Answer.CREATOR);
        responseImage = in.readString();
        videoFile = in.readString();
        timesAnswered = in.readInt();
        timesCorrect = in.readInt();
        score = in.readFloat();
        correctCount = in.readInt();
        isCorrect = in.readInt() == 0;
        flagged = in.readInt() == 0;
        marked = in.readInt() == 0;
        hasBlanks = in.readInt() == 0;
        in.readTypedList(blanks, Blank.CREATOR);
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public int describeContents() {
        return 0;
    }

}
