package menuview;

public class MenuItemModel {
    /**
     * performItemAction never opens a submenu for a disabled item.
     */
    public boolean enabled = true;
    /** The submenu this item opens, or null. */
    public SubMenuModel subMenu;
}
