package menuview;

import app.compat.CompatWrapper;

/**
 * Posted when an item is hovered: closes the menu shown after the hovered one, then opens the
 * item's submenu.
 */
public class DelayedMenuTask implements Runnable {
    public final ShownMenu next;
    public final MenuItemModel item;
    public final MenuModel menu;

    public DelayedMenuTask(CompatWrapper hover, ShownMenu next, MenuItemModel item, MenuModel menu, int kind) {
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        // next is null when no menu follows the hovered one.
        if (next != null) {
            // false closes only this menu, not the whole cascade.
            next.menu.close(false);
        }
        // Opens the item's submenu only if the item is enabled and has one.
        menu.performItemAction(item, 4);
    }
}
