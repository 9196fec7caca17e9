/*
 * Unchecked exception without message or cause; StateTest expects it from setState on an empty
 * holder.
 */
package errors;

public class UnmatchedCaseException extends RuntimeException {
    public UnmatchedCaseException() {
    }
}
