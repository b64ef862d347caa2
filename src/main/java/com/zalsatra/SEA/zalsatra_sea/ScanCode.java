/*
 * Full-screen scanner opened by MainActivity. onCreate applies the scan layout, swaps the action
 * bar for the navbar layout on a dark background, hides the title group and blanks its texts, and
 * asks for camera permission when it is missing. It then adds a ZXingScannerView to the scan
 * container. onResume and onPause pair the camera start and stop, and handleResult decides whether
 * the screen finishes. A denied permission brings up a dialog whose OK asks again. Cancel in that
 * dialog, or the left navbar button, leaves the screen without a result.
 */
package com.zalsatra.SEA.zalsatra_sea;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import core.SessionState;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import com.google.zxing.Result;

/**
 * Hosts a ZXingScannerView inside the scan container. It stores a decoded result longer than 5 characters in
 * SessionState.scanResult and finishes with RESULT_OK, which MainActivity reads under code 9.
 */
public class ScanCode extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * Created once in onCreate; onResume, onPause and the result handler all act on this same
     * view.
     */
    private ZXingScannerView scanner;

    protected RelativeLayout scanContainer;

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Code 200 is the only case onRequestPermissionsResult handles.
     */
    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]
                {Manifest.permission.CAMERA}
                , 200);
    }

    /**
     * Cancel has no listener and only closes the dialog, leaving the camera without permission.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(ScanCode.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    protected View customActionBarView;
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView detailView;
    protected ImageButton leftButton;
    protected ImageButton rightButton;
    protected LinearLayout titleContainer;

    @Override
    protected void onCreate(Bundle state) {
        //INITS

        super.onCreate(state);

        setContentView(R.layout.activity_scan_code);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //SETS NAVBAR

        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM
        );

        // The navbar layout is shown only because DISPLAY_SHOW_CUSTOM was set just above.
        getSupportActionBar().setCustomView(
                R.layout.navbar
        );

        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(
                        Color.parseColor("#121212")
                )
        );
        customActionBarView = getSupportActionBar().getCustomView();

        titleContainer = findViewById(
                R.id.navbarTitleSubtitle
        );

        leftButton = findViewById(
                R.id.navbrBtnLeft
        );

        rightButton = findViewById(
                R.id.navbrBtnRight
        );

        titleView = findViewById(
                R.id.navbarTitle
        );

        subtitleView = findViewById(
                R.id.navbarTitleSubtitle1
        );

        detailView = findViewById(
                R.id.navbarTitleSubtitle2
        );


        //SETS NAVBAR DEFAULT CONTENT

        titleContainer.setVisibility(View.GONE);

        subtitleView.setText("");
        detailView.setText("");

        titleView.setVisibility(View.VISIBLE);
        titleView.setText( "" );

        //LOAD SCANNER

        scanContainer = findViewById(R.id.scan);

        // The request is asynchronous: the scanner view is still built and added, and the answer
        // arrives in onRequestPermissionsResult under code 200.
        if (!hasCameraPermission()) requestCameraPermission();

        scanner = new ZXingScannerView(this);

        scanContainer.addView(scanner);

        //LEFT BUTTON CLOSES THE SCANNER

        leftButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finishing without setResult reports RESULT_CANCELED, which MainActivity
                        // answers with an error toast.
                        ScanCode.this.finish();
                    }
                }
        );

    }

    @Override
    public void onPause() {
        super.onPause();
        // stopCamera() here and startCamera() in onResume run on every pause and resume cycle.
        scanner.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                // grantResults is empty when the request was interrupted, and that is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Rechecked so the dialog appears only while access is still missing. Its
                        // OK button calls requestCameraPermission again, which can repeat this
                        // cycle.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            showPermissionDialog("You need to allow access permissions", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestCameraPermission();
                                    }
                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume, before startCamera(), so decoded results arrive
        // at handleResult().
        scanner.setResultHandler(this);
        scanner.startCamera();
    }

    @Override
    public void handleResult(Result result) {
        String store;

        try {
            if ( result!=null ) {
                // Result.toString gives the decoded text. Example: "  AB12345 " trims to
                // "AB12345", which has 7 characters and is kept; "12345" has 5 and is ignored,
                // leaving the activity open.
                store = result.toString().trim();

                if ( store!=null && store.length()>5 ) {
                    SessionState.scanResult = store;
                    // setResult must come before finish, otherwise MainActivity receives
                    // RESULT_CANCELED instead of reading scanResult.
                    ScanCode.this.setResult(RESULT_OK);
                    ScanCode.this.finish();
                }
            }
        }
        catch (Exception ex) {}

    }


}
