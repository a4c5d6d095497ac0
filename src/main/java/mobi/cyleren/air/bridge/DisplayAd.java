/*
 * Asks the manager to display an ad for a key after setting the position it shows at from a
 * string. Any exception is swallowed, including one from missing arguments, and the call returns
 * null.
 */
package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import mobi.cyleren.air.context.CylerenContext;
import mobi.cyleren.android.ads.AdPosition;
import mobi.cyleren.android.ads.CylerenManager;

public final class DisplayAd implements FREFunction {

	private CylerenContext context;

	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {

		try {
			context = ((CylerenContext) ctx);

			String apid_key = args[0].getAsString();
			String showAt = args[1].getAsString();

			CylerenManager manager = CylerenManager.getInstance(context.getActivity());
			context.manager = manager;
			// "start" and "end" map to their positions; any other string, such as "middle", gives
			// AdPosition.IN.
			if (showAt.equals("start"))
				manager.setShowAt(AdPosition.START);
			else if (showAt.equals("end"))
				manager.setShowAt(AdPosition.END);
			else {
				manager.setShowAt(AdPosition.IN);
			}
			manager.displayAd(apid_key);
		} catch (Exception e) {
		}
		return null;
	}
}
