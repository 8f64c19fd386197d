/*
 * Immutable pair of pixel width and height with value equality, a matching hash and a readable
 * toString.
 */
package de.torvonia.ma.abp.core.android.utils;

public final class ImageSize {
  public final int widthPX;

  public final int heightPX;

  public ImageSize(final int widthPX, final int heightPX) {
    this.widthPX = widthPX;
    this.heightPX = heightPX;
  }

  @Override public boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    // instanceof also rejects null, and because the class is final no subclass can make equals
    // asymmetric.
    if (!(other instanceof ImageSize)) {
      return false;
    }
    final ImageSize that = (ImageSize) other;
    if (this.widthPX != that.widthPX) {
      return false;
    }
    if (this.heightPX != that.heightPX) {
      return false;
    }
    return true;
  }

  @Override public int hashCode() {
    // Combines both fields with the multiplier 31: width 100 and height 200 give 31 * 100 + 200 =
    // 3300, while 200 by 100 gives 6300, so swapped sizes hash differently.
    int result = widthPX;
    result = 31 * result + heightPX;
    return result;
  }

  @Override public String toString() {
    return "ImageSize(" + "widthPX=" + widthPX + ", " + "heightPX=" + heightPX + ")";
  }
}
