/*
 * Holds three long time readings with value equality: two objects are equal only when all three
 * fields match. hashCode folds the fields as (currentTimeMillis hash times 31 plus nanoTime hash)
 * times 31 plus uptimeMillis hash. With every field 1, that is (31 + 1) × 31 + 1 = 993. toString
 * lists the fields in the same order inside TimeSourceBodyFields(...).
 */
package app.ads;

public final class TimeSourceBodyFields {
    public final long currentTimeMillis;
    public final long nanoTime;
    public final long uptimeMillis;

    public TimeSourceBodyFields(long currentTimeMillis, long nanoTime, long uptimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
        this.nanoTime = nanoTime;
        this.uptimeMillis = uptimeMillis;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeSourceBodyFields)) {
            return false;
        }
        TimeSourceBodyFields timeSourceBodyFields = (TimeSourceBodyFields) obj;
        if (this.currentTimeMillis != timeSourceBodyFields.currentTimeMillis) {
            return false;
        }
        return this.nanoTime == timeSourceBodyFields.nanoTime && this.uptimeMillis == timeSourceBodyFields.uptimeMillis;
    }

    public int hashCode() {
        return Long.hashCode(this.uptimeMillis) + ((Long.hashCode(this.nanoTime) + (Long.hashCode(this.currentTimeMillis) * 31)) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("TimeSourceBodyFields(currentTimeMillis=");
        sb.append(this.currentTimeMillis);
        sb.append(", nanoTime=");
        sb.append(this.nanoTime);
        sb.append(", uptimeMillis=");
        sb.append(this.uptimeMillis);
        sb.append(")");
        return sb.toString();
    }
}
