// Stand-in for appcompat's action menu view: holds the two callbacks CompatWrapper reads.
package androidx.appcompat.widget;

import menuview.MenuCallback;

import widget.ItemListener;

public class ActionMenuView {
    public MenuCallback mMenuBuilderCallback;
    public ItemListener mOnMenuItemClickListener;
}
