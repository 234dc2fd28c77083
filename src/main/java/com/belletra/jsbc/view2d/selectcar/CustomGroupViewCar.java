/*
 * Lays its children side by side, each one the container's full width, and scrolls horizontally
 * between them as pages. onMeasure and onLayout place child i at x = i * width. Touch handling
 * drags the scroll position directly, and on release snapToScreen animates through mScroller to a
 * neighbouring page or back to the current one; computeScroll advances that animation frame by
 * frame. mDragging and mScrolling keep onLayout from snapping back to mCurScreen while a drag or
 * an animation is running. The listener hears OnViewChange when the page index changes and
 * OnViewChangeEnd when the animation stops.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向翻页的容器，每个子 View 占一整页（选车页每辆车一页）。拖动或快速滑动翻页，停在最近的一页。
 */
public class CustomGroupViewCar extends ViewGroup {
	/**
	 * Fling speed in pixels per second, the unit set by computeCurrentVelocity(1000); a faster
	 * fling turns the page even when the drag is shorter than mTouchSlop.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * Index of the page shown or being scrolled to; it is updated when the animation starts, not
	 * when it ends.
	 */
	private int mCurScreen;
	// 拖动超过这个距离（像素）才算翻页手势
	private int mTouchSlop;
	private float mLastMotionX;
	private float mDownX;
	private boolean mDragging;
	private boolean mScrolling;
	private OnViewChangeListener mListener;

	public CustomGroupViewCar(Context context, int touchSlop, int startScreen) {
		super(context);
		mScroller = new Scroller(context);
		mTouchSlop = touchSlop;
		mCurScreen = startScreen;
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child gets exactly the container's width but the parent's own height spec, so
			// the tallest child sets the height unless that spec is EXACTLY.
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		if (!mScrolling && !mDragging) {
			// Re-aligns to the current page after a layout pass; for example, width 720 on page 2
			// gives scrollX 1440. It is skipped during a drag or an animation so the movement is
			// not cut short.
			scrollTo(mCurScreen * width, 0);
		}
	}

	/**
	 * 滚动到第 whichScreen 页。页变了就通知监听者。
	 */
	public void snapToScreen(int whichScreen) {
		// Clamped to the pages that exist; with no children this gives 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration in ms equals the distance in pixels, so a 300-pixel move takes 300 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		mScrolling = true;
		boolean changed = whichScreen != mCurScreen;
		mCurScreen = whichScreen;
		invalidate();
		if (changed && mListener != null) {
			mListener.OnViewChange(whichScreen);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mScrolling) {
			mScrolling = false;
			if (mListener != null) {
				mListener.OnViewChangeEnd();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastMotionX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			break;
		default:
			break;
		}
		// Once the finger is more than mTouchSlop away horizontally from the down point, the
		// gesture moves to onTouchEvent and children stop receiving it.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mDownX = mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			mDragging = true;
			// The scroll follows the finger: moving right by 20 pixels lowers scrollX by 20.
			scrollBy((int) (mLastMotionX - x), 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocityX = mVelocityTracker.getXVelocity();
			// A right fling, or a right drag past the slop, goes back one page, and the left cases
			// go forward one. At either end, or for a short slow move, the view snaps back to the
			// current page.
			if ((velocityX > SNAP_VELOCITY || x - mDownX > mTouchSlop) && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if ((velocityX < -SNAP_VELOCITY || mDownX - x > mTouchSlop) && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				snapToScreen(mCurScreen);
			}
			// The tracker is recycled at the end of every gesture and obtained again on the next
			// event.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			break;
		default:
			break;
		}
		return true;
	}
}
