/*
 * Calls CylerenManager.release with the context's activity and ignores any exception. It leaves
 * the context's manager, ad, controller and container fields untouched.
 */
package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import mobi.cyleren.air.context.CylerenContext;
import mobi.cyleren.android.ads.CylerenManager;

public final class ReleaseAd implements FREFunction {
	private CylerenContext context;

	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {

		try {
			context = ((CylerenContext) ctx);
			CylerenManager.release(context.getActivity());
		} catch (Exception e) {
		}
		return null;
	}

	
}
