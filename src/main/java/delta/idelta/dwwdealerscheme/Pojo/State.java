/*
 * Holds a state's name and id for a search dialog; getTitle returns the name, so the dialog shows
 * names while callers keep the id.
 */
package delta.idelta.dwwdealerscheme.Pojo;

import ir.mirrajabi.searchdialog.core.Searchable;

public class State implements Searchable {

    String StateName;
    String StateId;

    public State(String stateName, String stateId) {
        StateName = stateName;
        StateId = stateId;
    }

    public String getStateName() {
        return StateName;
    }

    public String getStateId() {
        return StateId;
    }

    @Override
    public String getTitle() {
        return StateName;
    }
}
