package reflect

import U6.A_2
import U6.L_2
import U6.c_2
import U6.g_2
import U6.z_2
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.jvm.internal.KTypeBase
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.asKCallableImpl
import kotlin.reflect.jvm.internal.asKPropertyImpl

/**
 * Finds the Kotlin function whose Java [Method] is [method], trying functions with the same
 * name first; returns `null` if there is none.
 */
fun Collection<c_2>.findKotlinFunction(method: Method): g_2? {
    // The first pass checks only same-name members. Every match also needs an equal Java method,
    // and the first match wins.
    forEach { kotlinMember: c_2 ->
        if (kotlinMember is g_2) {
            val kotlinFunction: g_2 = kotlinMember
            if (kotlinFunction.name == method.name && kotlinFunction.getJavaMethod() == method) {
                return@findKotlinFunction kotlinFunction
            }
        }
    }
    // This second pass covers members whose name differs from the Java method's name, which the
    // first pass skipped.
    forEach { kotlinMember: c_2 ->
        if (kotlinMember is g_2) {
            val kotlinFunction: g_2 = kotlinMember
            if (kotlinFunction.name != method.name && kotlinFunction.getJavaMethod() == method) {
                return@findKotlinFunction kotlinFunction
            }
        }
    }
    return null
}

/**
 * Returns the Java [Field] backing this property, or `null` if there is none.
 */
fun z_2.getJavaField(): Field? {
    // Null either when the helper yields no implementation or when the property has no backing
    // field.
    return asKPropertyImpl()?.javaField
}

/**
 * Gets the Java [Method] for this [g_2], or `null` if this function cannot be represented
 * as a Java [Method].
 */
fun g_2.getJavaMethod(): Method? {
    // The safe cast yields null when the caller's member is not a Method, for example a
    // constructor or field.
    return asKCallableImpl()?.caller?.member as? Method
}

/**
 * Returns the Java [Type] that corresponds to this Kotlin type.
 */
fun A_2.getJavaType2(): Type = (this as KTypeImpl).javaType ?: (this as? KTypeBase)?.javaType ?: L_2.c(this, false)
