/*
 * Reports the result of an ad load that GetAd starts with an orientation other than "portrait" or
 * "landscape". The result goes out as a status event on the context of that GetAd.
 */
package mobi.cyleren.air.bridge;

import mobi.cyleren.android.ads.AdLoadCallback;
import mobi.cyleren.android.ads.CylerenAd;

final class DefaultAdCallback implements AdLoadCallback 
{
	private GetAd owner;

	DefaultAdCallback(GetAd getAd) 
	{
		this.owner = getAd;
	}

	public final void onLoadFailure() 
	{
		owner.context.dispatchStatusEventAsync("ADFAILED", "fail");
	}

	public final void onLoadSuccess(CylerenAd ad) 
	{
		// The ad is stored before the event is sent, so a handler of ADLOADED already finds it on
		// the context.
		owner.context.ad = ad;
		owner.context.dispatchStatusEventAsync("ADLOADED", "success");
	}

	public final void onNoFill() {
		owner.context.dispatchStatusEventAsync("ADNOFILL", "nofill");
	}

}
