package reflect

import N6.p_2
import kotlin.jvm.internal.D_2
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

/**
 * Function reference to [MemberDeserializer.loadFunction].
 */
object LoadFunctionReference : FunctionReference(2), p_2 {
    /**
     * The arity 2 passed to FunctionReference counts the deserializer receiver plus the proto
     * function argument.
     */
    override fun getOwner() = D_2.a.getOrCreateKotlinClass(MemberDeserializer::class.java)
    override fun getName() = "loadFunction"
    /**
     * The descriptor names org.jetbrains.kotlin packages, which differ from the
     * kotlin.reflect.jvm.internal.impl imports above.
     */
    override fun getSignature() =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    /**
     * The first argument must be a MemberDeserializer and the second a ProtoBuf.Function, or the
     * casts throw.
     */
    override fun invoke(deserializer: Any?, function: Any?): Any {
        return (deserializer as MemberDeserializer).loadFunction(function as ProtoBuf.Function)
    }
}
