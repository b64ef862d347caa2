// Stand-in for the camera barcode scanner view: a FrameLayout that opens the camera on c(),
// decodes each preview frame with ZXing and hands a decoded Result to its handler, and stops and
// releases the camera on e().
package ba;

import android.content.Context;
import android.hardware.Camera;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class a_2 extends FrameLayout implements Camera.PreviewCallback {

    /** Receives each decoded result. */
    public interface b_2 {
        void u(Result result);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private b_2 handler;
    private Camera camera;

    public a_2(Context context) {
        super(context);
    }

    public void setResultHandler(b_2 handler) {
        this.handler = handler;
    }

    public void c() {
        camera = Camera.open();
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    public void e() {
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            if (handler != null) handler.u(result);
        } catch (ReaderException ex) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
    }
}
