package com.sybase.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.torvonia.ma.abp.app.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The data vault keeps values behind its password, and its policy decides which passwords are good. */
@RunWith(AppTestRunner.class)
public class DataVaultTest {

    @Test
    public void readsValueBackOnlyWithItsPassword() {
        PrivateDataVault.init(RuntimeEnvironment.getApplication());
        PrivateDataVault.createVault("secrets", "Geheim-42".toCharArray()).setString("appCode", "ABC-123");
        DataVault vault = PrivateDataVault.getVault("secrets");
        vault.lock();

        assertTrue(vault.isLocked());
        assertThrows(DataVaultException.class, () -> vault.unlock("falsch".toCharArray()));
        assertThrows(DataVaultException.class, () -> vault.getString("appCode"));

        vault.unlock("Geheim-42".toCharArray());
        assertEquals("ABC-123", vault.getString("appCode"));
    }

    @Test
    public void policyNamesTheFirstRuleAPasswordBreaks() {
        DataVault$DVPasswordPolicy policy = new DataVault$DVPasswordPolicy();
        policy.isDefaultPasswordAllowed = false;
        policy.minLength = 8;
        policy.hasDigits = true;
        policy.hasSpecial = true;
        policy.minUniqueChars = 5;

        assertEquals(50, errorCode(policy, ""));
        assertEquals(51, errorCode(policy, "abc1!"));
        assertEquals(52, errorCode(policy, "abcdefg!"));
        assertEquals(55, errorCode(policy, "abcdefg1"));
        assertEquals(56, errorCode(policy, "aaaa111!"));
        policy.validatePassword("abcd1234!".toCharArray());
    }

    private static int errorCode(DataVault$DVPasswordPolicy policy, String password) {
        return assertThrows(DataVaultException.class, () -> policy.validatePassword(password.toCharArray())).m_iErrorCode;
    }
}
