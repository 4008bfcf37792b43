/*
 * Holds a city's name and id for a search dialog; getTitle returns the name, so the name is the
 * text the dialog lists and matches.
 */
package delta.idelta.dwwdealerscheme.Pojo;

import ir.mirrajabi.searchdialog.core.Searchable;

public class City implements Searchable {

    String CityName;
    String CityId;

    public City(String cityName, String cityId) {
        CityName = cityName;
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCityId() {
        return CityId;
    }

    @Override
    public String getTitle() {
        return CityName;
    }
}
