/*
 * Displays an ad for a key with a show position and an optional orientation, each chosen from a
 * string argument. A failure at any step is caught and the call returns null.
 */
package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import mobi.cyleren.air.context.CylerenContext;
import mobi.cyleren.android.ads.AdOrientation;
import mobi.cyleren.android.ads.AdPosition;
import mobi.cyleren.android.ads.CylerenManager;

public final class DisplayAdWithOrientation implements FREFunction {

	private CylerenContext context;

	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {

		try {
			context = ((CylerenContext) ctx);

			String apid_key = args[0].getAsString();
			String showAt = args[1].getAsString();
			String orientation = args[2].getAsString();

			CylerenManager manager = CylerenManager.getInstance(ctx.getActivity());
			context.manager = manager;
			// Same position mapping as DisplayAd: anything but "start" or "end" gives
			// AdPosition.IN.
			if (showAt.equals("start"))
				manager.setShowAt(AdPosition.START);
			else if (showAt.equals("end"))
				manager.setShowAt(AdPosition.END);
			else {
				manager.setShowAt(AdPosition.IN);
			}

			// Only "portrait" and "landscape" pass an orientation; any other value falls back to
			// the one-argument displayAd.
			if (orientation.equals("portrait"))
				manager.displayAd(apid_key, AdOrientation.PORTRAIT);
			
			else if (orientation.equals("landscape"))
				manager.displayAd(apid_key, AdOrientation.LANDSCAPE);
			
			else {
				
				manager.displayAd(apid_key);
			}

		} catch (Exception e) {

		}

		return null;
	}

}
