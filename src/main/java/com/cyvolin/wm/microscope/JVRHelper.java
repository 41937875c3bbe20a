/*
 * Holds app-wide values as public static fields: asset font names, store addresses, an ad unit
 * identifier, two remote list addresses, and two long informational texts. The class extends
 * Application but declares no lifecycle methods, and other classes read the fields directly.
 * HomeActivity, for example, uses the Roboto font name and both list URLs.
 */
package com.cyvolin.wm.microscope;

import android.app.Application;

public class JVRHelper extends Application {

    /**
     * Asset file names passed to Typeface.createFromAsset; HomeActivity loads roboto_font_path for
     * the screen and again for each confirm dialog. Every field here is static and not final, so
     * any code may reassign one at runtime, and all later readers see the new value.
     */
    public static String roboto_font_path = "Roboto-Regular.ttf";
    public static String font_path = "Aller_Rg.ttf";

    /**
     * Identifier of the interstitial ad unit.
     */
    public static String admob_interstial_ad_unit = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Ends at id=, so a package name has to be appended to form a store details link.
     */
    public static String rate_url = "https://play.google.com/store/apps/details?id=";
    /**
     * Store page that lists the developer's apps.
     */
    public static String more_url = "https://play.google.com/store/apps/developer?id=ExampleStudio";


    /**
     * Fetched by HomeActivity's list tasks through RestClient, the left one first and the right
     * one only after the left result is handled. Each response has to be a JSON object whose data
     * array holds entries with app_name, package_name and app_icon; entries matching this app's
     * package are dropped.
     */
    public static String home_static_left_url = "http://apps.example/2016/ExampleStudio/MicroscopeCamera/home_static_left24.php";
    public static String home_static_right_url = "http://apps.example/2016/ExampleStudio/MicroscopeCamera/home_static_right24.php";

    /**
     * Plain text in paragraphs separated by blank lines, with each point after the opening
     * paragraph starting with a dash. The "\n" + pieces are joined into one string when the class
     * loads.
     */
    public static String microscop_history = " A microscope is an instrument used to see objects that are too small for the naked eye. The science of investigating small objects using such an instrument is called microscopy. Microscopic means invisible to the eye unless aided by a microscope.\n" +
            "\n" +
            "- Zacharias Jansen and the first compound microscope. Then, during the 1590's, two Dutch spectacle makers, Zacharias Jansen and his father Hans started experimenting with these lenses. They put several lenses in a tube and made a very important discovery.\n" +
            "\n" +
            "- The first microscope to be developed was the optical microscope, although the original inventor is not easy to identify.\n" +
            "\n" +
            "- Evidence points to the first compound microscope appearing in the Netherlands by the 1620s, with a likely inventor being Cornelis Drebbel.\n" +
            "\n" +
            "- Counter claims include it being invented by Hans Lippershey (who obtained the first telescope patent) and what may be a dubious claim by Zacharias Janssen's son that his father invented the microscope and telescope.\n" +
            "\n" +
            "- Giovanni Faber coined the name microscope for Galileo Galilei's compound microscope in 1625.";

    public static String microscop_types = "1. Compound Microscope\n" +
            "\n" +
            "- A compound microscope consists of two set of convex lenses. A lens of short aperture and short focal length facing the object is called objective. Another set of lens of relatively moderate focal length and large aperture facing the eye is called the eye piece.The object is placed between the centre of curvature and focus of the objective \u2013 it forms real, inverted and magnified image on the other side of the objective. This image acts as an object for the eye piece which then acts as a simple microscope to produce virtual, erect and magnified image.Magnifying power (M) of a compound microscope will beM = L/ f0 (1+D/fe)Where f0and fe are focal length of objective and eye piece respectively, L is the length a the microscope tube and D is the least distance of distinct vision.\n" +
            "\n" +
            "\n" +
            "\n" +
            "2. Electron Microscopes\n" +
            "\n" +
            "- The organelles of the cell became known after the electron microscope was invented. The electron microscope was developed in 1932 by M. Knoll and Ruska in Germany. It consist of a source of supplying, a beam of electron of uniform velocity, a condenser lens for concentrating the electron on the specimen, a specimen stage for displacing the specimen which transmits the electron beam, an objective lens.For permanent record of the image, the fluorescent screen is replaced by photographic film. This microscope utilizes a stream of high speed electrons which are deflected by an electromagnetic field in the same way as a beam of light is reflected when it crosses a glass lens. There are two types of electron microscope.(a) Transmission electron microscope (TEM):\n" +
            "This is used to observe fine structure of cells. Ultra thin sections of the object are prepared and they are stained with a heavy metal (gold or palladium) to make certain part dense, and inserted in the vacuum chamber of the microscope. A 100, 00 volt electron beam is focused on the section and manipulated prepared from the image may be enlarged with enough resolution to achieve a total magnification of over 20 million times.(b) Scanning electron microscope (SEM):\n" +
            "It is used to study the surfaces of the cell and organisms. In this microscope, the image is formed by electrons reflected back from the object. The image formed by this microscope has a remarkable three dimensional appearance. Typically magnification of scanning electron microscope is around 20,000 times.\n" +
            "\n" +
            "3. Optical Microscopes\n" +
            "\n" +
            "- Optical microscope uses visible light (or UV light in the case of fluorescence microscopy) to sharply magnify the samples. The light rays refract with optical lenses. Dating back to the first microscopes that were invented, it is found that they belonged to this category. \n" +
            "\n" +
            "4. Stereo Microscope\n" +
            "\n" +
            "- The stereo microscope is an optical microscope which magnifies up to about maximum 100x and provides a 3-dimensional view of the specimen. Stereo microscopes are highly useful for observing opaque objects.";

}
