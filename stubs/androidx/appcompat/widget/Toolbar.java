// Stand-in for appcompat's toolbar.
package androidx.appcompat.widget;

public class Toolbar {
}
