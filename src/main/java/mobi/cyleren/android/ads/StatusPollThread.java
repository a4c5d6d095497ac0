package mobi.cyleren.android.ads;

/**
 * 
 *          Thread that goes through the controller's ad statuses and, for each one still marked
 *          "false", marks it "true" and hands it back to the controller.
 */
final class StatusPollThread extends Thread {

  private CylerenAdController.CylerenAdControllerInterface controllerInterface;

  StatusPollThread(CylerenAdController.CylerenAdControllerInterface controllerInterface) {
    this.controllerInterface = controllerInterface;
  }

  @Override
  public final void run() {
    // Any exception ends the pass silently, and the remaining statuses are left unchecked.
    try {

      for (String zone : controllerInterface.controller.statuses.keySet()) {
        // Each status still "false" becomes "true" before showAd runs, so a later pass skips it.
        if (controllerInterface.controller.statuses.containsKey(zone)
            && controllerInterface.controller.statuses.get(zone).equals("false")) {
          controllerInterface.controller.statuses.put(zone, "true");
          controllerInterface.controller.showAd(zone, 2);
        }
      }
    }
    catch (Exception ex) {
    }
  }
}
