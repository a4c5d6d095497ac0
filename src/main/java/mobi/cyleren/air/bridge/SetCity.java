/*
 * Forwards a city string from script to the manager's setCity, fetching the manager and storing it
 * on the context first.
 */
package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import mobi.cyleren.air.context.CylerenContext;
import mobi.cyleren.android.ads.CylerenManager;

public final class SetCity implements FREFunction {
	private CylerenContext context;

	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {
		context = ((CylerenContext) ctx);

		// Null if the read throws one of the four caught exceptions; setCity then receives null.
		String city = null;
		try {
			city = args[0].getAsString();
		} catch (IllegalStateException e) {
		
		} catch (FRETypeMismatchException e) {
			
		} catch (FREInvalidObjectException e) {
	
		} catch (FREWrongThreadException e) {
		
		}
		context.manager = CylerenManager.getInstance(context.getActivity());
		context.manager.setCity(city);
		return null;
	}
}
