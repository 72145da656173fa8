package functions;

import kotlin.jvm.internal.FunctionBase;

/**
 * Function of one argument.
 */
public interface Function1 extends FunctionBase {
    /**
     * Argument and result are plain Object, so no type is enforced.
     */
    Object invoke(Object arg1);
}
