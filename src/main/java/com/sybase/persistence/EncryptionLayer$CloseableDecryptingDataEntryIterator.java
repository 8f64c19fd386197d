/*
 * A decrypting entry iterator that can also close the iterator it wraps. close casts that iterator
 * to Closeable, so it throws ClassCastException if the wrapped iterator does not implement
 * Closeable.
 */
package com.sybase.persistence;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;

public class EncryptionLayer$CloseableDecryptingDataEntryIterator extends EncryptionLayer$DecryptingDataEntryIterator implements Closeable
	{
		public EncryptionLayer$CloseableDecryptingDataEntryIterator(final EncryptionLayer encryptionLayer, final Iterator<DataEntry> it,
				final DataEntryEncryptionKeys keys, final EncryptionLayer$1 unused)
		{
			super(encryptionLayer, it, keys, null);
		}

		@Override
		public void close() throws IOException
		{
			((Closeable) iterator).close();
		}
	}
