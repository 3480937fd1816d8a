/*
 * Bundles an Android Location with a city name string, both final and set by the constructor.
 * toString appends the Location's own text, quotes the city, and prints null for either one if it
 * is null.
 */
package app.message.location;

import android.location.Location;

import app.voice.message.BaseMessage;

public final class LocationChangeMessage extends BaseMessage {
  private final Location location;

  public final Location getLocation() {
    return this.location;
  }

  private final String cityName;

  public final String getCityName() {
    return this.cityName;
  }

  public LocationChangeMessage(Location location, String cityName) {
    super();
    this.location = location;
    this.cityName = cityName;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("LocationChangeMessage(location=");
    builder.append(this.location);
    builder.append(", cityName='");
    builder.append(this.cityName);
    builder.append("')");
    return builder.toString();
  }
}
