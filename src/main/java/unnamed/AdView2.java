/*
 * Hosts one ad child view and sizes it: with a visible child it measures and centers that child,
 * otherwise it reserves the space of the configured AdSize. Ad size, unit id and listener are all
 * read and written through a bjf created in the constructor, so every accessor depends on that
 * object.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

@efo
public final class AdView2 extends ViewGroup {

	private bjf adManager;

	public final AdSize getAdSize() {
		return this.adManager.a();
	}

	public final String getAdUnitId() {
		return adManager.b();
	}

	public final AdListener getAdListener() {
		// Reads the manager's field e directly, unlike the other accessors, which call methods on
		// it.
		return adManager.e;
	}

	public final void setAdListener(final AdListener adListener) {
		this.adManager.a(adListener);
	}

	public final void setAdSize(final AdSize adSize) {
		this.adManager.a(adSize);
	}

	public final void setAdUnitId(final String adUnitId) {
		this.adManager.a(adUnitId);
	}

	/**
	 * Centers the first visible child.
	 *
	 * @see ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected final void onLayout(final boolean changed,
			final int l,
			final int t,
			final int r,
			final int b) {
		final View childAt = this.getChildAt(0);

		if (childAt == null
				|| childAt.getVisibility() == GONE) {
			return;
		}

		final int measuredWidth = childAt.getMeasuredWidth();
		final int measuredHeight = childAt.getMeasuredHeight();
		// Offsets are relative to this view; for a 320-wide parent and a 300-wide child, childLeft
		// = (320 - 300) / 2 = 10.
		final int childLeft = (r - l - measuredWidth) / 2;
		final int childTop = (b - t - measuredHeight) / 2;

		childAt.layout(childLeft, childTop, childLeft + measuredWidth, childTop + measuredHeight);
	}

	/**
	 * Measures the first visible child, or the ad size when there is none.
	 *
	 * @see ViewGroup#onMeasure(int, int)
	 */
	@Override
	protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		int width;
		int height;

		final View childAt = this.getChildAt(0);

		if (childAt == null
				|| childAt.getVisibility() == GONE) {
			AdSize size = null;

			// A failing lookup is logged and then treated like an absent size, giving 0 by 0
			// rather than aborting measurement.
			try {
				size = this.getAdSize();
			} catch (final NullPointerException onClosed) {
				cbr.a("Unable to retrieve ad size.", onClosed);
			}

			if (size != null) {
				final Context context = this.getContext();

				width = size.getWidthInPixels(context);
				height = size.getHeightInPixels(context);

			} else {
				width = 0;
				height = 0;
			}

		} else {
			this.measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
			width = childAt.getMeasuredWidth();
			height = childAt.getMeasuredHeight();
		}

		// The result is raised to the suggested minimum, then resolveSize fits it to the parent's
		// spec: 320 wide under AT_MOST 300 becomes 300, and under EXACTLY 360 becomes 360.
		final int measuredWidth = Math.max(width, this.getSuggestedMinimumWidth());
		final int measuredHeight = Math.max(height, this.getSuggestedMinimumHeight());

		this.setMeasuredDimension(View.resolveSize(measuredWidth, widthMeasureSpec),
				View.resolveSize(measuredHeight, heightMeasureSpec));
	}

	protected AdView2() {
		super(null);
		this.adManager = new bjf();
	}
}
