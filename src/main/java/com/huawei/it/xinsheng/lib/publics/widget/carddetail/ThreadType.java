/*
 * Each constant keeps its topicType string. match is an exact, case-sensitive comparison that
 * returns false for null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

/**
 * Kinds of thread that a list shows as a card, by the item's topicType.
 */
public enum ThreadType {
    ACTIVITY("activity");

    private final String topicType;

    ThreadType(String topicType) {
        this.topicType = topicType;
    }

    public boolean match(String topicType) {
        return this.topicType.equals(topicType);
    }
}
