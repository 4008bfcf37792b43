/*
 * Mutable pair of an offer's path string and name; both can be replaced after construction through
 * the setters.
 */
package delta.idelta.dwwdealerscheme.Pojo;

public class Offers {
    private String Path;

    private String OfferName;

    public Offers(String path, String offerName) {
        Path = path;
        OfferName = offerName;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getOfferName() {
        return OfferName;
    }

    public void setOfferName(String offerName) {
        OfferName = offerName;
    }
}
