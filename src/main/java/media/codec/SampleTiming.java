/*
 * A plain holder of one sample's timestamp, duration and key-frame flag.
 */
package media.codec;

public final class SampleTiming {
    public boolean isKeyFrame;
    public long timeUs;
    public long durationUs;
}
