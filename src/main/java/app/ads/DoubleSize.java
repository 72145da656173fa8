/*
 * An immutable pair of width and height doubles with value equality. equals uses Double.compare,
 * so NaN equals NaN and 0.0 differs from -0.0. hashCode, height's hash plus 31 times width's hash,
 * agrees with that.
 */
package app.ads;

public final class DoubleSize {
    public final double height;
    public final double width;

    /**
     * The no-argument form gives a 0 by 0 size.
     */
    public DoubleSize() {
        this(0.0d, 0.0d);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoubleSize)) {
            return false;
        }
        DoubleSize doubleSize = (DoubleSize) obj;
        return Double.compare(this.width, doubleSize.width) == 0 && Double.compare(this.height, doubleSize.height) == 0;
    }

    public int hashCode() {
        return Double.hashCode(this.height) + (Double.hashCode(this.width) * 31);
    }

    public String toString() {
        return "DoubleSize(width=" + this.width + ", height=" + this.height + ')';
    }

    public DoubleSize(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
