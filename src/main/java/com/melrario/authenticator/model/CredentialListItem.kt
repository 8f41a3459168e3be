/*
 * Base type for list entries; only subclasses may set the view type.
 */
package com.melrario.authenticator.model

abstract class CredentialListItem {
    var viewType : ListViewType? = null
        protected set


}
