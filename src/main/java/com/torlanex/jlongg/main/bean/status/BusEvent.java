package com.torlanex.jlongg.main.bean.status;

import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.torlanex.jlongg.db.datacenter.entity.AgentForeman;
import com.torlanex.jlongg.db.datacenter.entity.JgjAddrList;
import com.torlanex.jlongg.db.datacenter.entity.JgjWageTemplate;

import org.joda.time.DateTime;

import java.util.HashMap;
import java.util.List;

/**
 * Events posted on LiveEventBus between the screens.
 */
public class BusEvent {

    /** A project or group was renamed. */
    public static class ProOrGroupChangeEvent implements LiveEvent {
        public String proName, groupName, proId, groupId;
    }

    /** Agent (acting foreman) states changed, keyed by project. */
    public static class ChangeAgent implements LiveEvent {
        public HashMap<String, AgentForeman> changeMap;
    }

    /** Work or money was recorded. */
    public static class RecordEvent implements LiveEvent {
        private final boolean record;

        public RecordEvent(boolean record) {
            this.record = record;
        }

        public boolean isRecord() {
            return record;
        }
    }

    /** The project list changed. */
    public static class ProChangeEvent implements LiveEvent {
    }

    /** Records changed; with a date, that month and project are selected. */
    public static class AccountRefresh implements LiveEvent {
        public DateTime dateTime;
        public String proId;
    }

    /** A project's wage template changed. */
    public static class RecordWorkTemplate implements LiveEvent {
        public String pro_id;
        public int account_type;
        public JgjWageTemplate jgjWageTemplate;
    }

    /** The members' wage templates of a project changed. */
    public static class MemberTplRefresh implements LiveEvent {
        public String pro_id;
        public List<JgjAddrList> addrList;
    }

    /** The record-work alert was switched on. */
    public static class RecordWorkAlertChangeEvent implements LiveEvent {
    }
}
