// Stand-in for UMP's FormError: the error a consent form load or request reports.
package com.google.android.ump;

public class FormError {
    public @interface ErrorCode {
        int INVALID_OPERATION = 3;
    }

    public FormError(int errorCode, String message) {
    }
}
