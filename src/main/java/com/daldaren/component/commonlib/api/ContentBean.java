/*
 * Gson-mapped bean carrying a session string, a sessions string, a sync flag and a timestamp
 * string, all public fields with only partial accessors.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class ContentBean implements  IGsonEntity {

    public String session;
    
    public String sessions;

    /**
     * This flag and timestamp have getters but no setters, so they change only through direct
     * field writes or reflective JSON mapping; sessions has a setter but no getter.
     */
    public boolean syncSessions;

    public String timestamp;

    public ContentBean() {
    }

    public String getSession() {
        return session;
    }

    public String getTimestamp() {
        return timestamp;
    }
    
    public boolean isSyncSessions() {
        return syncSessions;
    }
    
    public void setSession(String session) {
        this.session = session;
    }
    
    public void setSessions(String sessions) {
        this.sessions = sessions;
    }
}
