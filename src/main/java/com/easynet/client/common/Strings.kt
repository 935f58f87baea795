package com.easynet.client.common

/** Joins the chunks and decodes them as UTF-8. */
fun List<ByteArray>.formatString() = fold(ByteArray(0)) { joined, chunk -> joined + chunk }.decodeToString()
