/*
 * Untyped function taking six Objects; callers must cast both arguments and result.
 */
package functions;

import kotlin.jvm.internal.FunctionBase;

/**
 * Function of six arguments.
 */
public interface Function6 extends FunctionBase {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);
}
