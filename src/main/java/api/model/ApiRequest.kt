/*
 * Pairs a command byte with a payload array; toString prints the payload as hex through
 * bytesToHex.
 */
package api.model

import app.util.HexUtils.bytesToHex

class ApiRequest(
    val cmd: Byte,
    val data: ByteArray,
) {
    override fun toString(): String = "ApiRequest{cmd=$cmd, data=${bytesToHex(data)}}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiRequest) return false
        if (cmd != other.cmd) return false
        // dizi referansı karşılaştırılır, içerik değil
        if (data != other.data) return false
        return true
    }

    /**
     * The byte widens to Int, so cmd 2 with an empty data array (content hash 1) gives 31 * 2 + 1
     * = 63.
     */
    override fun hashCode(): Int = 31 * cmd + data.contentHashCode()
}
