/*
 * Three kinds of topic item, used as the type of GeneralTopicItemInfo.
 */
package com.belrezo.helmet.model;

public enum TopicType {
    INTRODUCE(),
    TITLE(),
    SKILL();

    TopicType() {
    }
}
