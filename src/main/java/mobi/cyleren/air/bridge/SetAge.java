/*
 * Passes an age string from script to the manager through setAge.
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

public final class SetAge implements FREFunction {
	private CylerenContext context;

	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {
		context = ((CylerenContext) ctx);

		// If the argument cannot be read as a string, age stays null and null is still passed to
		// setAge.
		String age = null;
		try {
			age = args[0].getAsString();
		} catch (IllegalStateException e) {
		
		} catch (FRETypeMismatchException e) {
			
		} catch (FREInvalidObjectException e) {
		
		} catch (FREWrongThreadException e) {
		
		}
		// The manager is fetched and stored here, so this call needs no earlier display or load
		// call.
		context.manager = CylerenManager.getInstance(context.getActivity());
		context.manager.setAge(age);
		return null;
	}
}
