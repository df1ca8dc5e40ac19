package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaImpl(override val arity: Int, completion: Continuation<Any?>?) : InterceptedContinuation(
    completion
), FunctionBase<Any?> {

    /**
     * With no completion, prints through Reflection as a lambda; otherwise uses the inherited
     * form.
     */
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
