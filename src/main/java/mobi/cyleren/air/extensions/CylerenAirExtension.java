package mobi.cyleren.air.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

import mobi.cyleren.air.context.CylerenContext;

/**
 * Cyleren Ads AIR Extension
 * 
 * Extension declaration class
 * 
 */
public class CylerenAirExtension implements FREExtension {

	@Override
	public FREContext createContext(String type) {
		// The type string is ignored, so every requested context is a new CylerenContext.
		return new CylerenContext();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}
}
