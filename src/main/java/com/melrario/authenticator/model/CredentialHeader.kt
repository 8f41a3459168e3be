/*
 * Models a section header in the credentials list. Both constructors tag the item with the HEADER
 * view type. Equality, hashing and sorting all go by the display name alone.
 */
package com.melrario.authenticator.model

import java.util.Comparator
import java.util.Locale

class CredentialHeader : CredentialListItem {

    constructor(){
        viewType = ListViewType.HEADER
    }

    constructor(headerDisplayName: String?) {
        viewType = ListViewType.HEADER
        this.headerDisplayName = headerDisplayName

    }

    var headerDisplayName : String? = null
    /**
     * The comparator force-unwraps both names, so every header it sorts needs a non-null display
     * name or it throws.
     */
    companion object {
        // Orders headers by upper-cased display name in descending order
        @JvmField
        var credentialRpIdComparator = Comparator<CredentialHeader> { o1: CredentialHeader, o2: CredentialHeader ->
            o2.headerDisplayName!!.uppercase(Locale.ROOT).compareTo(
                o1.headerDisplayName!!.uppercase(
                    Locale.ROOT
                )
            )
        }
    }

    /**
     * Two headers with the same name are equal, including two headers whose names are both null;
     * hashCode maps null to 0 to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null)
            return false
        if (other !is CredentialHeader)
            return false
        if (other === this)
            return true
        return this.headerDisplayName == other.headerDisplayName
    }

    override fun hashCode(): Int {
        return headerDisplayName?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Credential{" +
                "headerDisplayName='" + headerDisplayName + '\''.toString() +
                '}'.toString()
    }
}
