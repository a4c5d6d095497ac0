/*
 * Shows the ad loaded by getAd in a container placed at one of nine screen spots. With no loaded
 * ad the call does nothing.
 */
package mobi.cyleren.air.bridge;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import mobi.cyleren.air.context.CylerenContext;

public final class ShowAd implements FREFunction {

	CylerenContext context;
	Activity activity;
	/**
	 * Read by ShowAdLayoutRunnable; it uses the same 1 to 9 codes as RenderAd.
	 */
	int position;
	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {

		context = ((CylerenContext) ctx);
		activity = ctx.getActivity();

		if (null != context.ad) {

			try {
				position = args[0].getAsInt();
				activity.runOnUiThread(new ShowAdLayoutRunnable(this));
				context.ad.show(context.getActivity(), context.adContainer);

			} catch (Exception e) {

			}
		}
		return null;
	}

}
