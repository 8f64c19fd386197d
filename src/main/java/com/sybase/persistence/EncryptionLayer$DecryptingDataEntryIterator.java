/*
 * Wraps an iterator over stored entries and decrypts each entry as it is read. hasNext delegates
 * to the wrapped iterator.
 */
package com.sybase.persistence;

import java.util.Iterator;

public class EncryptionLayer$DecryptingDataEntryIterator implements Iterator<DataEntry>
	{
		public final EncryptionLayer encryptionLayer;
		public final Iterator<DataEntry> iterator;
		public final DataEntryEncryptionKeys keys;

		public EncryptionLayer$DecryptingDataEntryIterator(final EncryptionLayer encryptionLayer, final Iterator<DataEntry> it,
				final DataEntryEncryptionKeys keys, final EncryptionLayer$1 unused)
		{
			this.encryptionLayer = encryptionLayer;
			this.iterator = it;
			this.keys = keys;
		}

		@Override
		public boolean hasNext()
		{
			return iterator.hasNext();
		}

		@Override
		public DataEntry next()
		{
			final DataEntry entry = iterator.next();

			// The stored key is the hex ciphertext made with keyOfEntryKeys and the layer's fixed
			// entryKeyIv. Decrypting with the same pair gives back the plain key.
			final String key = encryptionLayer.encryptionHelper.decryptWithExternalIv(keys.keyOfEntryKeys, encryptionLayer.entryKeyIv, entry.key);
			final byte[] value = encryptionLayer.decryptEntryValue(this.keys, entry.value);

			// The type is copied unchanged; only the key and the value are decrypted.
			return new DataEntry(key, value, entry.type);
		}

	}
