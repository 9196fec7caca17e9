package menuview;

/** A menu opened from an item of its parent menu. */
public class SubMenuModel extends MenuModel {
    public final MenuModel parentMenu;
    public final MenuItemModel parentItem;

    public SubMenuModel(MenuModel parentMenu, MenuItemModel parentItem) {
        this.parentMenu = parentMenu;
        this.parentItem = parentItem;
        // Registers itself on the item, replacing any submenu the item already had.
        parentItem.subMenu = this;
    }

    /** Follows the parents up to a menu that is not a submenu. */
    public MenuModel getRootMenu() {
        // Starts at the parent, so a submenu never returns itself; two levels deep, it returns the
        // top menu.
        MenuModel menu = parentMenu;
        while (menu instanceof SubMenuModel) {
            menu = ((SubMenuModel) menu).parentMenu;
        }
        return menu;
    }
}
