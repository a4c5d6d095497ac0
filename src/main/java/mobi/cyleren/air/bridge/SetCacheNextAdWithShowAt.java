/*
 * Sets next-ad caching together with the position the cached ad shows at, from a boolean and a
 * position string.
 */
package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import mobi.cyleren.air.context.CylerenContext;
import mobi.cyleren.android.ads.AdPosition;
import mobi.cyleren.android.ads.CylerenManager;

public final class SetCacheNextAdWithShowAt implements FREFunction {
	private CylerenContext context;

	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {
		context = ((CylerenContext) ctx);

		boolean cacheNext = false;
		String showAt = null;
		
		// Both reads share one try. If the flag read throws, the position string is never read,
		// stays null and gives AdPosition.IN.
		try {
			cacheNext = args[0].getAsBool();
			showAt = args[1].getAsString();
		} catch (IllegalStateException e) {
			
		} catch (FRETypeMismatchException e) {
		
		} catch (FREInvalidObjectException e) {
			
		} catch (FREWrongThreadException e) {
		}

		context.manager = CylerenManager.getInstance(context.getActivity());
		// Putting the literal first keeps a null showAt from throwing. Null or any string other
		// than "start" or "end" maps to AdPosition.IN. For example, a failed flag read gives
		// setCacheNextAd(false, IN), and a failed position read after a true flag gives
		// setCacheNextAd(true, IN).
		if("start".equals(showAt))
			context.manager.setCacheNextAd(cacheNext, AdPosition.START);
		else if("end".equals(showAt))
			context.manager.setCacheNextAd(cacheNext, AdPosition.END);
		else 
			context.manager.setCacheNextAd(cacheNext, AdPosition.IN);
		return null;
	}
}
