/*
 * Holds a status byte and a response payload; component1 and component2 let callers destructure it
 * as val (stat, data).
 */
package api.model

/** API yanıtı: durum baytı ve veri. */
class ApiResponse(
    val stat: Byte,
    val data: ByteArray,
) {
    operator fun component1(): Byte = stat

    operator fun component2(): ByteArray = data

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiResponse) return false
        if (stat != other.stat) return false
        // dizi referansı karşılaştırılır, içerik değil
        if (data != other.data) return false
        return true
    }

    /**
     * Negative status bytes widen to negative Ints, so stat -1 with empty data gives -31 + 1 =
     * -30.
     */
    override fun hashCode(): Int = 31 * stat + data.contentHashCode()

    /**
     * contentToString prints the bytes in decimal, such as [1, 2].
     */
    override fun toString(): String = "ApiResponse(stat=$stat, data=${data.contentToString()})"
}
