/*
 * Flutter host activity that bridges Dart to native features. Calls on the "toSystem" method
 * channel go through dispatchCall to one handler per method name, and each handler returns a
 * String. Scan handlers set SessionState.scanType, clear scanResult and start ScanCode with
 * request code 9. onActivityResult later reads the scanResult that ScanCode fills and pushes it to
 * Dart through the ScanCallback on the "revs" event channel, so scan values never travel as the
 * channel's return value. A receiver for the "INTENT_FILTER" broadcast sent by
 * FirebaseMessagingService clears the notification fields in SessionState.
 */
package com.zalsatra.SEA.zalsatra_sea;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import core.Bootstrapper;
import core.ScanCallback;
import core.SessionState;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import com.google.zxing.Result;

public class MainActivity extends FlutterActivity implements ZXingScannerView.ResultHandler{

    /**
     * Stream handler for the "revs" event channel, created in onCreate; scan results reach Dart
     * only through its send calls.
     */
    protected ScanCallback callback;

    /**
     * Must match the code checked in onActivityResult. Only ScanCode launches carry it; the photo
     * capture intent uses 0 instead.
     */
    int requestCode = 9;//scan code

    void showToast(String message) {
        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Registered in registerScanReceiver and unregistered in onDestroy.
     */
    protected BroadcastReceiver receiver;

    //GET ACTIVITY RESULT ON SCANNING

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, hence this.requestCode. Results for other codes, such
        // as the photo capture under 0, are ignored.
        if ( requestCode==this.requestCode ) {
            if (resultCode == RESULT_OK) {
                // scanType chooses the payload. 4 (barcode with mode "barcode") and 1 (QR) send
                // the raw text. 0 (default barcode) and 3 (QR with mode "accessToken") wrap the
                // text as JSON when it is longer than 5 characters. For example, scanType 3 with
                // scanResult "ABCDEF12" sends {"storeToken":"ABCDEF12"}. instanceof is false when
                // callback is null, so that case falls through to the later checks.
                if ( SessionState.scanType==4 && callback instanceof ScanCallback) {
                    showToast("Loading ...");
                    callback.send(SessionState.scanResult );
                    // Clearing scanResult after each send keeps a later activity result from
                    // resending the same value.
                    SessionState.scanResult = "";
                    return;
                }
                else if ( SessionState.scanType==0 && (SessionState.scanResult != null && SessionState.scanResult.length()>5) ) {
                    try {
                        JSONObject objectMap = new JSONObject();
                        objectMap.put("storeToken", SessionState.scanResult);

                        if ( callback instanceof ScanCallback) callback.send(objectMap.toString());
                        SessionState.scanResult = "";
                        return;
                    }
                    catch (Exception ex) {

                    }
                }
                if ( SessionState.scanType==1 && callback instanceof ScanCallback) {
                    callback.send(SessionState.scanResult );
                    SessionState.scanResult = "";
                    return;
                }
                if ( SessionState.scanType==3 && (SessionState.scanResult != null && SessionState.scanResult.length()>5) ) {
                    try {
                        JSONObject objectMap = new JSONObject();
                        objectMap.put("storeToken", SessionState.scanResult);

                        if ( callback instanceof ScanCallback) callback.send(objectMap.toString());
                        SessionState.scanResult = "";
                        return;
                    }
                    catch (Exception ex) {

                    }
                }
                // Fallback for any other scanType, and for 0 or 3 when the result is 5 characters
                // or fewer or the JSON could not be built: the raw text is sent.
                if ( callback instanceof ScanCallback) {
                    callback.send(SessionState.scanResult);
                    SessionState.scanResult = "";
                }

            }
            // ScanCode finishes without setResult when its left button or back is pressed, and
            // that arrives here as RESULT_CANCELED.
            if (resultCode == RESULT_CANCELED) {
                showToast("Erreurs d'autorisation");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // permitAll lifts the main-thread network check. httpRequest relies on this, because
        // channel handlers run on the UI thread and the request connects synchronously there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        BinaryMessenger binaryMessenger = this.getFlutterEngine().getDartExecutor().getBinaryMessenger();

        MethodChannel channel = new MethodChannel(binaryMessenger, "toSystem");
        
        channel.setMethodCallHandler(
                new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                        // A call without a method name is answered with result.notImplemented()
                        // instead of a value.
                        if ( call.method!=null ){
                            String data = "";
                            String method = call.method;
                            try {
                                // A non-String argument throws ClassCastException, which is caught
                                // here, so the handler receives an empty string instead.
                                data = (String)call.arguments;
                            }
                            catch (Exception ex) {}

                            // dispatchCall runs synchronously, so its String, which may be null
                            // when it comes from httpRequest, is the reply Dart receives.
                            result.success(dispatchCall(method,data));
                        }
                        else {
                            result.notImplemented();
                        }

                    }
                }
        );

        //SCAN FROM FLUTTER

        callback = new ScanCallback();
        EventChannel eventChannel = new EventChannel(binaryMessenger, "revs");
        // The callback must exist before any scan completes, since onActivityResult sends through
        // it.
        eventChannel.setStreamHandler(callback);

        //INITIALISES APP

        try {
            // Startup failures from Bootstrapper are swallowed, so the activity still opens.
            new Bootstrapper().start();
        }
        catch (Exception ex) {}

        //REGISTER NATIVE EVENT LISTENER

        try{registerScanReceiver();}catch(Exception ex){};

    }

