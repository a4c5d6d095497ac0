/*
 * Reports the result of a portrait ad load started by GetAd as one of three status events:
 * ADLOADED, ADFAILED or ADNOFILL.
 */
package mobi.cyleren.air.bridge;

import mobi.cyleren.android.ads.AdLoadCallback;
import mobi.cyleren.android.ads.CylerenAd;

final class PortraitAdCallback implements AdLoadCallback 
{

	private GetAd owner;

	PortraitAdCallback(GetAd owner) 
	{
		this.owner = owner;
	}

	@Override
	public final void onLoadFailure() 
	{
		owner.context.dispatchStatusEventAsync("ADFAILED", "fail");
	}

	@Override
	public final void onLoadSuccess(CylerenAd ad) 
	{
		
		// Replaces any ad that an earlier load left on the context.
		owner.context.ad = ad;		
		owner.context.dispatchStatusEventAsync("ADLOADED", "success");
	}

	@Override
	public final void onNoFill() {
		owner.context.dispatchStatusEventAsync("ADNOFILL", "nofill");

	}

}
