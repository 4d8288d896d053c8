package network

/**
 * One form field or header: a name and its value, both sent URL-encoded.
 */
data class NameValuePair(val name: String, val value: String)
