/*
 * Final BaseMessage subtype that declares no members of its own.
 */
package app.message.misc;

import app.voice.message.BaseMessage;

public final class GenericMessage extends BaseMessage {
}
