/*
 * Holds a district's name and id as strings and implements the search dialog's Searchable
 * interface. getTitle returns the name, so searching and list labels use the name while the id is
 * read separately.
 */
package delta.idelta.dwwdealerscheme.Pojo;

import ir.mirrajabi.searchdialog.core.Searchable;

public class District implements Searchable {

    String DistrictName;
    String DistrictId;

    public District(String districtName, String districtId) {
        DistrictName = districtName;
        DistrictId = districtId;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    @Override
    public String getTitle() {
        return DistrictName;
    }
}
