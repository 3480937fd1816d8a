/*
 * Declares no fields or methods, so it holds no settings state itself.
 */
package app.helmet.ota;

public class HelmetSettings {
}
