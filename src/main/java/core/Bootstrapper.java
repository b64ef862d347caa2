package core;

/**
 * Puts SessionState into its starting state when the app starts.
 */
public class Bootstrapper {

    public void start() {
        // Notification fields start null; scan and token text start empty, scanType 0.
        SessionState.notificationMessage = null;
        SessionState.notificationDetail = null;
        SessionState.scanMode = "";
        SessionState.scanResult = "";
        SessionState.deviceToken = "";
        SessionState.scanType = 0;
    }
}
