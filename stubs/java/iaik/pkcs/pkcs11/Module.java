// Stand-in for the IAIK PKCS#11 Wrapper's Module (a loaded PKCS#11 driver); the real library cannot be had here.
// Its slots hold the USB token stand-in (UsbToken).
package iaik.pkcs.pkcs11;

import java.io.File;
import java.io.IOException;

public class Module {

    private Module() {
    }

    /** Fails as a failed library load would when the driver or the wrapper library file does not exist. */
    public static Module getInstance(String pkcs11ModulePath, String pkcs11WrapperPath) throws IOException {
        if (!new File(pkcs11WrapperPath).exists()) {
            throw new IOException("Can not load PKCS#11 wrapper library " + pkcs11WrapperPath);
        }
        if (!new File(pkcs11ModulePath).exists()) {
            throw new IOException("Can not load PKCS#11 module " + pkcs11ModulePath);
        }
        return new Module();
    }

    public void initialize(DefaultInitializeArgs initArgs) throws TokenException {
    }

    /** One slot for every token plugged in, read afresh. */
    public Slot[] getSlotList(boolean tokenPresent) throws TokenException {
        int plugged;
        try {
            plugged = UsbToken.plugged();
        } catch (IOException ex) {
            throw UsbToken.deviceError(ex);
        }
        Slot[] slots = new Slot[plugged];
        for (int i = 0; i < plugged; i++) {
            slots[i] = new Slot();
        }
        return slots;
    }

    public void finalize(Object reserved) throws TokenException {
    }
}
