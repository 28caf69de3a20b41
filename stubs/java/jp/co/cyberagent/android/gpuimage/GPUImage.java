// Stand-in for GPUImage (the OpenGL library is not served and can't run here): the same lookup
// done on the CPU. The lookup bitmap is 8x8 tiles of 64x64: a pixel's blue picks the tile, its red
// the column and its green the row inside the tile; the alpha stays.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap image;
    private GPUImageLookupFilter filter;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageLookupFilter lookupFilter) {
        filter = lookupFilter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] table = new int[512 * 512];
        filter.lookup.getPixels(table, 0, 512, 0, 0, 512, 512);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Blue and red are cut to six bits, so one tile is picked by truncation, where the
            // real shader blends the two nearest tiles by blue's fraction; output can differ
            // slightly.
            int tile = (p & 0xFF) >> 2;
            int x = (tile % 8) * 64 + ((p >> 18) & 0x3F);
            int y = (tile / 8) * 64 + ((p >> 10) & 0x3F);
            pixels[i] = (p & 0xFF000000) | (table[y * 512 + x] & 0x00FFFFFF);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
