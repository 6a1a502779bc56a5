/*
 * Declares ASN.1 object identifiers as constants. Each one is built by appending a single arc to a
 * parent with branch, so its dotted form is the parent's followed by the given number. Three
 * groups hang off nistAlgorithm: arc 2 is hashAlgorithms, arc 1 is aesEcbAlgorithm and arc 3 is
 * wrapAlgorithm. As interface fields, the constants are public, static and final and are built
 * once when the interface is initialised.
 */
package app.crypto.nist;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * ASN1ObjectIdentifier values compare by their dotted form, so these constants can be tested with
 * equals against identifiers parsed from encoded data.
 */
public interface NistObjectIdentifiers
{
    /**
     *  NIST
     *  iso/itu(2) joint-assign(16) us(840) organization(1) gov(101) csor(3) nistalgorithm(4).
     */
    static final ASN1ObjectIdentifier nistAlgorithm = new ASN1ObjectIdentifier("2.16.840.1.101.3.4");
    
    // hashAlgs OBJECT IDENTIFIER ::= { nistAlgorithms 2 }
    static final ASN1ObjectIdentifier hashAlgorithms = nistAlgorithm.branch("2");
    /**
     * Each constant in this run sits one arc below hashAlgorithms (2.16.840.1.101.3.4.2); e.g.
     * sha256Algorithm appends 3, giving 2.16.840.1.101.3.4.2.3, and slhDsaAlgorithm ends in .2.20.
     */
    static final ASN1ObjectIdentifier aesAlgorithm = hashAlgorithms.branch("1");
    static final ASN1ObjectIdentifier sha2Algorithm = hashAlgorithms.branch("2");
    static final ASN1ObjectIdentifier sha256Algorithm = hashAlgorithms.branch("3");
    static final ASN1ObjectIdentifier sha384Algorithm = hashAlgorithms.branch("4");
    static final ASN1ObjectIdentifier sha512Algorithm = hashAlgorithms.branch("5");
    static final ASN1ObjectIdentifier sha224Algorithm = hashAlgorithms.branch("6");
    static final ASN1ObjectIdentifier sha3Algorithm = hashAlgorithms.branch("7");
    static final ASN1ObjectIdentifier sha3256Algorithm = hashAlgorithms.branch("8");
    static final ASN1ObjectIdentifier sha3384Algorithm = hashAlgorithms.branch("9");
    static final ASN1ObjectIdentifier sha3512Algorithm = hashAlgorithms.branch("10");
    static final ASN1ObjectIdentifier shake128Algorithm = hashAlgorithms.branch("11");
    static final ASN1ObjectIdentifier shake256Algorithm = hashAlgorithms.branch("12");
    static final ASN1ObjectIdentifier hmacAlgorithm = hashAlgorithms.branch("13");
    static final ASN1ObjectIdentifier dsaAlgorithm = hashAlgorithms.branch("14");
    static final ASN1ObjectIdentifier dsaSha2Algorithm = hashAlgorithms.branch("15");
    static final ASN1ObjectIdentifier dsaSha3Algorithm = hashAlgorithms.branch("16");
    static final ASN1ObjectIdentifier ecdsaAlgorithm = hashAlgorithms.branch("17");
    static final ASN1ObjectIdentifier kemAlgorithm = hashAlgorithms.branch("18");
    static final ASN1ObjectIdentifier mlDsaAlgorithm = hashAlgorithms.branch("19");
    static final ASN1ObjectIdentifier slhDsaAlgorithm = hashAlgorithms.branch("20");

