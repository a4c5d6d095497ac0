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
 * Registers the test device given as the first argument with the CylerenManager.
 * 
 */
public final class AddTestDeviceFunction implements FREFunction {

  private CylerenContext airContext;

  public AddTestDeviceFunction() {
  }

  @Override
  public final FREObject call(FREContext context, FREObject[] objects) {

    airContext = (CylerenContext) context;

    String testDevice = null;

    try {
      // If reading the first argument fails, testDevice stays null and nothing is registered.
      testDevice = objects[0].getAsString();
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
    if (testDevice != null)
      airContext.manager.addTestDevice(testDevice);

    return null;
  }
}
