/*
 * Groups the card parts as plain holders: ActivityCardInfo keeps an activity's end time and entry
 * counts as text, and CardPkInfo keeps a PK's two opinions, their counts as text and their shares
 * as floats. The getters only return fields.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import z.td.component.bean.base.BaseBean;

/**
 * The card parts of a thread: an activity's entries and a PK's two sides.
 */
public class ModuleResult extends BaseBean {

    public static class ActivityCardInfo extends BaseBean {
        public String endTime;
        public String numEntry;
        public String fullEntry;

        public String getEndTime() {
            return endTime;
        }

        public String getNumEntry() {
            return numEntry;
        }

        public String getFullEntry() {
            return fullEntry;
        }
    }

    public static class CardPkInfo extends BaseBean {
        public PkOpinions pkOpinions;
        public String pkYesCount;
        public String pkNoCount;
        /**
         * The shares are floats, unlike the counts. Nothing here checks that they add up to a
         * whole or stay within any range, so readers must not assume either.
         */
        public float pkYesPercent;
        public float pkNoPercent;

        public PkOpinions getPkOpinions() {
            return pkOpinions;
        }

        public String getPkYesCount() {
            return pkYesCount;
        }

        public String getPkNoCount() {
            return pkNoCount;
        }

        public float getPkYesPercent() {
            return pkYesPercent;
        }

        public float getPkNoPercent() {
            return pkNoPercent;
        }
    }

    /** The two sides of a PK. */
    public static class PkOpinions extends BaseBean {
        public String opinion1;
        public String opinion2;
    }
}
