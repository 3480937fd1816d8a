/*
 * Empty HelmetMessage subtype that carries no data beyond its type.
 */
package app.helmet.ota;

public final class HelmetCloseMessage extends HelmetMessage
{
}
