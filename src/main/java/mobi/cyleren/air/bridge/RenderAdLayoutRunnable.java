/*
 * Builds the layer that holds the inline ad container on the UI thread: a LinearLayout filling the
 * content area, with a new FrameLayout inside it that becomes the context's adContainer. The
 * activity and the position code come in through fields of the RenderAd owner. The container goes
 * back out through the shared context, where the next run finds its parent layer to remove.
 */
package mobi.cyleren.air.bridge;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class RenderAdLayoutRunnable implements Runnable {

	private RenderAd owner;

	RenderAdLayoutRunnable(RenderAd owner) {
		this.owner = owner;
	}

	public final void run() {
		LinearLayout layout = new LinearLayout(owner.activity);

		// Codes form a 3x3 grid read row by row: row (n-1)/3 counts from the top and column
		// (n-1)%3 from the left, so 6 is middle-right. Any other code, such as 0 or 10, gives
		// bottom-centre, the same as 8.
		switch (owner.position) {
		case 1:
			layout.setGravity(Gravity.TOP | Gravity.LEFT);
			break;
		case 2:
			layout.setGravity(Gravity.TOP | Gravity.CENTER);
			break;
		case 3:
			layout.setGravity(Gravity.TOP | Gravity.RIGHT);
			break;
		case 4:
			layout.setGravity(Gravity.CENTER | Gravity.LEFT);
			break;
		case 5:
			layout.setGravity(Gravity.CENTER);
			break;
		case 6:
			layout.setGravity(Gravity.CENTER | Gravity.RIGHT);
			break;
		case 7:
			layout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			break;
		case 8:
			layout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
			break;
		case 9:
			layout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			break;
		default:
			layout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
			break;
		}

		// addContentView stacks on existing content, so the layout of an earlier call's container
		// is taken off first.
		if (null != owner.context.adContainer)
			((ViewGroup) owner.activity.findViewById(android.R.id.content)).removeView((View) owner.context.adContainer.getParent());
		owner.activity.addContentView(layout, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		owner.context.adContainer = new FrameLayout(owner.activity);
		LayoutParams lparams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		owner.context.adContainer.setLayoutParams(lparams);
		layout.addView(owner.context.adContainer);
	}

}
