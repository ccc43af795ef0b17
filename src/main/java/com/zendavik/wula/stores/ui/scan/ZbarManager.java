package com.zendavik.wula.stores.ui.scan;

public class ZbarManager {

    static {
        System.loadLibrary("zbar");
    }

    /**
     * Decodes a barcode from image data in the native zbar library,
     * optionally restricted to the given crop rectangle.
     */
    public native String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cwidth, int cheight);


}
