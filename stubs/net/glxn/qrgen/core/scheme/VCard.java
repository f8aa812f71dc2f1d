// Stand-in for QRGen's net.glxn.qrgen.core.scheme.VCard (not served): hands on to the served
// QRGen core 2.0 vCard (net.glxn.qrgen.core.vcard.VCard), which builds the vCard text.
package net.glxn.qrgen.core.scheme;

public class VCard {

    private final net.glxn.qrgen.core.vcard.VCard vcard;

    public VCard(String name) {
        vcard = new net.glxn.qrgen.core.vcard.VCard(name);
    }

    public VCard setName(String name) {
        vcard.setName(name);
        return this;
    }

    public VCard setPhoneNumber(String phoneNumber) {
        vcard.setPhoneNumber(phoneNumber);
        return this;
    }

    /** The vCard text, e.g. BEGIN:VCARD / VERSION:3.0 / N:name / TEL:number / END:VCARD. */
    @Override
    public String toString() {
        return vcard.toString();
    }
}
