package com.mellalor.fido

import com.mellalor.common.model.CredentialSummary
import kotlin.math.max

// Newest first: orders by the later of creation and update time, descending.
class RecencyComparator<T> : Comparator<T> where T : CredentialSummary {
    /**
     * Ranks by the later of the two timestamps, so a credential created long ago but updated
     * recently sorts ahead of a newer unused one.
     */
    override fun compare(first: T, second: T): Int {
        val lastActivity1 = max(first.createAt, first.updateAt)
        val lastActivity2 = max(second.createAt, second.updateAt)

        // Negating both values makes the order descending; e.g. activity 200 sorts before 100
        // because -200 < -100.
        return compareValues(-lastActivity1, -lastActivity2)
    }
}
