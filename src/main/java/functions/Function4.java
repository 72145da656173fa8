/*
 * Untyped function taking four Objects; callers must cast both arguments and result.
 */
package functions;

import kotlin.jvm.internal.FunctionBase;

/**
 * Function of four arguments.
 */
public interface Function4 extends FunctionBase {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
