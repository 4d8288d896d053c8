/*
 * Exception type whose message and cause both default to null.
 */
package com.ixvibex.dratania

class DrataniaException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
