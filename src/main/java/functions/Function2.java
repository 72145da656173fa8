package functions;

import kotlin.jvm.internal.FunctionBase;

/**
 * Function of two arguments.
 */
public interface Function2 extends FunctionBase {
    /**
     * Both arguments and the result are plain Object, unchecked by type.
     */
    Object invoke(Object arg1, Object arg2);
}
