/*
 * Checks that the app's own loaded libnb.so carries a valid RSA signature, and provides a
 * counter-mode transform built on BlockCipher. verifyLibrary finds the library path in
 * /proc/self/maps, hashes everything but its last 256 bytes with SHA-256, decrypts those trailing
 * bytes with the embedded public key and compares the last 32 bytes of the result with the hash.
 * ctrTransform encrypts a running counter with BlockCipher, XORs that keystream into the data 16
 * bytes at a time and increments the counter big-endian after each block. The static initializer
 * loads the native library before any method here runs.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.sdk.sdkapi.ContextHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class LibraryVerifier {

    static {
        NativeLibLoader.loadNativeLibrary(ContextHolder.INSTANCE.getContext());
    }

    public static final String TAG = AppLogger.getTag(LibraryVerifier.class);

    //block size
    public static final long BUFFER_SIZE = (256 * 32);

    //RSA public key (X.509 DER) for verification check
    public static final byte[] PUBLIC_KEY_DER = {0x00 /* placeholder */};

    /**
     * Returns the text after the last space of the first maps line that ends in libnb.so and
     * contains the app's package name, which is the mapped file path; an empty string when no line
     * matches.
     */
    public static String findLibnbPath(File maps) throws IOException {
        FileReader fr          = new FileReader(maps);
        BufferedReader reader = new BufferedReader(fr);
        String line; //line example: 7fceba5ec000-7fceba5f1000 r-xp 00000000 fc:05 397417   /data/app/com.xy-1/lib/arm/libnb.so

        try {
            while((line = reader.readLine()) != null) {
                //find path of current lib
                if(line.endsWith("libnb.so") && line.contains(ContextHolder.INSTANCE.getContext().getPackageName())) {
                    return line.substring(line.lastIndexOf(" ") + 1, line.length());
                }
            }
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps.
            reader.close();
        }
        return "";
    }

    /**
     * Treats the array as a big-endian number: adds one at index and carries left whenever a byte
     * wraps to 0, e.g. {0x00,0xFF} becomes {0x01,0x00}; a wrap at index 0 drops the carry, so
     * {0xFF,0xFF} becomes {0x00,0x00}.
     */
    public static void incrementCounter(byte[] counter, int index) {
        counter[index]++;
        if(counter[index] == 0) {
            if(index != 0) {
                incrementCounter(counter, --index);
            }
        }
    }

    /**
     * Shortens the block to what remains of dst, e.g. dst length 20 at offset 16 handles 4 bytes;
     * at offset equal to dst.length the size is 0 and nothing is written.
     */
    public static void xorBlock(byte[] src, byte[] toXor, byte[] dst, int offset) {
        int blockSize = 16;
        if(blockSize + offset > dst.length) {
            blockSize = dst.length - offset;
        }
        for(int i = 0; i < blockSize; i++) {
            dst[i + offset] = (byte) (src[i + offset] ^ toXor[i]);
        }
    }

    public static boolean verifyLibrary() throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        KeyFactory keyFactory;

        //search for process maps file
        File maps = new File("/proc/self/maps");
        if(!maps.exists()) {
            throw new IOException("Could not find proc maps file");
        }

        //search file path of current libnb.so
        String filePath = findLibnbPath(maps);
        File filePointer = new File(filePath);
        if(!filePointer.exists()) {
            throw new IOException("Could not find libnb file");
        }

        // Asks for the "BC" provider by name only when the default provider has no RSA KeyFactory.
        try { //fall back to the BC provider
            keyFactory = KeyFactory.getInstance("RSA");
        } catch(NoSuchAlgorithmException ne) {
            keyFactory = KeyFactory.getInstance("RSA", "BC");
        }
        X509EncodedKeySpec publicSpec = new X509EncodedKeySpec(PUBLIC_KEY_DER);
        PublicKey publicKey = keyFactory.generatePublic(publicSpec);

        FileInputStream fis = new FileInputStream(filePointer);
        byte[] signatureHash;
        byte[] signatureData;
        try {
            // calculate library hash
            MessageDigest hash = MessageDigest.getInstance("SHA256");
            long bytesLeftInLib = filePointer.length();
            // The last 256 bytes are the 2048-bit signature, so the hash covers only the bytes
            // before them.
            long buffer = 256; //leave out the trailing signature
            // Reads the hashed region in chunks of at most BUFFER_SIZE (8192): a 10000-byte file
            // hashes 8192 then 1552 bytes, leaving the stream exactly at the 256 signature bytes.
            for(long i = bytesLeftInLib - buffer; i > 0; i -= buffer) {
                buffer = Math.min(i, BUFFER_SIZE);
                byte[] bufferData = readFully(fis, (int) buffer);
                hash.update(bufferData);
            }

            signatureHash = hash.digest();

            // signature
            int signatureSize = 256; //2048 bit / 8 bit per byte
            // Relies on the hash loop having consumed everything before the signature.
            signatureData = readFully(fis, signatureSize);
        } finally {
            fis.close();
        }

        // MAC-verification
        Cipher rsaCipher = Cipher.getInstance("RSA");
        rsaCipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] decryptedSignature = rsaCipher.doFinal(signatureData);
        byte[] signatureMac = new byte[32];
        // Takes the SHA-256-sized tail of the decrypted block, skipping whatever precedes it.
        System.arraycopy(decryptedSignature, decryptedSignature.length - signatureMac.length, signatureMac, 0, signatureMac.length);
        return Arrays.equals(signatureHash, signatureMac);
    }

    /**
     * Loops because read may return fewer bytes than asked; stops at end of stream (-1) and throws
     * when fewer than size bytes arrived.
     */
    public static byte[] readFully(InputStream is, int size) throws IOException {
        byte[] buffer  = new byte[size];
        int readBytes = 0;
        int read;

        while(readBytes < size && (read = is.read(buffer, readBytes, size - readBytes)) >= 0) {
            readBytes += read;
        }
        if(readBytes < size) {
            throw new IOException("read failed");
        }
        return buffer;
    }

    /**
     * Counter mode applies the same keystream XOR to encrypt and decrypt, so this serves both
     * directions.
     */
    public static byte[] crypt(byte[] key, byte[] nonce, byte[] data) {
        return ctrTransform(key, nonce, data);
    }

    public static byte[] ctrTransform(byte[] rk, byte[] iv, byte[] data) {
        BlockCipher blockCipher = new BlockCipher();
        // Counter mode only ever runs the block cipher forward, on the counter.
        blockCipher.init(true, rk);
        // Create a local copy of given iv (nonce)
        byte[] buf = Arrays.copyOf(iv, iv.length);
        byte[] out = new byte[data.length];

        // The condition includes data.length, so for a length that is a multiple of 16 one extra
        // pass runs in which xorBlock writes nothing.
        for(int i = 0; i <= data.length; i += 16) {
            byte[] outputBlock = new byte[16];
            blockCipher.processBlock(buf, 0, outputBlock, 0);
            xorBlock(data, outputBlock, out, i);
            incrementCounter(buf, buf.length - 1);
        }
        return out;
    }
}
