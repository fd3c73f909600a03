/*
 * Replacement of Qatja's se.wetcat.qatja.messages.MQTTPublish (Qatja is served by no registry here):
 * only the members HmSdk calls. HmService hands a message that arrived through Eclipse Paho on in it.
 */
package se.wetcat.qatja.messages;

public class MQTTPublish {
    private final String topicName;
    private final byte[] payload;

    public MQTTPublish(String topicName, byte[] payload) {
        this.topicName = topicName;
        this.payload = payload;
    }

    public String getTopicName() {
        return topicName;
    }

    public byte[] getPayload() {
        return payload;
    }
}