    // ==== MAP JS METHOD CALL CALLBACKS [ java general ] =====

    //OPEN TAKE PHOTO VIEW

    public String openCamera(String jsonParams){
        // Returns "" at once. A captured photo comes back under request code 0, which
        // onActivityResult ignores.
        boolean hasPermission = ensureCameraPermission();
        if ( hasPermission ) startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                0
        );
        return "";
    }

    //REQUEST CAMERA PERMISSION

    public boolean ensureCameraPermission() {
        boolean flag = true;
        // Below API 23 camera access is granted at install time, so the flag stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = false;

            if ( Build.VERSION.SDK_INT>= Build.VERSION_CODES.M ) {
                int permission = ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.CAMERA);

                if ( permission!= PackageManager.PERMISSION_GRANTED ) {

                    String[] permissions = {Manifest.permission.CAMERA};

                    // requestPermissions returns immediately and flag stays false, so openCamera
                    // does not launch. If the user grants access, onRequestPermissionsResult
                    // starts the capture under the same code 0.
                    this.requestPermissions(permissions, 0);
                }
                else {
                    flag = true;
                }
            }
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 0: {
                // The permission is checked again instead of reading grantResults, so an empty
                // result array after an interrupted request is still handled.
                if (
                        this.getActivity().checkSelfPermission(
                                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                )
                {
                    this.startActivityForResult(
                            new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                            0
                    );
                }
                else {
                    Toast.makeText( this.getActivity(),
                            "Access Denied",
                            Toast.LENGTH_SHORT).show();

                }
                break;

            }
        }
    }

    //GET HTTP

    public String httpRequest(String jsonArgs) {
        // Only url is required. contentType defaults to form-urlencoded, method to GET, and
        // timeout to 5000 ms, which applies to the connect and to each read. No body is
        // written. On status 200 the response is returned with each line ending in "\n". Any
        // other status, non-JSON input, a missing url or any exception returns null.
        String result = null; // result
        BufferedReader reader = null;
        String applicationType = "";
        int timeout = 0;
        try {

            // Input that SessionState.isJson rejects skips everything and leaves result null.
            if ( SessionState.isJson( jsonArgs ) ) {

                JSONObject jsonObject = new JSONObject( jsonArgs );

                if ( jsonObject.has( "url" ) ) {
                    //GET CONTENT TYPE
                    applicationType = "application/x-www-form-urlencoded";

                    if ( jsonObject.has( "contentType" ) ) {
                        applicationType = jsonObject.getString("contentType");
                    }
                    //GET REQUEST TYPE
                    String method = "GET";

                    if ( jsonObject.has("method") )  {
                        method = jsonObject.getString("method");
                    }
                    //GET TIMEOUT
                    timeout = 5000;

                    if ( jsonObject.has("timeout") ) {
                        timeout = jsonObject.getInt("timeout");
                    }

                    URL ConnectURL = new URL(jsonObject.getString("url"));
                    HttpURLConnection connection = (HttpURLConnection) ConnectURL.openConnection();
                    // Content-Type is sent whatever the method, GET included.
                    connection.setRequestProperty( "Content-Type", applicationType);
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    connection.setRequestMethod(method);
                    //CONNECT
                    connection.connect();
                    //GRAB THE RESPONSE
                    StringBuilder stringBuilder = null;
                    if (connection.getResponseCode() == 200) {
                        stringBuilder = new StringBuilder();
                        reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // readLine strips line terminators, so a body "a\r\nb" becomes
                            // "a\nb\n", with a newline after the last line as well.
                            stringBuilder.append(line + "\n");
                        }
                    }
                    //CLOSE CONNEXION
                    connection.disconnect();
                    if ( stringBuilder!=null ) result = stringBuilder.toString();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // The reader is opened only on status 200, so it is closed here only in that case.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    //OPEN INFO VIEW

    public String openInfo(String jsonParams) {
        // Returns "" right after starting InfoActivity; nothing from that screen flows back.
        Intent intent = new Intent(MainActivity.this, InfoActivity.class);
        startActivity(intent);
        return "";
    }


    // ==== SWITCHER [ java general ] ====

    public String dispatchCall(String method,String data) {
        String result = "";

        try {
            // Unknown method names fall to default and return "", not notImplemented. An exception
            // inside a handler is swallowed and also yields "", because result is assigned only
            // after the handler returns.
            switch(method) {
                case "camera":
                    result = openCamera(data);
                    break;
                case "infoView":
                    result = openInfo(data);
                    break;
                case "http":
                    result = httpRequest(data);
                    break;
                case "setUser":
                    result = saveUser(data);
                    break;
                case "scanqr":
                    result = scanQr(data);
                    break;
                case "scanCode":
                    result = scanBarcode(data);
                    break;
                case "deviceToken":
                    result = getDeviceToken(data);
                    break;
                default:
                    break;
            }
        }
        catch(Exception ex) {}

        return result;
    }

    // SAVE USER INTO LOCAL SQLITE TABLE

    public String saveUser(String jsonUserArgs) {

        try {

            if ( SessionState.isJson(jsonUserArgs) ) {

                int entityId = 0;
                int storeId = 0;
                int roleType = 0;
                int status = 0;

                entityId = SessionState.toInt(SessionState.readField(jsonUserArgs, "entityId"));

                storeId = SessionState.toInt(SessionState.readField(jsonUserArgs, "storeId"));

                roleType = SessionState.toInt(SessionState.readField(jsonUserArgs, "role"));

                status = SessionState.toInt(SessionState.readField(jsonUserArgs, "status"));

                // Rows are written only when both ids parse above zero. For example,
                // {"entityId":3,"storeId":0} returns "" and writes nothing.
                if ( entityId>0 && storeId>0 ) {

                    FeedUserDbHelper mDbHelper = new FeedUserDbHelper(MainActivity.this);
                    SQLiteDatabase db = mDbHelper.getReadableDatabase();
                    // Ensures the entry table exists; IF NOT EXISTS makes this a no-op when it
                    // already does.
                    mDbHelper.onCreate(db);
                    ContentValues values = new ContentValues();

                    values.put("token", SessionState.readField(jsonUserArgs, "token"));
                    values.put("entityId", entityId);
                    values.put("storeId", storeId);
                    values.put("role", roleType);
                    values.put("allowed", SessionState.readField(jsonUserArgs, "allowed"));
                    values.put("status", status);
                    values.put("username", SessionState.readField(jsonUserArgs, "username"));
                    values.put("domain", SessionState.readField(jsonUserArgs, "domain"));
                    // Insert the new row, returning the primary key value of the new row
                    long newRowId = db.insert("entry", null, values);
                    mDbHelper.close();
                    // SQLiteDatabase.insert returns -1 on failure, so only a real row id gives
                    // "OK". Each successful call adds another row, earlier rows are kept, and
                    // logged is left NULL.
                    if (newRowId > 0) {
                        return "OK";
                    }
                }
            }

        }
        catch(Exception ex) {}

        return "";
    }

    // LISTEN NOTIFICATION BROADCAST

    protected void registerScanReceiver( ) {
        try {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // FirebaseMessagingService sets both fields just before broadcasting, so each
                    // received notification is cleared here. When notificationMessage is already
                    // empty, the detail is left as it is.
                    if ( SessionState.notificationMessage!=null && SessionState.notificationMessage.length()>0 ) {
                        SessionState.notificationMessage = null;
                        SessionState.notificationDetail = null;
                    }
                }
            };
            IntentFilter filter = new IntentFilter("INTENT_FILTER");
            this.registerReceiver(receiver, filter);
        }
        catch(Exception ex) {}
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException if registration failed or never
        // happened. That is swallowed so that super.onDestroy still runs.
        try{unregisterReceiver(receiver);}catch(Exception ex){};
        super.onDestroy();
    }

    // SCAN QR CODE

    public String scanQr(String jsonParams) {
        try {
            // Defaults to plain QR (1). Mode "accessToken", matched case-insensitively, switches
            // to 3 so the result is wrapped in storeToken JSON.
            SessionState.scanType = 1;
            //Check args
            if ( SessionState.isJson( jsonParams ) ) {
                try {
                    // Any exception while reading or comparing mode leaves scanType at 1.
                    SessionState.scanMode = SessionState.readField(jsonParams, "mode");
                    if ( SessionState.scanMode.equalsIgnoreCase("accessToken") ) SessionState.scanType = 3;
                }
                catch (Exception ex) {}

            }
            //Reinit external buffer
            SessionState.scanResult = "";
            // Launched after scanResult is cleared, so only ScanCode's new value is read in
            // onActivityResult; "" is returned before any scan finishes.
            startActivityForResult(
                    new Intent(MainActivity.this, ScanCode.class),
                    requestCode
            );
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    // SCAN BARCODE

    public String scanBarcode(String jsonParams) {
        try {
            // Defaults to 0, which wraps results in storeToken JSON. Mode "barcode" switches to 4,
            // for raw text and a "Loading ..." toast. An exception while reading mode leaves 0.
            SessionState.scanType = 0;
            //Check args
            if ( SessionState.isJson( jsonParams ) ) {
                try {
                    SessionState.scanMode = SessionState.readField(jsonParams, "mode");
                    if ( SessionState.scanMode.equalsIgnoreCase("barcode") ) SessionState.scanType = 4;
                }
                catch (Exception ex) {}

            }

            //Reinit external buffer
            SessionState.scanResult = "";
            //GOTO SCAN CODE
            startActivityForResult(
                    new Intent(MainActivity.this, ScanCode.class),
                    requestCode
            );
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    // DEVICE TOKEN: always returns an empty string

    public String getDeviceToken(String jsonParams) {
        try {
            if ( SessionState.deviceToken!=null && SessionState.deviceToken.length()>0 ) {
            }
        }
        catch (Exception ex) {}
        return "";
    }

    @Override
    public void handleResult(Result result){

    }
}
