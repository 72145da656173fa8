/*
 * Holds one web message as either a string or a byte array, together with the ports sent with it.
 * dataType records which constructor built the payload, and getStringData checks it before
 * returning.
 */
package webmessage;

import api.HostAddressCallback;

import java.util.Objects;

/** Class which encapsulates message payload of web message. */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class MessagePayload {
    // The kind of data that is in this message.
    private static final int TYPE_STRING = 0;
    private static final int TYPE_ARRAY_BUFFER = 1;

    public final String dataString;
    public final byte[] dataArrayBuffer;

    public final int dataType;
    public final HostAddressCallback[] ports;

    public MessagePayload(String data, HostAddressCallback[] sentPorts) {
        dataString = data;
        dataArrayBuffer = null;
        ports = sentPorts;
        dataType = TYPE_STRING;
    }

    public MessagePayload(byte[] data, HostAddressCallback[] sentPorts) {
        // The byte-array form rejects null with a NullPointerException, while the string form
        // accepts a null string.
        Objects.requireNonNull(data);
        dataString = null;
        dataArrayBuffer = data;
        ports = sentPorts;
        dataType = TYPE_ARRAY_BUFFER;
    }

    public String getStringData() {
        if (dataType != TYPE_STRING) {
            // Reading string data from a payload built from bytes throws here instead of returning
            // the null dataString.
            throw new IllegalStateException(
                "Wrong data accessor type detected. "
                    + (dataType == TYPE_STRING ? "String" : dataType == TYPE_ARRAY_BUFFER ? "ArrayBuffer" : "Unknown")
                    + " expected, but got "
                    + "String");
        }

        return dataString;
    }

}
