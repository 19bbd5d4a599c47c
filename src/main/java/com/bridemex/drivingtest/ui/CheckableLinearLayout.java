/*
 * LinearLayout whose checked state lives in the child Checkable with id list_check_item, looked up
 * in onFinishInflate; the checked methods need that lookup to have run.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.iterationmobile.drivingzhfreemium.R;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	private Checkable checkBox = null;
	
	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean isChecked() {
		return checkBox.isChecked();
	}
	
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so state_checked can be merged in, letting drawable selectors
		// on the row show the checked look.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked())
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		return drawableState;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		checkBox = findViewById(R.id.list_check_item);
	}
	
	@Override
	public void setChecked(boolean checked) {
		// The drawable state is refreshed only on an actual change.
		if (checked != checkBox.isChecked()) {
			checkBox.setChecked(checked);
			refreshDrawableState();
		}
	}
	
	@Override
	public void toggle() {
		checkBox.toggle();
	}
}
