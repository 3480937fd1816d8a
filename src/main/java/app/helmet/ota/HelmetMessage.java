/*
 * Memberless abstract layer between BaseMessage and most of the helmet message types.
 */
package app.helmet.ota;

import app.voice.message.BaseMessage;

public abstract class HelmetMessage extends BaseMessage {
}
