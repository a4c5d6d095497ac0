/*
 * Sets up a container for an inline ad and asks the manager to render an ad for a key into it. The
 * returned controller is kept on the context for the later setRefresh and resumeRefresh calls.
 */
package mobi.cyleren.air.bridge;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import mobi.cyleren.air.context.CylerenContext;
import mobi.cyleren.android.ads.CylerenManager;

public final class RenderAd implements FREFunction {

	/**
	 * These package-visible fields are read by RenderAdLayoutRunnable when it runs on the UI
	 * thread.
	 */
	CylerenContext context;
	Activity activity;
	int position;
	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {
		try {
			context = ((CylerenContext) ctx);

			activity = ctx.getActivity();
			
			if (null != context.adContainer)
				context.adContainer.removeAllViews();
			String apid_key =  args[0].getAsString();
			position =  args[1].getAsInt();

			activity.runOnUiThread(new RenderAdLayoutRunnable(this));

			CylerenManager manager = CylerenManager.getInstance(ctx.getActivity());
			context.manager = manager;

			context.controller = manager.renderAd(apid_key,
					context.adContainer);

		} catch (Exception e) {
		}
		return null;
	}
	
}
