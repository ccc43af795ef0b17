/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.zendavik.wula.stores;

public final class Manifest {
    public static final class permission {
        public static final String stores="getui.permission.GetuiService.com.zendavik.wula.stores";
    }
}
