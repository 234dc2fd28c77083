/*
 * Callback that the horizontal swipe views use to report a page change and the end of its scroll.
 */
package com.belletra.jsbc.view2d.selectcar;

/**
 * 翻页回调：OnViewChange 给出新的页（或方向），OnViewChangeEnd 在滚动停下时调用。
 */
public interface OnViewChangeListener {
	void OnViewChange(int index);

	void OnViewChangeEnd();
}
