/*
 * Abstract ToggleTarget that keeps an enabled flag and leaves applyToggle to subclasses.
 */
package app.compat;

import common.BaseObject;

import widget.ToggleTarget;

public abstract class ToggleableBase extends BaseObject implements ToggleTarget {
    public boolean enabled;

    public abstract void applyToggle(boolean enabled);
}
