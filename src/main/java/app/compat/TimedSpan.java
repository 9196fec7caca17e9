/*
 * Immutable holder of a weight and a range; the constructor takes the range end before its start.
 */
package app.compat;

public final class TimedSpan {
    public final long rangeEnd;
    public final long rangeStart;
    public final int weight;

    public TimedSpan(int weight, long rangeEnd, long rangeStart) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.weight = weight;
    }
}
