/*
 * Immutable value that pairs a control code with a URL. It prints through toString and is written
 * to a Parcel as the URL string followed by the control code int.
 */
package app.synovia;

import android.os.Parcel;
import android.os.Parcelable;

public final class AitEntry implements S2.b_2 {

    public final int controlCode;

    public final String url;

    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public String toString() {
        return "Ait("
                + "controlCode=" + controlCode
                + ",url=" + url + ")";
    }



    public static final Parcelable.Creator<AitEntry> CREATOR = new D3.b_2(5);

    @Override
    public int describeContents() {
        return 0;
    }




    /**
     * The reading side must consume url first and then controlCode, matching this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(controlCode);
    }

}
