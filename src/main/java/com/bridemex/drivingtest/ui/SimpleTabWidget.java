/*
 * TabWidget whose tabs are inflated from a layout set by setLayout; it tracks the selected index
 * itself and reports changes to one listener. addTab fills each tab with its title and image
 * according to the root view type, sizes it to an equal share of the row and binds a click
 * listener to its index. Clicks go through setCurrentTab, which acts only when the index changes.
 * The selected index is saved in a Bundle beside the superclass state and reapplied on restore
 * without notifying the listener.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class SimpleTabWidget extends TabWidget {
	public interface OnTabChangedListener {
		void onTabChanged(int index);
	}
	
	private int layoutId;
	/**
	 * Starts at 0, matching the tab selected when the first tab is added, so clicking that tab
	 * first fires nothing.
	 */
	private int selectedTab;
	private OnTabChangedListener listener;

	public SimpleTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStripEnabled(false);
		setDividerDrawable(null);
	}
	
	public void addTab(final String title) { addTab(0, title); }

	public void addTab(final int image, final String title) {
		View tabView = null;
		
		if (layoutId != 0) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			tabView = inflater.inflate(layoutId, this, false);
		}
		
		if (tabView == null)
			throw new RuntimeException("You must call 'setLayout(int layoutResId)' to initialize the tab.");
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tabView.getLayoutParams(); 
		// Inflating with this as parent gives LinearLayout params. Width 0 with weight 1 splits
		// the row evenly, e.g. three tabs take a third each.
		params.width = 0;
		params.height = LayoutParams.WRAP_CONTENT; 
		params.weight = 1;
		tabView.setLayoutParams(params);
		
		if (tabView instanceof TextView) {
			// An image id of 0 means none; the one-argument addTab passes 0.
			if (image > 0)
				((TextView)tabView).setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
			
			if (!TextUtils.isEmpty(title))
				((TextView)tabView).setText(title);
		}
		else if (tabView instanceof ImageView) {
			if (image > 0)
				((ImageView)tabView).setImageResource(image);
		}
		else {
			// Layout personalizado: debe contener un título y un icono
			TextView titleView = tabView.findViewById(android.R.id.title);
			if (titleView != null)
				titleView.setText(title);
			else
				throw new RuntimeException("Your layout must have a TextView whose id attribute is 'android.R.id.title'");
	
			ImageView imageView = tabView.findViewById(android.R.id.icon);
			if (imageView != null)
				imageView.setImageResource(image);
			else
				throw new RuntimeException("Your layout must have a ImageView whose id attribute is 'android.R.id.icon'");
		}
		
		addView(tabView);
		
		// After addView, the count minus one is the new tab's position.
		tabView.setOnClickListener(new TabClickListener(getTabCount()-1));
		tabView.setOnFocusChangeListener(this);

		// The first tab is selected through super, bypassing the listener.
		if (getTabCount() == 1)
			super.setCurrentTab(0);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Intentionally empty: focus changes do not select a tab
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle)state;
			super.onRestoreInstanceState(bundle.getParcelable("superState"));
			selectedTab = bundle.getInt("mSelectedTab");
			super.setCurrentTab(selectedTab);
		}
		else
			super.onRestoreInstanceState(state);
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("superState", super.onSaveInstanceState());
		bundle.putInt("mSelectedTab", selectedTab);
		return bundle;
	}
	
	@Override
	public void setCurrentTab(int index) {
		if (index != selectedTab) {
			selectedTab = index;
			super.setCurrentTab(index);
			if (listener != null)
				listener.onTabChanged(index);
		}
	}
	
	public void setLayout(final int layoutResId) {
		layoutId = layoutResId;
	}
	
	public void setOnTabChangedListener(final OnTabChangedListener listener) {
		this.listener = listener;
	}
	
	private class TabClickListener implements View.OnClickListener {
		private final int index;
		public TabClickListener(final int index) { this.index = index; }
		@Override public void onClick(View view) { setCurrentTab(index); }
	}

}
