/*
 * Encrypting and then decrypting a line mixing letters, digits, punctuation, quotes and spaces
 * must give back exactly the same text.
 */
package com.calvorix.teslagame;

import com.calvorix.teslagame.encrypting.Decrypt;
import com.calvorix.teslagame.encrypting.Encrypt;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EncryptingTest {

    @Test
    public void lettersDigitsPunctuationAndSpacesComeBack() {
        String text = "tesla built 1891 coils, (really) - why? \"yes\"!";
        assertEquals(text, Decrypt.decrypt(Encrypt.encrypt(text)));
    }
}
