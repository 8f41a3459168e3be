/*
 * Maps a crypto counter response to its domain model, whose only field is the counter.
 */
package app.gate.mapper

import com.melrario.authenticator.domain.gate.remoteHsm.cryptocounter.CryptoCounterModel
import com.melrario.authenticator.framework.network.response.gate.remoteHSM.cryptocounter.CryptoCounterResponse
import app.mapping.BaseMapper

class CryptoCounterMapper :
    BaseMapper<CryptoCounterModel, CryptoCounterResponse>() {
    override fun toEntity(model: CryptoCounterModel): CryptoCounterResponse? = null

    /**
     * The model holds the counter as an Int, obtained with toInt() from the response value.
     */
    override fun toModel(entity: CryptoCounterResponse) = CryptoCounterModel(
        cryptoCounter = entity.cryptoCounter.toInt()
    )

}
