/*
 * Builds the on-screen holder for ShowAd on the UI thread: a LinearLayout whose gravity comes from
 * the owner's position code. Inside it sits a new FrameLayout that becomes the context's
 * adContainer. Fields of the ShowAd owner carry the activity and the code in. The shared context
 * carries the container out to later calls, which reach its layer through getParent.
 */
package mobi.cyleren.air.bridge;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class ShowAdLayoutRunnable implements Runnable {
	private ShowAd owner;

	ShowAdLayoutRunnable(ShowAd showAd) {
		this.owner = showAd;
	}

	public final void run() {
		LinearLayout layout = new LinearLayout(owner.activity);

		// Codes 1–3 are top, 4–6 middle and 7–9 bottom, each left, centre, then right; for
		// example, 7 is bottom-left. Any other value falls back to bottom-centre.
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

		// Each run adds a full-screen layer over the content, in place of the layer of the
		// container that an earlier call left.
		if (null != owner.context.adContainer)
			((ViewGroup) owner.activity.findViewById(android.R.id.content)).removeView((View) owner.context.adContainer.getParent());
		owner.activity.addContentView(layout, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// A fresh container is created on every run, so no view is added to two parents.
		owner.context.adContainer = new FrameLayout(owner.activity);
		LayoutParams lparams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		owner.context.adContainer.setLayoutParams(lparams);
		layout.addView(owner.context.adContainer);
	}

}
