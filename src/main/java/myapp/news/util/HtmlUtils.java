/*
 * Converts any CharSequence to a String and parses it as HTML into styled text; a null argument
 * throws NullPointerException.
 */
package myapp.news.util;

import android.text.Html;
import android.text.Spanned;

/** Turns HTML into styled text. */
public class HtmlUtils {

    public static Spanned fromHtml(CharSequence html) {
        return Html.fromHtml(html.toString());
    }
}
