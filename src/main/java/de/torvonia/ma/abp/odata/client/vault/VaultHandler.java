package de.torvonia.ma.abp.odata.client.vault;

import android.app.Application;

import com.sybase.persistence.DataEntryEncryptionKeys;
import com.sybase.persistence.DataVault$DVPasswordPolicy;
import com.sybase.persistence.DataVaultException;
import com.sybase.persistence.PrivateDataVault;

import de.torvonia.ma.abp.bankselection.StaticProvisionKt;
import de.torvonia.ma.abp.core.android.magnet.BaseMagnetApplication;
import de.torvonia.ma.abp.core.legacy.DateUtils;
import de.torvonia.ma.abp.credentials.CredentialHolder;
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.locks.Lock;

import magnet.internal.MagnetScope;

import timber.log.Timber;

/**
 * Wraps the "HeBoVault" private data vault. The vault is opened lazily by requireVault, and id
 * lists are stored as serialized ArrayList<String> values.
 */
public class VaultHandler {

    public final Application mApplication;

    public final CredentialHolder credentialHolder;

    public PrivateDataVault mVault;

    @Deprecated
    public static synchronized void initializeStatic(BaseMagnetApplication application) {
        // Each call replaces the handler stored in the VaultHandlerHolder singleton.
        VaultHandler vault = new VaultHandler(application);

        ((MagnetScope) application.getScope()).getSingle(VaultHandlerHolder.class, "VAULT_HANDLER_HOLDER").vaultHandler = vault;
    }


    @Deprecated
    public static boolean vaultExistsStatic() {

        try {
            // A library exception is logged and treated as "no vault".
            return PrivateDataVault.vaultExists("HeBoVault");
        } catch (DataVaultException exception) {
            Timber.wtf(exception, "Vault does not exist");
            return false;
        }
    }


    public VaultHandler(Application application) {

        mApplication = application;
        credentialHolder = ((MagnetScope) StaticProvisionKt.getScope(application)).getSingle(CredentialHolder.class, "");

        // PrivateDataVault.init has to run before vaultExists or getVault is used in requireVault.
        PrivateDataVault.init(mApplication);
    }


    /**
     * Gets the exist list of items
     *
     * @param id The id, where the id of the target collection is stored
     * @return A list of ids, corresponding to the entries in the target collection
     */
    public ArrayList<String> getEntryIdsList(String id) {

        requireVault();
        // Only null is rejected; an empty id goes on to the vault.
        if (id == null) {
            throw new DataVaultException("Name argument may not be empty or null", 4);
        }
        // Every id-list read and write in this class uses type 3, so the values must match for the
        // stored list to be found.
        byte[] entryIds = mVault.doGetValue(id, 3);
        ArrayList<String> entryIdsList = new ArrayList<>();
        // A missing entry gives an empty list rather than null.
        if (entryIds != null) {
            try {
                entryIdsList = (ArrayList<String>) deserialize(entryIds);
            } catch (DataVaultException exception) {
                Timber.e(exception);
            }
        }


        if (entryIdsList == null) {
            entryIdsList = new ArrayList<>();
        }
        return entryIdsList;
    }


