/*
 * Replacement of Qatja's se.wetcat.qatja.messages.MQTTSubscribe (Qatja is served by no registry here):
 * only the members HmSdk calls. HmService records the topics of each subscription it sends through Eclipse Paho.
 */
package se.wetcat.qatja.messages;

public class MQTTSubscribe {
    private final String[] topicFilters;

    public MQTTSubscribe(String[] topicFilters) {
        this.topicFilters = topicFilters;
    }

    public String[] getTopicFilters() {
        return topicFilters;
    }
}
