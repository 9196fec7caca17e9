package channels;

import engine.PendingReply;

/** A sender's callback is the reply a handler answers through. */
public interface ReplyCallback extends PendingReply {
}
