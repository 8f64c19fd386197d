/*
 * Parts of a decoded QR code; measureId must parse as an integer.
 */
package de.torvonia.ma.abp.qrcodescanner

data class Payload(
    val prefix: String,
    val measureId: String,
    val measureName: String,
    val codeId: String,
)
