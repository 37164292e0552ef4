package com.teltevo.prileria.db;

/**
 * A ticket as the ticket screens copy it: the fields of Tickets, with its AC flag read and set as
 * isAc / setAc.
 */
public class UserTickets extends Tickets {

    public boolean isAc() {
        return is_ac();
    }

    public void setAc(boolean ac) {
        setIs_ac(ac);
    }
}