    /**
     * Updates an id list (entailing the ids of all downloaded items from the remote service) in the vault
     *
     * @param entryIds The id list to write
     * @param id       The id, where the id list is stored
     */
    public final void saveEntryIdList(ArrayList<String> entryIds, String id) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(entryIds);
        } catch (IOException ex) {
            Timber.e(ex);
        }

        // The whole stored list is replaced; nothing is merged with the old value.
        final byte[] data = bytes.toByteArray();
        mVault.doSetValue(id, null, 3);
        mVault.doSetValue(id, data, 3);
    }


    /**
     * Adds an item to the id list stored in the vault
     * @param targetCollectionId The id, where the id list of the target collection is stored in the vault
     * @param entryId The id to add
     */
    public void addListEntry(String targetCollectionId, String entryId) {
        requireVault();
        ArrayList<String> entryIdsList;
        byte[] entryIds = mVault.doGetValue(targetCollectionId, 3);
        if (entryIds == null) entryIdsList = new ArrayList<>();
        else entryIdsList = (ArrayList<String>) deserialize(entryIds);
        if (entryIdsList == null) entryIdsList = new ArrayList<>();
        // Duplicates are not filtered, so adding the same entryId twice stores it twice.
        entryIdsList.add(entryId);
        saveEntryIdList(entryIdsList, targetCollectionId);
    }




    /**
     * Opens the vault on first use if it exists. Throws DataVaultException code 3 if it is still
     * unavailable, so callers can use mVault after this returns.
     */
    public final void requireVault() {

        if (mVault == null && vaultExistsStatic()) {
            mVault = PrivateDataVault.getVault("HeBoVault");
        }

        if (mVault == null) {
            String message = "Vault does not exists";
            DataVaultException e = new DataVaultException(message, 3);
            throw e;
        }
    }

    /**
     * A null policy gives library defaults. Only length, retry limit, unique chars and character
     * classes are copied; expiration and lock timeout keep their defaults.
     */
    public final DataVault$DVPasswordPolicy buildVaultPasswordPolicy(PasswordPolicy passwordPolicy) {
        DataVault$DVPasswordPolicy ret = new DataVault$DVPasswordPolicy();
        if (passwordPolicy != null) {
            ret.minLength = passwordPolicy.getLengthRequired();
            ret.retryLimit = passwordPolicy.getCalculatedRetryLimit();
            ret.hasDigits = passwordPolicy.getDigitRequired();
            ret.hasLower = passwordPolicy.getLowerRequired();
            ret.minUniqueChars = passwordPolicy.getUniqueCharsRequired();
            ret.hasSpecial = passwordPolicy.getSpecialRequired();
            ret.hasUpper = passwordPolicy.getUpperRequired();
        }
        return ret;
    }

    /**
     * Changes application code to another application code.
     *
     * @param oldCode old application code
     * @param newCode new application code
     * @throws Exception on error
     */
    public final void unlockAndChangeAppCode(final char[] oldCode, final PasswordPolicy passwordPolicy, final char[] newCode) throws Exception {

        requireVault();

        boolean locked = mVault.isLocked();

        // Passes a copy, so oldCode stays intact for changePassword below, whatever unlock does
        // with its argument.
        mVault.unlock(Arrays.copyOf(oldCode, oldCode.length));

        changePassword(newCode, oldCode, buildVaultPasswordPolicy(passwordPolicy));

        // Both caller arrays are zeroed only after a successful change; if an exception is thrown
        // they keep their contents.
        Arrays.fill(newCode, (char) 0);
        Arrays.fill(oldCode, (char) 0);

        if (locked && !mVault.isLocked()) {
            mVault.lock();
        }
    }

    /**
     * Changes the user-specified password of the vault.
     *
     * @param newPassword Array of chars (hint: use an array to prevent that this String could be pooled in the vm)
     * @param oldPassword Array of chars (hint: use an array to prevent that this String could be pooled in the vm)
     * @param policy      The password policy to set.
     */
    public final void changePassword(final char[] newPassword, final char[] oldPassword, final DataVault$DVPasswordPolicy policy)
    {
        // Every numeric policy field must be non-negative. These checks run before the vault is
        // touched, so an invalid policy changes nothing.
        if (policy.minLength < 0) {
            throw new DataVaultException("Numeric argument may not be negative", 4);
        }
        if (policy.expirationDays < 0) {
            throw new DataVaultException("Numeric argument may not be negative", 4);
        }
        if (policy.minUniqueChars < 0) {
            throw new DataVaultException("Numeric argument may not be negative", 4);
        }
        if (policy.lockTimeout < 0) {
            throw new DataVaultException("Numeric argument may not be negative", 4);
        }
        if (policy.retryLimit < 0) {
            throw new DataVaultException("Numeric argument may not be negative", 4);
        }

        // store the new policy first
        Lock policyLock = mVault.lock.writeLock();
        policyLock.lock();
        try {
            mVault.checkIfExists();
            DataEntryEncryptionKeys keys = mVault.gatekeeper.keys;
            // Keys are null while the vault is locked, so a policy stored encrypted cannot be
            // rewritten then (code 8).
            if (!mVault.metaInformation.isPolicyStoredUnencrypted() && keys == null) {
                throw new DataVaultException("The password policy has been saved with an earlier version of this library. It must be unlocked first before the policy can be returned or modified.",
                        8);
            }
            mVault.metaInformation.setPolicy(keys, policy);
        } finally {
            policyLock.unlock();
        }

        // then unlock with the old password and switch to the new one
        Lock passwordLock = mVault.lock.writeLock();
        passwordLock.lock();
        try {
            // The old password has to unlock the vault before doModifyPassword can set the new
            // one.
            mVault.doUnlock(oldPassword, null, false);
            mVault.doModifyPassword(newPassword);
        } finally {
            passwordLock.unlock();
        }

        // Whole days, truncated. For example, 172800000 ms / 86400000 gives "2".
        final String creationDate = String.valueOf(DateUtils.getNow()/(1000*60*60*24));   //86400000 int(ms/day)

        mVault.setString("creation_date", creationDate);
    }

    /**
     * @return true if the vault is not locked
     */
    public boolean isVaultUnlocked() {
        requireVault();
        return !mVault.isLocked();
    }

    /**
     * Method to deserialize objects to classes
     *
     * @param data byte array to deserialize
     * @return Object the deserialized data as Object (cast to required object)
     */
    public static Object deserialize(byte[] data) {
        // Read or class errors are only logged and give null, so callers that cast the result
        // receive null.
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        Object object = null;
        try (ObjectInputStream ois = new ObjectInputStream(bais)) {
            object = ois.readObject();
        } catch (ClassNotFoundException | IOException e) {
            Timber.e(e);
        }
        return object;
    }

}
