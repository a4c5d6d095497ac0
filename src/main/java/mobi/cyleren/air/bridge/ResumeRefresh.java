/*
 * Resumes refresh on the controller that renderAd stored. Before any renderAd, or after dispose,
 * the controller is null; the resulting exception is caught and the call does nothing.
 */
package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import mobi.cyleren.air.context.CylerenContext;

public final class ResumeRefresh implements FREFunction {
	private CylerenContext context;

	@Override
	public final FREObject call(FREContext ctx, FREObject[] args) {
		context = ((CylerenContext) ctx);

		try {
			context.controller.resumeRefresh();
		} catch (IllegalStateException e) {
			
		} catch (Exception e) {
			
		}

		return null;
	}
}
