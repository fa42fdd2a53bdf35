package app.metadata

import android.util.SparseArray

class KotlinClassFinder : s9.h_2 {
    @JvmField
    val classProtos: Cloneable
    @JvmField
    val nameResolver: Any
    @JvmField
    val notFoundClasses: Any
    @JvmField
    val metadataVersion: Any

    constructor() {
        this.nameResolver = v.a_2<Any?, Any?>()
        this.notFoundClasses = SparseArray<Any?>()
        this.classProtos = v.d_2<Any?>()
        this.metadataVersion = v.a_2<Any?, Any?>()
    }

    constructor(proto: a9.l_2, nameResolver: c9.d_2, metadataVersion: b9.a_2, notFoundClasses: I9.p_2) {
        this.nameResolver = nameResolver
        this.metadataVersion = metadataVersion
        this.notFoundClasses = notFoundClasses
        val list: List<a9.b_2> = proto.n
        // クラスIDからクラスプロトへの対応表を作る
        val capacity = e8.H_2.D(e8.t_2.W(list, 10))
        // The map starts with room for at least 16 entries, even when the proto list is short or
        // empty.
        val linkedHashMap = LinkedHashMap<Any?, a9.b_2>(if (capacity < 16) 16 else capacity)
        for (obj in list) {
            // If two protos resolve to the same class id, the later one replaces the earlier.
            linkedHashMap.put(r1.d_2.w(nameResolver, obj.l), obj)
        }
        this.classProtos = linkedHashMap
    }

    override fun b(classId: f9.b_2): s9.g_2? {
        val classProto = (this.classProtos as Map<*, *>)[classId] as a9.b_2?
        if (classProto == null) {
            return null
        }
        (this.notFoundClasses as I9.p_2).invoke(classId)
        return s9.g_2(this.nameResolver as c9.d_2, classProto, this.metadataVersion as b9.a_2, G8.U_2.a)
    }
}
