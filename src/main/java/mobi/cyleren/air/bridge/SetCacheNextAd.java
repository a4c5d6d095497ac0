/*
 * Sets caching of the next ad on the manager from a boolean script argument.
 */
package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import mobi.cyleren.air.context.CylerenContext;
import mobi.cyleren.android.ads.CylerenManager;

public final class SetCacheNextAd implements FREFunction {
	private CylerenContext context;

	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {
		context = ((CylerenContext) ctx);

		// Defaults to false, so an argument that cannot be read as a boolean still leads to
		// setCacheNextAd(false) rather than a skipped call.
		boolean cacheNext = false;

		try {
			cacheNext = args[0].getAsBool();
		} catch (IllegalStateException e) {
			} catch (FRETypeMismatchException e) {
			
		} catch (FREInvalidObjectException e) {
			} catch (FREWrongThreadException e) {
		}

		context.manager = CylerenManager.getInstance(context.getActivity());
		context.manager.setCacheNextAd(cacheNext);
		return null;
	}
}
