/*
 * Replacement of Qatja's se.wetcat.qatja.messages.MQTTSuback (Qatja is served by no registry here):
 * only the members HmSdk calls. The payload holds one result byte a topic: the granted QoS, or 0x80 refused.
 */
package se.wetcat.qatja.messages;

public class MQTTSuback {
    private final int packageIdentifier;
    private final byte[] payload;

    public MQTTSuback(int packageIdentifier, byte[] payload) {
        this.packageIdentifier = packageIdentifier;
        this.payload = payload;
    }

    public int getPackageIdentifier() {
        return packageIdentifier;
    }

    public byte[] getPayload() {
        return payload;
    }
}
