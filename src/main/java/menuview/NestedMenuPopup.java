/*
 * Pairs a main-looper Handler, where MenuTest sees delayed submenu work, with the list of menus
 * the popup shows.
 */
package menuview;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** A cascading popup's menus, outermost first. */
public class NestedMenuPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<ShownMenu> shownMenus = new ArrayList<>();
}
