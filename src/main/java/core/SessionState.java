package core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State shared by the activities and the messaging service, and the JSON helpers behind the
 * toSystem calls.
 */
public final class SessionState {

    public static String notificationMessage;
    public static String notificationDetail;
    public static String scanMode;
    public static String scanResult;
    public static String deviceToken;
    public static int scanType;

    /** True when text is a JSON object. */
    public static boolean isJson(String text) {
        try {
            // Any exception from parsing gives false, and a JSON array or a bare value fails too.
            new JSONObject(text);
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }

    /** The field's value as text, numbers too; null when the field is missing or null. */
    public static String readField(String json, String name) throws JSONException {
        JSONObject object = new JSONObject(json);
        // isNull is true both for a missing key and for JSON null; a number comes back as its
        // text, 7 as "7".
        return object.isNull(name) ? null : object.get(name).toString();
    }

    /** The number in text, or 0 when it is not a number. */
    public static int toInt(String text) {
        try {
            // Spaces around the number are allowed; null, "", "1.5" and values outside the int
            // range all give 0.
            return Integer.parseInt(text.trim());
        }
        catch (Exception ex) {
            return 0;
        }
    }
}
