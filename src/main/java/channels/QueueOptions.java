/*
 * Options passed when a sender makes a background task queue; it declares no fields.
 */
package channels;

public class QueueOptions {
}
