/*
 * Vertical container that adds an inflated header above and a footer below its Pullable child and
 * grows them while the finger drags. dispatchTouchEvent decides once per gesture whether a drag
 * belongs to this layout (pull down, pull up, or a blocked sideways swipe) or to the child; once
 * it claims one it sends the child a cancel and keeps every later event of that gesture. Releasing
 * at or past refreshDist sets REFRESHING or LOADING and calls the listener; refreshFinish or
 * loadmoreFinish then sets DONE, and a task one second later collapses the view and returns to
 * INIT. New pulls start only from INIT.
 */
package com.dorrito.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrito.R;

/**
 * 下拉刷新、上拉加载的布局。布局里放一个实现了 Pullable 的View(如 PullableListView)，
 * 头部和尾部由这里加上。下拉超过一定距离松手回调 onRefresh，上拉回调 onLoadMore；
 * 完成后调用 refreshFinish / loadmoreFinish(0 成功，1 失败)。
 */
public class PullToRefreshLayout extends LinearLayout {

	/**
	 * Passed to refreshFinish and loadmoreFinish; any value other than SUCCEED shows the failure
	 * text.
	 */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	/** 刷新、加载的回调 */
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/**
	 * INIT accepts new pulls; REFRESHING and LOADING wait for the matching finish call; DONE shows
	 * the result until the delayed collapse.
	 */
	private static final int INIT = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;
	private static final int DONE = 3;

	/**
	 * The pulling value lives for one gesture: it is reset on ACTION_DOWN and decided on the first
	 * move that passes touchSlop.
	 */
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	/** 横向滑动被挡住 */
	private static final int PULL_BLOCKED = 3;

	/** 手指移动距离与头部高度之比 */
	private static final float RADIO = 2;

	private int state = INIT;
	private int pulling = PULL_NONE;
	private OnRefreshListener mListener;
	/**
	 * These flags gate the layout itself; the child's own canPullDown() or canPullUp() must also
	 * return true before a pull starts.
	 */
	private boolean canPullDown = true, canPullUp = true, canLeftRight = true;

	private View refreshView, loadmoreView;
	private TextView refreshStateText, loadStateText;
	private ProgressBar refreshingView, loadingView;
	private Pullable pullableView;
	/** 松手刷新的距离 */
	private int refreshDist;
	/**
	 * Minimum movement in pixels before a gesture counts as a drag in any direction.
	 */
	private int touchSlop;
	private float downX, downY;

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels, e.g. 120 px at density 2; it is both the release threshold and the
		// height held while refreshing or loading.
		refreshDist = (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If several children implement Pullable the last one wins; with none, pullableView stays
		// null and no pull ever starts.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof Pullable) {
				pullableView = (Pullable) child;
				// 内容占满头尾之外的空间
				child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
			}
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		refreshView = inflater.inflate(R.layout.refresh_header, this, false);
		refreshStateText = (TextView) refreshView.findViewById(R.id.pull_to_refresh_text);
		refreshingView = (ProgressBar) refreshView.findViewById(R.id.pull_to_refresh_progress);
		// The header goes in at index 0 so it sits above the content; the footer is appended, so
		// it lies below.
		addView(refreshView, 0);
		loadmoreView = inflater.inflate(R.layout.refresh_footer, this, false);
		loadStateText = (TextView) loadmoreView.findViewById(R.id.pull_to_load_text);
		loadingView = (ProgressBar) loadmoreView.findViewById(R.id.pull_to_load_progress);
		addView(loadmoreView);
		// Both start collapsed; only setHeight during a drag or refresh opens them.
		setHeight(refreshView, 0);
		setHeight(loadmoreView, 0);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void setCanPullDown(boolean canPullDown) {
		this.canPullDown = canPullDown;
	}

	public void setCanPullUp(boolean canPullUp) {
		this.canPullUp = canPullUp;
	}

	/** false 时横向滑动不交给里面的View(如滑动菜单) */
	public void setCanLeftRight(boolean canLeftRight) {
		this.canLeftRight = canLeftRight;
	}

