// Stand-in for the lifecycle owner.
package androidx.lifecycle;

public interface s_2 {
}
