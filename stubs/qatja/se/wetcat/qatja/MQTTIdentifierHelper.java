/*
 * Replacement of Qatja's se.wetcat.qatja.MQTTIdentifierHelper (Qatja is served by no registry here):
 * only the members HmSdk calls. It gives each subscription a package identifier and keeps it under that.
 */
package se.wetcat.qatja;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import se.wetcat.qatja.messages.MQTTSubscribe;

public class MQTTIdentifierHelper {
    private final Map<Integer, MQTTSubscribe> sentPackages = new ConcurrentHashMap<>();
    private int lastIdentifier = 0;

    /**
     * Keeps the subscription under the next identifier (1 to 65535) and returns it.
     */
    public synchronized int addSentPackage(MQTTSubscribe subscribe) {
        lastIdentifier = lastIdentifier % 65535 + 1;
        sentPackages.put(lastIdentifier, subscribe);
        return lastIdentifier;
    }

    public Map<Integer, MQTTSubscribe> getSentPackages() {
        return sentPackages;
    }
}
