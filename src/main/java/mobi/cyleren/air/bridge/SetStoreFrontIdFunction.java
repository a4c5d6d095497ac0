package mobi.cyleren.air.bridge;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import mobi.cyleren.air.context.CylerenContext;
import mobi.cyleren.android.ads.CylerenManager;

/**
 * Cyleren Ads AIR Extension
 * 
 * Passes the store front id from the first argument to the CylerenManager.
 * 
 */
public final class SetStoreFrontIdFunction implements FREFunction {

  private CylerenContext airContext;

  public SetStoreFrontIdFunction() {
  }

  @Override
  public final FREObject call(FREContext context, FREObject[] objects) {

    airContext = (CylerenContext) context;

    String storeFrontId = null;

    try {
      // If reading the first argument fails, storeFrontId stays null, and that null is still passed
      // to the manager.
      storeFrontId = objects[0].getAsString();
    }
    catch (IllegalStateException ex) {
    }
    catch (FRETypeMismatchException ex) {
    }
    catch (FREInvalidObjectException ex) {
    }
    catch (FREWrongThreadException ex) {
    }

    // The manager is looked up from the context's activity on every call and stored on the
    // context.
    airContext.manager = CylerenManager.getInstance(airContext.getActivity());
    airContext.manager.setStoreFrontId(storeFrontId);

    return null;
  }
}
