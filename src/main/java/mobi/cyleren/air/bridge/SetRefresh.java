/*
 * Passes a refresh interval from script to the controller that renderAd stored. With no controller
 * yet, or an unreadable argument, nothing is set and no error reaches script.
 */
package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import mobi.cyleren.air.context.CylerenContext;

public final class SetRefresh implements FREFunction {
	private CylerenContext context;

	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {
		context = ((CylerenContext) ctx);

		try {
			int refreshInterval = args[0].getAsInt();
			if (null != context.controller) {
				context.controller.setRefresh(refreshInterval);
			}

		} catch (IllegalStateException e) {
		} catch (Exception e) {
		}

		return null;
	}
}
