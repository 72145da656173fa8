/*
 * Immutable width and height pair that compares by value and can serve as a map key.
 */
package app.ads;

/**
 * A class to hold the display size
 */
public final class DisplaySize {
  public final int width;
  public final int height;

  public DisplaySize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof DisplaySize)) return false;
    DisplaySize o = (DisplaySize) other;
    return this.width == o.width && this.height == o.height;
  }

  @Override
  public final int hashCode() {
    // For example, width 2 and height 3 give 31*2+3 = 65, and equal sizes always hash alike.
    return 31 * Integer.hashCode(this.width) + Integer.hashCode(this.height);
  }

  @Override
  public final String toString() {
    // Yields, for example, DisplaySize(width=2, height=3).
    return "DisplaySize(width=" + this.width + ", height=" + this.height + ')';
  }
}
