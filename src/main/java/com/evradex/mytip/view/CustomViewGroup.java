/*
 * Lays its children side by side starting one ViewAdaptSize.CURRENT_WIDTH to the left of its
 * origin, and slides the content horizontally with a Scroller so a panel on either side can be
 * revealed. A small state machine keeps moves in order. moveToLeft and moveToRight start only from
 * MIDDLE, and moveToMiddle only from LEFT or RIGHT. While an animation runs the state is MOVING,
 * so further requests are ignored. computeScroll drives each frame and adopts mNextState once the
 * Scroller finishes, and dispatchTouchEvent uses the same state to turn a tap beside the shifted
 * content into a return to the middle.
 */
package com.evradex.mytip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.evradex.mytip.util.ViewAdaptSize;

public class CustomViewGroup extends ViewGroup {
private enum State {
		MOVING, LEFT, MIDDLE, RIGHT
	}

	private int mLeftDistance;
	private int mRightDistance;
	private Scroller mScroller;
	private State mCurrentState;
	/**
	 * Target state that computeScroll applies when the running scroll ends.
	 */
	private State mNextState;
	

	public CustomViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mCurrentState = mNextState = State.MIDDLE;
	}

	public void setLeftDistance(int distance) {
		mLeftDistance = distance;
	}

	public void setRightDistance(int distance) {
		mRightDistance = distance;
	}

	public void moveToLeft() {
		if (mCurrentState == State.MIDDLE) {
			mCurrentState = State.MOVING;
			mNextState = State.LEFT;
			// dx is negative: with scrollX 0 and mLeftDistance 300 the content scrolls to -300
			// over 500 ms, moving right and exposing what lies to its left; moveToMiddle later
			// scrolls +300 back to 0.
			mScroller.startScroll(getScrollX(), 0, -mLeftDistance, 0, 500);
			invalidate();
		}
	}

	public void moveToRight() {
		if (mCurrentState == State.MIDDLE) {
			mCurrentState = State.MOVING;
			mNextState = State.RIGHT;
			mScroller.startScroll(getScrollX(), 0, mRightDistance, 0, 500);
			invalidate();
		}
	}

	public void moveToMiddle() {
		if (mCurrentState == State.LEFT) {
			mCurrentState = State.MOVING;
			mNextState = State.MIDDLE;
			mScroller.startScroll(getScrollX(), 0, mLeftDistance, 0, 500);
		} else if (mCurrentState == State.RIGHT) {
			mCurrentState = State.MOVING;
			mNextState = State.MIDDLE;
			mScroller.startScroll(getScrollX(), 0, -mRightDistance, 0, 500);
		}
		// Runs even when no move was started, in which case it only redraws.
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example: with CURRENT_WIDTH 1080 and two visible children 1080 wide, the first spans
		// -1080..0 and the second 0..1080; GONE children take no space.
		int left = -ViewAdaptSize.CURRENT_WIDTH;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Each child gets the group's own specs, so any child may be as wide as the group
			// itself.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else {
			// Reached once no scroll is in progress, so the pending state takes effect; later
			// calls with nothing pending just reassign the same state.
			mCurrentState = mNextState;
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent event ){
		boolean flag= false;
		float x = event.getX();
		// a touch on the uncovered part of the view while it is shifted slides it back
		if (mCurrentState == State.LEFT && x > mLeftDistance && x < ViewAdaptSize.CURRENT_WIDTH
				|| mCurrentState == State.RIGHT && x > 0 && x < (ViewAdaptSize.CURRENT_WIDTH - mRightDistance)) {
			// The event is consumed here; since the state is now MOVING, the rest of the same
			// gesture falls through to super.
			moveToMiddle();
			flag = true;
		}else {
			flag = super.dispatchTouchEvent(event);
		}
		
		return flag;
	}
	
	
}
