// Stand-in for TimeSelector's Utils.TextUtil, written from the app's calls; not the original library.
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
