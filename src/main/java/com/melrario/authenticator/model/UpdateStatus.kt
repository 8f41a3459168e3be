/*
 * Three update states, each tied to an int code from 0 to 2.
 */
package com.melrario.authenticator.model

enum class UpdateStatus(val updateStatus: Int) {
    UPDATE_REQUIRED(0), UP_TO_DATE(1), UPDATE_AVAILABLE(2);

    companion object{
        /**
         * Returns null for a null or unmatched code, such as 3.
         */
        fun ofValue(integer : Int?): UpdateStatus?{
            values().forEach{
                if(integer!=null && it.updateStatus==integer) return it
            }

            return null
        }
    }
}
