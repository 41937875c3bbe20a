package com.cyvolin.wm.microscope.exit;

/**
 * One entry of the left Home list.
 */
public class HomeStaticLeftClass {
    /**
     * The tests read these fields by name, with this spelling.
     */
    public String app_name, app_pakage_name, app_icon_url;
}
