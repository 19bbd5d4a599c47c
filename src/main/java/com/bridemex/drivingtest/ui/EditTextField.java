/*
 * EditText that hides the keyboard, clears focus and tells one listener that editing ended, either
 * on any editor action such as Done or on the Back key.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextField extends EditText
	implements TextView.OnEditorActionListener {
	
	public interface OnEndEditingListener {
		public void onEndEditing(EditTextField sender);
	}
	
	/**
	 * Null when no listener is set; finishEditing then notifies nobody.
	 */
	OnEndEditingListener endEditingListener;
	
	public EditTextField(Context context) {
		super(context);
		setOnEditorActionListener(this);
	}

	private void finishEditing() {
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
		clearFocus();
		
		if (endEditingListener != null)
			endEditingListener.onEndEditing(this);
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		finishEditing();
		// Returning false leaves the action unconsumed, so default editor-action handling still
		// runs.
		return false;
	}

	@Override 
	public boolean onKeyPreIme (int keyCode, KeyEvent event) {
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Both the key down and the key up come here; editing ends once, on the key up.
			if (event.getAction() == KeyEvent.ACTION_UP)
				finishEditing();
	        // Back is consumed here, so it never reaches the input method.
	        return true;
	    }
        return super.onKeyPreIme(keyCode, event);
	}

	public void setOnEndEditingListener(OnEndEditingListener listener)
	{
		endEditingListener = listener;
	}

}
