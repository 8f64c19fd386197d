/*
 * Holds the Storage in which SelriraPinRepository reads, writes and removes the PIN.
 */
package de.torvonia.ma.abp.selrira.pin

import de.torvonia.ma.abp.filestorage.Storage

open class SelriraPinStorage constructor(val storage: Storage)
