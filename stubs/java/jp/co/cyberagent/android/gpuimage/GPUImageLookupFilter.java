// Stand-in for GPUImage's lookup filter (the OpenGL library is not served and can't run here): it
// holds the 512x512 lookup bitmap that GPUImage maps each pixel through.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageLookupFilter {
    Bitmap lookup;

    public void setBitmap(Bitmap bitmap) {
        lookup = bitmap;
    }
}
