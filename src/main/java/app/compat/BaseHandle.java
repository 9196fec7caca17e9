/*
 * Adds no members to BaseObject; WebViewCloseReceiver casts targets to it.
 */
package app.compat;

import common.BaseObject;

public abstract class BaseHandle extends BaseObject {
}
