package org.brinorel.qms.example;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * An audit finding of a topic, the entity of the topic report.
 */
@Entity
public class Finding {

    @Id
    private int id;
    private String topic;
    private String description;

    public Finding() {
    }

    public Finding(int id, String topic, String description) {
        this.id = id;
        this.topic = topic;
        this.description = description;
    }

    public String getTopic() {
        return topic;
    }

    public String getDescription() {
        return description;
    }
}
