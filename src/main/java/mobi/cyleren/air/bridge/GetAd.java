package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import mobi.cyleren.air.context.CylerenContext;
import mobi.cyleren.android.ads.AdOrientation;
import mobi.cyleren.android.ads.AdPosition;
import mobi.cyleren.android.ads.CylerenManager;

/**
 * Starts an asynchronous load. The outcome arrives later through one of three callbacks, which
 * store the ad in the context and dispatch a status event. A call that fails before the load
 * starts dispatches the failure event itself.
 */
public final class GetAd implements FREFunction {

	/**
	 * Package-private so the callbacks can reach it through owner. It holds whichever context the
	 * most recent call stored.
	 */
	CylerenContext context;

	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {
		try {
			context = ((CylerenContext) ctx);
			String apid_key = args[0].getAsString();
			String showAt =  args[1].getAsString();
			String orientation = args[2].getAsString();
						
			CylerenManager manager = CylerenManager.getInstance(context.getActivity());
			context.manager = manager;
			if (showAt.equals("start"))
				manager.setShowAt(AdPosition.START);
			else if (showAt.equals("end"))
				manager.setShowAt(AdPosition.END);
			else {
				manager.setShowAt(AdPosition.IN);
			}
			
			// The orientation string picks both the getAd overload and the callback class. An
			// unmatched value uses the default load.
			if (orientation.equals("portrait"))
				manager.getAd(apid_key, AdOrientation.PORTRAIT, new PortraitAdCallback(this));
			else if( orientation.equals("landscape"))
				manager.getAd(apid_key, AdOrientation.LANDSCAPE, new LandscapeAdCallback(this));
			else {
				manager.getAd(apid_key, new DefaultAdCallback(this));
			}
			
			
		} catch (Exception e) {
			context.dispatchStatusEventAsync("ADFAILED", "fail");
		}
		return null;
	}
}
