/*
 * Untyped function taking five Objects; callers must cast both arguments and result.
 */
package functions;

import kotlin.jvm.internal.FunctionBase;

/**
 * Function of five arguments.
 */
public interface Function5 extends FunctionBase {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5);
}
