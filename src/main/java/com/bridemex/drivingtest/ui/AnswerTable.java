/*
 * Builds a vertical form for a fill-in question from the text of the question's first answer,
 * where each '^' marks a blank. setForm rebuilds only for a new question or mode. buildRows turns
 * the text into labels and one numeric field per blank, creating the question's Blank list on the
 * first build and reusing it after. The mode sets the behaviour: 0 lets the user type, and
 * onEndEditing saves the text into the Blank found by the field's id. Mode 1 shows each entry
 * coloured right or wrong above a copy of the expected value, and mode 2 shows only the expected
 * values.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridemex.drivingtest.data.Blank;
import com.bridemex.drivingtest.data.Question;

public class AnswerTable extends LinearLayout 
	implements EditTextField.OnEndEditingListener {
	
	private Question model;
	private int answerType;
	/**
	 * Opaque ARGB colours for a matching and a non-matching entry.
	 */
	private int correctColor = 0xff00ff7f;
	private int wrongColor = 0xffff4f59;
	
	public AnswerTable(Context context) {
		super(context);
		initLayout(context);
	}
	
	private TextView createLabel(String text) {
		TextView label = new TextView(getContext());
		label.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		label.setTextColor(Color.WHITE);
		label.setTextSize(16.0f);
		label.setText(text);
		return label;
	}

	private EditTextField createInputField() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		EditTextField input = new EditTextField(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 72, metrics),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		params.setMargins(5, 5, 5, 5);
		input.setLayoutParams(params);
		input.setGravity(Gravity.CENTER);
		input.setTextColor(Color.BLACK);
		input.setTextSize(16.0f);
		return input;		
	}
	
	private void initLayout(Context context) {
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
	}
	
	private void buildRows(String format, int answerType) {
		removeAllViews();
		
		// Blanks are created only when the list is empty, so their order follows the '^' order and
		// later builds look them up by blankIndex.
		boolean buildModel = model.blanks.isEmpty();
		int SKIP_CHAR = '^'; int SPACE_CHAR = ' ';
		int bStart = 0; int bEnd;
		int blankIndex = 0;
		
		// Each blank is written as "^answer label"
		while (bStart < format.length() && (bEnd = format.indexOf(SKIP_CHAR, bStart)) != -1) {
			String cellLabel = null;
			addTextRange(format, bStart, bEnd);
			
			bStart = bEnd + 1;
			String cellAnswer;
			// Without a space after '^', the answer runs to the end of the text and the blank has
			// no label.
			if ((bEnd = format.indexOf(SPACE_CHAR, bStart)) != -1) {
				cellAnswer = format.substring(bStart, bEnd);
				bStart = bEnd + 1;
				
				if ((bEnd = format.indexOf(SPACE_CHAR, bStart)) == -1)
					bEnd = format.length();
				
				cellLabel = format.substring(bStart, bEnd);
				bStart = bEnd + 1;
			}
			else
				cellAnswer = format.substring(bStart, format.length());

			if (buildModel)
				model.blanks.add(new Blank(cellAnswer));
			
			LinearLayout row = new LinearLayout(getContext());
			row.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			row.setGravity(Gravity.CENTER);

			LinearLayout txtFields = new LinearLayout(getContext());
			txtFields.setOrientation(VERTICAL);
			txtFields.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			
			Blank blank = model.blanks.get(blankIndex);			
			EditTextField input = createInputField();
			// The id is the blank's index, which onEndEditing uses to find the Blank; it restarts
			// at 0 on every rebuild.
			input.setId(blankIndex);

			switch(answerType) {
			case 0: // free input
				input.setBackgroundColor(Color.WHITE);
				input.setText(blank.entered);
				input.setOnEndEditingListener(this);
				// Decimal number keyboard with a Done action, which EditTextField turns into an
				// end-editing call.
				input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				input.setImeOptions(EditorInfo.IME_ACTION_DONE);
				break;
				
			case 1: // validate the answer
				// Exact string match, so the answer must use the same decimal separator as
				// blank.expected.
				input.setBackgroundColor(blank.entered != null && blank.entered.equals(blank.expected) ? correctColor : wrongColor);
				input.setText(blank.entered);
				input.setEnabled(false);
				break;
				
			case 2: // show the correct answer
				input.setBackgroundColor(correctColor);
				input.setText(blank.expected);
				input.setEnabled(false);
				break;
			}
			
			txtFields.addView(input);
			
			if (answerType == 1) {
				// Only in mode 1 does a second, disabled field under the entry show the expected
				// value.
				EditText copy = createInputField();
				copy.setBackgroundColor(Color.WHITE);
				copy.setText(blank.expected);
				copy.setEnabled(false);
				txtFields.addView(copy);
			}
			
			blankIndex++;
			
			row.addView(txtFields);
			
			if (cellLabel != null)
				row.addView(createLabel(cellLabel));
			
			addView(row);
		}
		
		addTextRange(format, bStart, format.length());
	}
	
	private void addTextRange(final String format, final int start, final int end) {
		// Ranges of under two characters, such as a single space between two blanks, add no label.
		if (start < end - 1)
			addView(createLabel(format.substring(start, end)));
	}
	
	public void setForm(Question question, int answerType) {
		// Only a different Question or another answerType rebuilds the rows, so a field being
		// edited is not rebuilt under the user.
		if (question != model || answerType != this.answerType) {
			model = question;
			this.answerType = answerType;
			buildRows(model.answers.get(0).text, answerType);
		}
	}

	@Override
	public void onEndEditing(EditTextField sender) {
		int index = sender.getId();
		Blank blank = model.blanks.get(index);
		// Dots become commas, so typing 12.5 stores "12,5".
		blank.entered = sender.getText().toString().replaceAll("\\.", ",");
		Log.d("InputText", "onEndEditing: '" + blank.entered + "'"); 
	}
}
