/*
 * Holds the state the extension's functions share and registers those functions under the names
 * script uses to call them. Functions store the manager, the loaded ad and the render controller
 * here, and the layout runnables store the ad container. Later calls such as showAd, overlayAd,
 * setRefresh and resumeRefresh read them back. Each function casts its FREContext argument to this
 * class to reach these fields, so it works only with this context type.
 */
package mobi.cyleren.air.context;

import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

import mobi.cyleren.air.bridge.AddTestDeviceFunction;
import mobi.cyleren.air.bridge.DisplayAd;
import mobi.cyleren.air.bridge.DisplayAdWithOrientation;
import mobi.cyleren.air.bridge.DisplayAdWithType;
import mobi.cyleren.air.bridge.GetAd;
import mobi.cyleren.air.bridge.OverlayAd;
import mobi.cyleren.air.bridge.ReleaseAd;
import mobi.cyleren.air.bridge.RenderAd;
import mobi.cyleren.air.bridge.ResumeRefresh;
import mobi.cyleren.air.bridge.SetAge;
import mobi.cyleren.air.bridge.SetBirthDate;
import mobi.cyleren.air.bridge.SetCacheNextAd;
import mobi.cyleren.air.bridge.SetCacheNextAdWithShowAt;
import mobi.cyleren.air.bridge.SetCity;
import mobi.cyleren.air.bridge.SetCountry;
import mobi.cyleren.air.bridge.SetEmail;
import mobi.cyleren.air.bridge.SetGender;
import mobi.cyleren.air.bridge.SetRefresh;
import mobi.cyleren.air.bridge.ShowAd;
import mobi.cyleren.air.bridge.SetStoreFrontIdFunction;
import mobi.cyleren.air.bridge.StopRefreshFunction;
import mobi.cyleren.android.ads.CylerenAd;
import mobi.cyleren.android.ads.CylerenController;
import mobi.cyleren.android.ads.CylerenManager;

public final class CylerenContext extends FREContext 
{
	/**
	 * Set by each manager-using function from CylerenManager.getInstance; dispose leaves it in
	 * place.
	 */
	public CylerenManager manager;
	/**
	 * Set by the getAd callbacks on a successful load and replaced by each later success.
	 */
	public CylerenAd ad;
	public CylerenController controller;
	public FrameLayout adContainer;
	
	@Override
	public final void dispose() 
	{
		// Only the view, controller and ad references are dropped; the manager field is not
		// cleared here.
		adContainer = null;
		controller = null;
		ad = null;
	}

	@Override
	public final Map<String, FREFunction> getFunctions() 
	{		
		// Each call builds a new map of new function objects, so each map's functions keep their
		// own context field. A GetAd's callbacks read the context through that same instance.
		Map<String, FREFunction> functionmap = new HashMap<String, FREFunction>();
		
		functionmap.put("displayAd", new DisplayAd());
		functionmap.put("displayAdWithType", new DisplayAdWithType());
		functionmap.put("displayAdWithOrientation", new DisplayAdWithOrientation());
		functionmap.put("releaseAd", new ReleaseAd());
		functionmap.put("getAd", new GetAd());
		functionmap.put("renderAd", new RenderAd());
		functionmap.put("showAd", new ShowAd());
		functionmap.put("overlayAd", new OverlayAd());
		
		// Ad caching function
		functionmap.put("setCacheNextAd", new SetCacheNextAd());		
		// Common functions		
		functionmap.put("addTestDevice", new AddTestDeviceFunction());
		functionmap.put("setBirthDate", new SetBirthDate());
		functionmap.put("setAge", new SetAge());
		functionmap.put("setCity", new SetCity());
		functionmap.put("setCountry", new SetCountry());
		functionmap.put("setGender", new SetGender());
		functionmap.put("setEmail", new SetEmail());
		functionmap.put("setStoreFrontId", new SetStoreFrontIdFunction());
		functionmap.put("setRefresh", new SetRefresh());
		functionmap.put("stopRefresh", new StopRefreshFunction());
		functionmap.put("resumeRefresh", new ResumeRefresh());
		functionmap.put("setCacheNextAd_withShowAt", new SetCacheNextAdWithShowAt());
		 
		return functionmap;	
	}

	

}
