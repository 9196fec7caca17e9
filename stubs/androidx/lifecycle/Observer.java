// Stand-in for lifecycle's observer, which Maven Central serves only inside an aar.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
