/*
 * Turns a clearly horizontal swipe over a relative layout into a single OnViewChange call; it
 * never moves any content itself. onInterceptTouchEvent records the down point and takes the
 * gesture only once the horizontal distance passes the touch slop and is larger than the vertical
 * distance. onTouchEvent then picks the direction when the finger is lifted.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.belletra.jsbc.view2d.selectcar.OnViewChangeListener;

/**
 * 地图区域：横向滑动切换地图。向左滑 OnViewChange(1) 下一个，向右滑 OnViewChange(0) 上一个。
 * 只拦截真正的横向拖动，子 View 的点击不受影响。
 */
public class MyRelativeLayout extends RelativeLayout {
	private OnViewChangeListener mListener;
	private int mTouchSlop;
	private float mDownX, mDownY;

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setCustomViewChangeListener(OnViewChangeListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - mDownX);
			// Example with a slop of 16: dx 30 and dy 10 intercepts, while dx 30 and dy 40 leaves
			// the gesture with the child.
			return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
			mDownY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - mDownX;
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(event.getY() - mDownY) && mListener != null) {
				// When a child took the DOWN event, this compares against the down point recorded
				// in onInterceptTouchEvent. A swipe that is too short or mostly vertical reports
				// nothing.
				mListener.OnViewChange(dx < 0 ? 1 : 0);
			}
		}
		return true;
	}
}
