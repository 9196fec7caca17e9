package menuview;

/** A menu, open or closed. */
public class MenuModel {
    public boolean open;

    /**
     * Clears open whatever allMenusAreClosing is; open submenus are left untouched.
     */
    public void close(boolean allMenusAreClosing) {
        open = false;
    }

    /** Opens the item's submenu when the item is enabled and has one. */
    public boolean performItemAction(MenuItemModel item, int flags) {
        if (!item.enabled || item.subMenu == null) {
            return false;
        }
        item.subMenu.open = true;
        return true;
    }
}