	/** 刷新完成 */
	public void refreshFinish(int refreshResult) {
		// Ignored unless a refresh is running, so a late, duplicate or mismatched call changes
		// nothing.
		if (state != REFRESHING) {
			return;
		}
		refreshingView.setVisibility(View.GONE);
		refreshStateText.setText(refreshResult == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
		finish(refreshView);
	}

	/** 加载完成 */
	public void loadmoreFinish(int refreshResult) {
		// Ignored unless a load is running, for the same reason as refreshFinish.
		if (state != LOADING) {
			return;
		}
		loadingView.setVisibility(View.GONE);
		loadStateText.setText(refreshResult == SUCCEED ? R.string.load_succeed : R.string.load_fail);
		finish(loadmoreView);
	}

	/** 结果显示一秒后收起 */
	private void finish(final View view) {
		// DONE blocks new pulls while the result text shows; the state returns to INIT only when
		// the delayed task runs.
		state = DONE;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setHeight(view, 0);
				state = INIT;
			}
		}, 1000);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// A new gesture drops the previous decision; a pull can still only start once state is
			// back to INIT.
			pulling = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (pulling == PULL_NONE) {
				// When canLeftRight is false, a mostly sideways move past touchSlop is claimed as
				// PULL_BLOCKED, so the child is cancelled and never sees the swipe.
				if (!canLeftRight && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
					pulling = PULL_BLOCKED;
				} else if (state == INIT && pullableView != null && dy > touchSlop
						&& canPullDown && pullableView.canPullDown()) {
					// A pull down needs state INIT, a downward move past touchSlop, and both the
					// layout flag and the child to allow it; pulling up mirrors this.
					pulling = PULL_DOWN;
				} else if (state == INIT && pullableView != null && dy < -touchSlop
						&& canPullUp && pullableView.canPullUp()) {
					pulling = PULL_UP;
				}
				// Runs on the one move that decides the gesture; the synthetic cancel makes the
				// child drop any press or scroll it had begun.
				if (pulling != PULL_NONE) {
					// 这次触摸不再交给里面的View
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					// obtain returned a pooled copy, so it goes back to the pool once dispatched.
					cancel.recycle();
				}
			}
			if (pulling == PULL_DOWN) {
				// The header grows at half the finger's speed: dy 300 px gives 150 px, which with
				// refreshDist 120 px shows the release text. Moving back above the start clamps
				// the height to 0.
				int h = (int) Math.max(0, dy / RADIO);
				setHeight(refreshView, h);
				refreshingView.setVisibility(View.GONE);
				refreshStateText.setText(h >= refreshDist ? R.string.release_to_refresh : R.string.pull_to_refresh);
			} else if (pulling == PULL_UP) {
				// Same as pulling down with the sign flipped: dy -300 px gives a 150 px footer.
				int h = (int) Math.max(0, -dy / RADIO);
				setHeight(loadmoreView, h);
				loadingView.setVisibility(View.GONE);
				loadStateText.setText(h >= refreshDist ? R.string.release_to_load : R.string.pullup_to_load);
			}
			// Once claimed, moves are consumed here and never reach the child.
			if (pulling != PULL_NONE) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Copied so the outcome can be applied after pulling is already reset for the next
			// gesture.
			int was = pulling;
			pulling = PULL_NONE;
			if (was == PULL_DOWN) {
				// The header's current height decides: at or past refreshDist it snaps to exactly
				// refreshDist and the refresh starts; below that it collapses with no callback.
				if (refreshView.getLayoutParams().height >= refreshDist) {
					state = REFRESHING;
					setHeight(refreshView, refreshDist);
					refreshingView.setVisibility(View.VISIBLE);
					refreshStateText.setText(R.string.refreshing);
					// With no listener the layout stays in REFRESHING until refreshFinish is
					// called.
					if (mListener != null) {
						mListener.onRefresh(this);
					}
				} else {
					setHeight(refreshView, 0);
				}
			} else if (was == PULL_UP) {
				// Same rule for the footer: at or past refreshDist a load starts and holds at that
				// height, otherwise it collapses.
				if (loadmoreView.getLayoutParams().height >= refreshDist) {
					state = LOADING;
					setHeight(loadmoreView, refreshDist);
					loadingView.setVisibility(View.VISIBLE);
					loadStateText.setText(R.string.loading);
					if (mListener != null) {
						mListener.onLoadMore(this);
					}
				} else {
					setHeight(loadmoreView, 0);
				}
			}
			// Claimed gestures consume the up or cancel as well; unclaimed ones fall through to
			// the normal dispatch.
			if (was != PULL_NONE) {
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The cast holds because the header and footer were inflated against this LinearLayout and
	 * added to it.
	 */
	private void setHeight(View view, int height) {
		LayoutParams lp = (LayoutParams) view.getLayoutParams();
		lp.height = height;
		view.setLayoutParams(lp);
	}
}
