/*
 * Displays an ad for a key as an overlay or an interstitial after setting its show position.
 * Exceptions are caught and the call always returns null.
 */
package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import mobi.cyleren.air.context.CylerenContext;
import mobi.cyleren.android.ads.AdPosition;
import mobi.cyleren.android.ads.AdType;
import mobi.cyleren.android.ads.CylerenManager;

public final class DisplayAdWithType implements FREFunction {

	private CylerenContext context;

	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {

		try {
			context = ((CylerenContext) ctx);

			String apid_key = args[0].getAsString();
			String showAt = args[1].getAsString();
			String type = args[2].getAsString();

			CylerenManager manager = CylerenManager.getInstance(ctx.getActivity());
			context.manager = manager;
			// Unrecognised position strings fall through to AdPosition.IN.
			if (showAt.equals("start"))
				manager.setShowAt(AdPosition.START);
			else if (showAt.equals("end"))
				manager.setShowAt(AdPosition.END);
			else {
				manager.setShowAt(AdPosition.IN);
			}

			// Only the exact string "overlay" selects AdType.OVERLAY; every other value gives an
			// interstitial, including a different case such as "Overlay".
			if (type.equals("overlay"))
				manager.displayAd(apid_key, AdType.OVERLAY);
			else
				manager.displayAd(apid_key, AdType.INTERSTITIAL);

		} catch (Exception e) {

		}

		return null;
	}

}
