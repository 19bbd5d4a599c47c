/*
 * A list row that shows a question's text and, only in mode 2, an icon that tells whether the
 * question was answered right. bind shows the statement, while setData takes any text, and each
 * call fully sets the icon's state for the mode it is given.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.Question;

/**
 * A list row with a question's text. In mode 2, the results list, an icon tells whether the
 * question was answered right.
 */
public class QuestionRowView extends LinearLayout {
	private TextView textView;
	private ImageView iconView;

	public QuestionRowView(Context context) {
		super(context);
		inflate(context, R.layout.row_question, this);
		textView = findViewById(R.id.LST_TITLE_QUESTION);
		iconView = findViewById(R.id.LST_ICON_CORRECT);
	}

	public void bind(Question question, int mode) {
		setData(question, mode, question.statement);
	}

	/**
	 * Takes the text separately from the question, so the same row layout can show text other than
	 * the statement; in mode 2 the icon still comes from question.isCorrect.
	 */
	public void setData(Question question, int mode, String text) {
		textView.setText(text);
		if (mode == 2) {
			iconView.setImageResource(question.isCorrect ? R.drawable.right : R.drawable.bad);
			iconView.setVisibility(VISIBLE);
		} else {
			// Hiding the icon with GONE on every other mode matters because the view can be bound
			// again: a row first bound in mode 2 would otherwise keep showing its old icon.
			iconView.setVisibility(GONE);
		}
	}
}
