package functions;

import kotlin.jvm.internal.FunctionBase;

/**
 * Function of three arguments.
 */
public interface Function3 extends FunctionBase {
    /**
     * All three arguments and the result are plain, untyped Object.
     */
    Object invoke(Object arg1, Object arg2, Object arg3);
}
