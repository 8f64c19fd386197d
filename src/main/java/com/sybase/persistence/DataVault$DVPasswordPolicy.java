/*
 * Holds the password rules of a vault as public fields and checks a candidate password against
 * them. equals and hashCode cover all eleven fields, so two policies match only when every setting
 * is the same. validatePassword scans the password once, recording which character classes occur
 * and how many distinct characters it has, then throws a DataVaultException with its own code for
 * the first rule that fails. DataVault calls it on the new password before re-encrypting in
 * doModifyPassword, and fills a fresh instance from legacy configuration values during migration.
 */
package com.sybase.persistence;

import java.io.Serializable;

/**
 * The Policy instance to describe a password policy
 */
public class DataVault$DVPasswordPolicy implements Serializable {
    /**
     * When false, a null or empty password is rejected with code 50; when true, it passes before
     * any other rule is checked.
     */
    public boolean isDefaultPasswordAllowed = true;
    /**
     * A value of zero or less turns the length check off.
     */
    public int minLength = 0;
    public boolean hasDigits = false;
    public boolean hasUpper = false;
    public boolean hasLower = false;
    public boolean hasSpecial = false;
    /**
     * This field, lockTimeout, retryLimit and fingerprintEnabled are compared and hashed but never
     * read by validatePassword.
     */
    public int expirationDays = 0;
    public int minUniqueChars = 0;
    public int lockTimeout = 0;
    public int retryLimit = 0;
    public boolean fingerprintEnabled = true;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an instance of a subclass never equals a plain policy.
        if (o == null || DataVault$DVPasswordPolicy.class != o.getClass()) return false;

        DataVault$DVPasswordPolicy that = (DataVault$DVPasswordPolicy) o;

        if (isDefaultPasswordAllowed != that.isDefaultPasswordAllowed) return false;
        if (minLength != that.minLength) return false;
        if (hasDigits != that.hasDigits) return false;
        if (hasUpper != that.hasUpper) return false;
        if (hasLower != that.hasLower) return false;
        if (hasSpecial != that.hasSpecial) return false;
        if (expirationDays != that.expirationDays) return false;
        if (minUniqueChars != that.minUniqueChars) return false;
        if (lockTimeout != that.lockTimeout) return false;
        if (retryLimit != that.retryLimit) return false;
        return fingerprintEnabled == that.fingerprintEnabled;

    }

    @Override
    public final int hashCode() {
        // Booleans contribute 1 or 0 and each step multiplies by 31, so the result depends on the
        // same fields equals compares.
        int result = (isDefaultPasswordAllowed ? 1 : 0);
        result = 31 * result + minLength;
        result = 31 * result + (hasDigits ? 1 : 0);
        result = 31 * result + (hasUpper ? 1 : 0);
        result = 31 * result + (hasLower ? 1 : 0);
        result = 31 * result + (hasSpecial ? 1 : 0);
        result = 31 * result + expirationDays;
        result = 31 * result + minUniqueChars;
        result = 31 * result + lockTimeout;
        result = 31 * result + retryLimit;
        result = 31 * result + (fingerprintEnabled ? 1 : 0);
        return result;
    }

    public final void validatePassword(char[] password) {
        int passwordLength = password == null ? 0 : password.length;
        if (0 == passwordLength) {
            if (!isDefaultPasswordAllowed) {
                throw new DataVaultException("Password Violates set password policy", 50, this);
            }
            return;
        }
        // These locals shadow the policy fields; the later checks read the rules through this.
        boolean hasDigits = false;
        boolean hasUpper = false;
        boolean hasLower = false;
        boolean hasSpecial = false;
        int uniqueCharacters = 0;
        for (int i = 0; i < passwordLength; ++i) {
            char c = password[i];
            if (c >= '0' && c <= '9') {
                hasDigits = true;
            } else if (c >= 'A' && c <= 'Z') {
                hasUpper = true;
            } else if (c >= 'a' && c <= 'z') {
                hasLower = true;
            } else {
                hasSpecial = true;
            }
            boolean uniqueCharacter = true;
            // A character is counted only at its first position; for "aA1a" the second 'a' matches
            // index 0, giving 3 unique characters, with digits, upper and lower set and special
            // unset.
            for (int j = 0; j < i; ++j) {
                if (password[j] == password[i]) {
                    uniqueCharacter = false;
                    break;
                }
            }
            if (uniqueCharacter) {
                ++uniqueCharacters;
            }
        }
        // Checks run in a fixed order, so a password breaking several rules reports the lowest
        // code from 51 to 56.
        if (0 < minLength && passwordLength < minLength) {
            throw new DataVaultException("Password Violates set password policy", 51, this);
        }
        if (this.hasDigits && !hasDigits) {
            throw new DataVaultException("Password Violates set password policy", 52, this);
        }
        if (this.hasUpper && !hasUpper) {
            throw new DataVaultException("Password Violates set password policy", 53, this);
        }
        if (this.hasLower && !hasLower) {
            throw new DataVaultException("Password Violates set password policy", 54, this);
        }
        if (this.hasSpecial && !hasSpecial) {
            throw new DataVaultException("Password Violates set password policy", 55, this);
        }
        if (0 < minUniqueChars && uniqueCharacters < minUniqueChars) {
            throw new DataVaultException("Password Violates set password policy", 56, this);
        }
    }
}