    // NIST ALGORITHMS
    // aes OBJECT IDENTIFIER ::= { nistAlgorithms 1 }
    static final ASN1ObjectIdentifier aesEcbAlgorithm = nistAlgorithm.branch("1");
    /**
     * These extend aesEcbAlgorithm (2.16.840.1.101.3.4.1). The arcs run 1 to 8, then 21 to 28,
     * then 41 to 48, so aes256Ofb is 2.16.840.1.101.3.4.1.21 and aes256WrapPad is
     * 2.16.840.1.101.3.4.1.48.
     */
    static final ASN1ObjectIdentifier aes128Ecb = aesEcbAlgorithm.branch("1");
    static final ASN1ObjectIdentifier aes192Ecb = aesEcbAlgorithm.branch("2");
    static final ASN1ObjectIdentifier aes256Ecb = aesEcbAlgorithm.branch("3");
    static final ASN1ObjectIdentifier aes128Cbc = aesEcbAlgorithm.branch("4");
    static final ASN1ObjectIdentifier aes192Cbc = aesEcbAlgorithm.branch("5");
    static final ASN1ObjectIdentifier aes256Cbc = aesEcbAlgorithm.branch("6");
    static final ASN1ObjectIdentifier aes128Ofb = aesEcbAlgorithm.branch("7");
    static final ASN1ObjectIdentifier aes192Ofb = aesEcbAlgorithm.branch("8");
    static final ASN1ObjectIdentifier aes256Ofb = aesEcbAlgorithm.branch("21");
    static final ASN1ObjectIdentifier aes128Cfb = aesEcbAlgorithm.branch("22");
    static final ASN1ObjectIdentifier aes192Cfb = aesEcbAlgorithm.branch("23");
    static final ASN1ObjectIdentifier aes256Cfb = aesEcbAlgorithm.branch("24");
    static final ASN1ObjectIdentifier aes128Gcm = aesEcbAlgorithm.branch("25");
    static final ASN1ObjectIdentifier aes192Gcm = aesEcbAlgorithm.branch("26");
    static final ASN1ObjectIdentifier aes256Gcm = aesEcbAlgorithm.branch("27");
    static final ASN1ObjectIdentifier aes128Ccm = aesEcbAlgorithm.branch("28");
    static final ASN1ObjectIdentifier aes192Ccm = aesEcbAlgorithm.branch("41");
    static final ASN1ObjectIdentifier aes256Ccm = aesEcbAlgorithm.branch("42");
    static final ASN1ObjectIdentifier aes128Wrap = aesEcbAlgorithm.branch("43");
    static final ASN1ObjectIdentifier aes192Wrap = aesEcbAlgorithm.branch("44");
    static final ASN1ObjectIdentifier aes256Wrap = aesEcbAlgorithm.branch("45");
    static final ASN1ObjectIdentifier aes128WrapPad = aesEcbAlgorithm.branch("46");
    static final ASN1ObjectIdentifier aes192WrapPad = aesEcbAlgorithm.branch("47");
    static final ASN1ObjectIdentifier aes256WrapPad = aesEcbAlgorithm.branch("48");
    /**
     * Resolves to 2.16.840.1.101.3.4.3.
     */
    static final ASN1ObjectIdentifier wrapAlgorithm = nistAlgorithm.branch("3");
    /**
     * Refers to the same object as wrapAlgorithm, so either name yields identical identifiers.
     */
    static final ASN1ObjectIdentifier wrapAlgorithms = wrapAlgorithm;
    /**
     * Arcs 1 to 16 under the wrap root, e.g. aesWrap256 is 2.16.840.1.101.3.4.3.3 and
     * aesWrapInner16 is 2.16.840.1.101.3.4.3.16.
     */
    static final ASN1ObjectIdentifier aesWrap128 = wrapAlgorithms.branch("1");
    static final ASN1ObjectIdentifier aesWrap192 = wrapAlgorithms.branch("2");
    static final ASN1ObjectIdentifier aesWrap256 = wrapAlgorithms.branch("3");
    static final ASN1ObjectIdentifier aesWrapPad128 = wrapAlgorithms.branch("4");
    static final ASN1ObjectIdentifier aesWrapPad192 = wrapAlgorithms.branch("5");
    static final ASN1ObjectIdentifier aesWrapPad256 = wrapAlgorithms.branch("6");
    static final ASN1ObjectIdentifier aesWrapInner128 = wrapAlgorithms.branch("7");
    static final ASN1ObjectIdentifier aesWrapInner192 = wrapAlgorithms.branch("8");
    static final ASN1ObjectIdentifier aesWrapInner256 = wrapAlgorithms.branch("9");
    static final ASN1ObjectIdentifier aesWrapInner10 = wrapAlgorithms.branch("10");
    static final ASN1ObjectIdentifier aesWrapInner11 = wrapAlgorithms.branch("11");
    static final ASN1ObjectIdentifier aesWrapInner12 = wrapAlgorithms.branch("12");
    static final ASN1ObjectIdentifier aesWrapInner13 = wrapAlgorithms.branch("13");
    static final ASN1ObjectIdentifier aesWrapInner14 = wrapAlgorithms.branch("14");
    static final ASN1ObjectIdentifier aesWrapInner15 = wrapAlgorithms.branch("15");
    static final ASN1ObjectIdentifier aesWrapInner16 = wrapAlgorithms.branch("16");
}
