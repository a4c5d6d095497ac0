/*
 * Maps a gender string from script to AdGender and sets it on the manager. Matching is exact and
 * case-sensitive, so "Male" is ignored.
 */
package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import mobi.cyleren.air.context.CylerenContext;
import mobi.cyleren.android.ads.AdGender;
import mobi.cyleren.android.ads.CylerenManager;

public final class SetGender implements FREFunction {
	private CylerenContext context;

	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {
		context = ((CylerenContext) ctx);

		// Null after a failed read, which matches neither literal; the literal-first equals calls
		// avoid a NullPointerException.
		String gender = null;
		try {
			gender = args[0].getAsString();
		} catch (IllegalStateException e) {
		
		} catch (FRETypeMismatchException e) {
			
		} catch (FREInvalidObjectException e) {
		
		} catch (FREWrongThreadException e) {
	
		}
		// The manager is still fetched and stored on the context when no gender ends up being set.
		context.manager = CylerenManager.getInstance(context.getActivity());
		// Only "male" and "female" call setGender. Any other value, or an argument that cannot be
		// read, leaves the manager's gender unchanged.
		if("male".equals(gender))
			context.manager.setGender(AdGender.MALE);
		else if("female".equals(gender))
			context.manager.setGender(AdGender.FEMALE);
		return null;
	}
}
