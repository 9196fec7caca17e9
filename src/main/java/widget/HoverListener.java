/*
 * Reports entering a menu item, given as a model, and exiting an item, given as a MenuItem.
 */
package widget;

import android.view.MenuItem;

import menuview.MenuItemModel;
import menuview.MenuModel;

public interface HoverListener {
    void onMenuItemEnter(MenuModel menu, MenuItemModel item);

    void onMenuItemExit(MenuModel menu, MenuItem item);
}
