package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import mobi.cyleren.air.context.CylerenContext;

/**
 * Cyleren Ads AIR Extension
 * 
 * Stops the refresh of the banner ad, if a controller is present.
 * 
 */
public final class StopRefreshFunction implements FREFunction {

	private CylerenContext airContext;

	public StopRefreshFunction() {
	}

	@Override
	public final FREObject call(FREContext context, FREObject[] objects) {

		// Every exception from the controller is swallowed, and the function always returns null.
		airContext = (CylerenContext) context;

		try {
			// With no controller there is no banner to stop, so the call does nothing.
			if (airContext.controller != null) {
				airContext.controller.stopRefresh();
			}
		} catch (IllegalStateException ex) {
		} catch (Exception ex1) {
		}

		return null;
	}
}
