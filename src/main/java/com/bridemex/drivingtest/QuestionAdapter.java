/*
 * List adapter that shows a question list as QuestionRowView rows, binding each one with the value
 * 0.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.Question;
import com.bridemex.drivingtest.ui.QuestionRowView;

import java.util.ArrayList;

public class QuestionAdapter extends ArrayAdapter<Object> {

	ArrayList<Question> questions;
	private int count;
	Context context;

	public QuestionAdapter( Activity activity) {
		super(activity, R.layout.row_question);
		context = activity;
	}

	public void setQuestions(ArrayList<Question> questions) {
		this.questions = questions;
		// The count is captured here, so later changes to the list show only after setQuestions is
		// called again; null gives an empty list.
		count = (questions!=null) ? questions.size() : 0;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionRowView row;
		if( convertView == null) {
			row = new QuestionRowView(context);
		}
		else {
			// Recycled views are rows this adapter created itself, so the cast holds.
			row = (QuestionRowView)convertView;
		}
        row.bind(questions.get(position), 0);
		return row;
	}
}
