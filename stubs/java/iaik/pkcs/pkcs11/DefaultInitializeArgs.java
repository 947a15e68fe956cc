// Stand-in for the IAIK PKCS#11 Wrapper's DefaultInitializeArgs; the real library cannot be had here.
package iaik.pkcs.pkcs11;

public class DefaultInitializeArgs {
}
