/*
 * Gives Kotlin reflection's deserializer class metadata looked up by ClassId. The four-argument
 * constructor indexes a package fragment's class protos by the ClassId its name resolver gives
 * each fqName. findClassData looks the id up there and wraps the proto with the resolver, the
 * metadata version and a source element from the function in notFoundClasses. The no-argument
 * constructor fills the fields with empty collections instead.
 */
package app.metadata

import android.util.SparseArray
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt

class KotlinClassFinder : ClassDataFinder {
    @JvmField
    val classProtos: Cloneable
    @JvmField
    val nameResolver: Any
    @JvmField
    val notFoundClasses: Any
    @JvmField
    val metadataVersion: Any

    constructor() {
        this.nameResolver = ArrayMap<Any?, Any?>()
        this.notFoundClasses = SparseArray<Any?>()
        this.classProtos = LongSparseArray<Any?>()
        this.metadataVersion = ArrayMap<Any?, Any?>()
    }

    constructor(proto: ProtoBuf.PackageFragment, nameResolver: NameResolver, metadataVersion: BinaryVersion, notFoundClasses: (ClassId) -> SourceElement) {
        this.nameResolver = nameResolver
        this.metadataVersion = metadataVersion
        this.notFoundClasses = notFoundClasses
        val list: List<ProtoBuf.Class> = proto.class_List
        // クラスIDからクラスプロトへの対応表を作る
        val capacity = e8.H_2.D(e8.t_2.W(list, 10))
        // Capacity is never below 16; the LinkedHashMap keeps proto order, and a later class with
        // the same ClassId replaces an earlier one.
        val linkedHashMap = LinkedHashMap<Any?, ProtoBuf.Class>(if (capacity < 16) 16 else capacity)
        for (obj in list) {
            linkedHashMap.put(NameResolverUtilKt.getClassId(nameResolver, obj.fqName), obj)
        }
        this.classProtos = linkedHashMap
    }

    override fun findClassData(classId: ClassId): ClassData? {
        // An unindexed id returns null before the source function is called.
        val classProto = (this.classProtos as Map<*, *>)[classId] as ProtoBuf.Class?
        if (classProto == null) {
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val source = (this.notFoundClasses as (ClassId) -> SourceElement).invoke(classId)
        return ClassData(this.nameResolver as NameResolver, classProto, this.metadataVersion as BinaryVersion, source)
    }
}
