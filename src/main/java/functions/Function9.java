/*
 * Nine-argument callback whose fourth argument is an AtomicReference and ninth a ClickHandler.
 * Unlike the other Function and Action types it extends base.FunctionBase, not Kotlin's.
 */
package functions;

import app.ads.ClickHandler;

import base.FunctionBase;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Function of nine arguments.
 */
public interface Function9 extends FunctionBase {
    Object invoke(Object arg1, Object arg2, Object arg3, AtomicReference arg4, Object arg5, Object arg6,
                  Object arg7, Object arg8, ClickHandler arg9);
}
