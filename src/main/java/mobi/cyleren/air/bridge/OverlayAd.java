/*
 * Shows an already loaded ad as an overlay or an interstitial. It depends on an earlier successful
 * getAd, whose callback stores the ad on the context.
 */
package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import mobi.cyleren.air.context.CylerenContext;
import mobi.cyleren.android.ads.AdType;

public final class OverlayAd implements FREFunction
{

	private CylerenContext context;

	public final FREObject call(FREContext ctx, FREObject[] args) 
	{
		try 
		{
			context = ((CylerenContext) ctx);
			String type =  args[0].getAsString();

			// With no loaded ad the call does nothing and dispatches no event.
			if (null != context.ad)
			{
				if(type.equals("overlay")){
					context.ad.overlay(context.getActivity(),AdType.OVERLAY);
				}
				else
					context.ad.overlay(context.getActivity(),AdType.INTERSTITIAL);
			}
		} catch (Exception e) {
		}
		return null;
	}

}
