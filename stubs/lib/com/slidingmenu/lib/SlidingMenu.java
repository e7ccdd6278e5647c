// Stand-in for the SlidingMenu library (com.slidingmenu.lib): a small working sliding menu.
// attachToActivity(activity, SLIDING_CONTENT) puts this view in place of the activity's content
// view and holds that content as its first child; setMenu inflates the menu layout into a frame
// on the left or right side, over the content, hidden (GONE) until showMenu() or toggle(). The
// menu's views are in the window's view tree, so the activity's findViewById finds them. There
// is no drag gesture: the touch mode is taken and not used.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	/** Menu side (setMode). */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	/** Touch mode above the menu: a swipe anywhere on the content (taken, not used). */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** attachToActivity: slide the activity's content view (below the title bar). */
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout menuFrame;
	private int mode = LEFT;
	private int shadowWidth;
	private Drawable shadowDrawable;
	/** The menu's width when set by setBehindWidth, else -1: width minus behindOffset. */
	private int behindWidth = -1;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
		menuFrame = new FrameLayout(context);
		menuFrame.setVisibility(View.GONE);
		menuFrame.setClickable(true); // touches on the menu do not reach the content below
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}

	public void setMode(int mode) {
		// Any mode but RIGHT puts the menu on the left. The library also takes LEFT_RIGHT, a menu
		// on each side, and rejects other values.
		this.mode = mode;
		((LayoutParams) menuFrame.getLayoutParams()).gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		requestLayout();
	}

	public void setTouchModeAbove(int touchMode) {
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/** The menu leaves this much of the content uncovered. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		behindWidth = -1;
		requestLayout();
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		requestLayout();
	}

	/** How much the content darkens while the menu shows (taken, not used). */
	public void setFadeDegree(float fadeDegree) {
	}

	/** Puts the sliding menu in place of the activity's content view, which it then holds. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored and the content view always moves here, whereas the library's
		// SLIDING_WINDOW moves the whole window decor.
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (content != null) {
			addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/** Inflates the layout as the menu, replacing any earlier one. */
	public void setMenu(int layoutResId) {
		menuFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
	}

	public boolean isMenuShowing() {
		return menuFrame.getVisibility() == View.VISIBLE;
	}

	public void showMenu() {
		menuFrame.setVisibility(View.VISIBLE);
		invalidate();
	}

	public void showContent() {
		menuFrame.setVisibility(View.GONE);
		invalidate();
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int menuWidth = behindWidth >= 0 ? Math.min(behindWidth, width) : Math.max(0, width - behindOffset);
		menuFrame.getLayoutParams().width = menuWidth;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// the shadow falls on the content along the menu's inner edge
		if (isMenuShowing() && shadowDrawable != null && shadowWidth > 0) {
			int edge = mode == RIGHT ? menuFrame.getLeft() : menuFrame.getRight();
			int left = mode == RIGHT ? edge - shadowWidth : edge;
			shadowDrawable.setBounds(left, 0, left + shadowWidth, getHeight());
			shadowDrawable.draw(canvas);
		}
	}
}
