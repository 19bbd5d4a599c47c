/*
 * RelativeLayout cell that passes its width measure spec as both width and height, so an exact 120
 * px width spec gives a 120 px tall cell; the constructors only forward.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GridViewCell extends RelativeLayout {

	public GridViewCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GridViewCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewCell(Context context) {
		super(context);
	}
	
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Square cell: the height follows the width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
