/*
 * Empty interface that adds no methods to Kotlin's FunctionBase type.
 */
package functions;

import kotlin.jvm.internal.FunctionBase;

public interface Action11 extends FunctionBase {
}
