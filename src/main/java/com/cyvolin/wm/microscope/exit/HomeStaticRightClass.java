package com.cyvolin.wm.microscope.exit;

/**
 * One entry of the right Home list.
 */
public class HomeStaticRightClass {
    /**
     * Same three fields as HomeStaticLeftClass, kept as a separate type.
     */
    public String app_name, app_pakage_name, app_icon_url;
}
