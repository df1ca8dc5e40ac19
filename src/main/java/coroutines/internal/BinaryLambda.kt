package coroutines.internal

import G6.h_2
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class BinaryLambda(completion: Continuation<Any?>?) : h_2(completion),
    FunctionBase<Any?> {

    override val arity: Int = 2

    /**
     * With no completion, prints through Reflection as a lambda; otherwise uses the inherited
     * form.
     */
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
