/*
 * Stand-in for the IAIK JCE's distinguished name: IAIK JCE is commercial and cannot be had here.
 * Hands on to the JDK's X500Principal.
 */
package iaik.asn1.structures;

import iaik.asn1.ObjectID;

import java.security.Principal;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

public class Name implements Principal {

    private final X500Principal principal;

    public Name(X500Principal principal) {
        this.principal = principal;
    }

    @Override
    public String getName() {
        return principal.getName();
    }

    /**
     * The value of the first RDN of the given type, or null when there is none.
     */
    public String getRDN(ObjectID type) {
        try {
            for (Rdn rdn : new LdapName(principal.getName(X500Principal.RFC2253)).getRdns()) {
                if (rdn.getType().equalsIgnoreCase(type.getShortName()) || rdn.getType().equals(type.getID())) {
                    return rdn.getValue().toString();
                }
            }
            return null;
        } catch (InvalidNameException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public byte[] getEncoded() {
        return principal.getEncoded();
    }

    @Override
    public String toString() {
        return getName();
    }
}
