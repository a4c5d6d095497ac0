/*
 * Passes the result of a landscape ad load back to script as a status event, through the context
 * of the GetAd instance that started the load.
 */
package mobi.cyleren.air.bridge;

import mobi.cyleren.android.ads.AdLoadCallback;
import mobi.cyleren.android.ads.CylerenAd;

final class LandscapeAdCallback implements AdLoadCallback 
{
	private GetAd owner;

	LandscapeAdCallback(GetAd getAd) 
	{
		this.owner = getAd;
	}

	public final void onLoadFailure() 
	{
		owner.context.dispatchStatusEventAsync("ADFAILED", "fail");
	}

	public final void onLoadSuccess(CylerenAd ad) 
	{
		owner.context.ad = ad;
		owner.context.dispatchStatusEventAsync("ADLOADED", "success");
	}

	public final void onNoFill() {
		owner.context.dispatchStatusEventAsync("ADNOFILL", "nofill");
	}

}
