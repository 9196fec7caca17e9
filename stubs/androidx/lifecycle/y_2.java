// Stand-in for the lifecycle observer.
package androidx.lifecycle;

public interface y_2 {
    void n(Object owner);
}
